package decoration;

import android.graphics.drawable.Drawable;

/**
 * The list divider with left and right insets under the name the details screen uses.
 */
public final class InsetDivider extends DividerItemDecoration {

    /**
     * The divider and both insets go unchanged to DividerItemDecoration.
     */
    public InsetDivider(Drawable divider, int left, int right) {
        super(divider, left, right);
    }
}
