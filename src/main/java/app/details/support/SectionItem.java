/*
 * A section title row of the details list. Both fields are resource ids, so the row holds no text
 * of its own and each bind looks both views up again by id.
 */
package app.details.support;

import android.widget.ImageView;
import android.widget.TextView;

import app.list.BindingVariable;

import normemex.packagemanager.R;

public final class SectionItem extends BindingVariable {
    public final int iconRes;
    public final int titleRes;

    public SectionItem(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_details_section;
    }

    /** A section title: the icon's drawable resource, then the title's string resource. */
    @Override
    public final void bind() {
        ((ImageView) holder.itemView.findViewById(R.id.icon)).setImageResource(iconRes);
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(titleRes);
    }
}
