package app.details.support;

import app.list.BindingVariable;

/**
 * List row holding two integer values, bound with its own layout.
 */
public final class DividerItem extends BindingVariable {
    public final int leftValue;
    public final int rightValue;

    public DividerItem(int i2, int i3) {
        this.leftValue = i2;
        this.rightValue = i3;
    }

    @Override
    public final int getLayoutId() {
        return 2131492933;
    }
}
