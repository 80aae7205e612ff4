package app.details.support;

import android.widget.ImageView;
import android.widget.TextView;

import app.list.BindingVariable;

import normemex.packagemanager.R;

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

    /** A section title: the icon's drawable resource, then the title's string resource. */
    @Override
    public final void bind() {
        ((ImageView) holder.itemView.findViewById(R.id.icon)).setImageResource(leftValue);
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(rightValue);
    }
}
