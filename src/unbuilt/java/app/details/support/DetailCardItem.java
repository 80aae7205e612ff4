/*
 * A card row of the details list holding an icon resource, two values and an empty label.
 */
package app.details.support;

import java.io.Serializable;

import binding.BindingVariable;

import normemex.packagemanager.R;

public final class DetailCardItem extends BindingVariable {
    public final int iconRes;
    public final Object label;
    public final Object icon;
    public final Object trailing;

    public DetailCardItem(int iconRes, Serializable icon, Serializable trailing, int mask) {
        // Bit 1 of mask swaps the given icon for R.drawable.ic_apk; mask 0 keeps the given icon.
        iconRes = (mask & 1) != 0 ? R.drawable.ic_apk : iconRes;
        this.iconRes = iconRes;
        this.icon = icon;
        this.trailing = trailing;
        this.label = "";
    }

    @Override
    public final int getLayoutId() {
        return 2131492934;
    }
}
