package app.details.support;

import java.io.Serializable;

import binding.BindingVariable;

import normemex.packagemanager.R;

/**
 * List row with an icon, a label and a trailing value.
 */
public final class SerializableItem extends BindingVariable {
    public final int iconRes;
    public final Object label;
    public final Object icon;
    public final Object trailing;

    public SerializableItem(int i2, Serializable serializable, Serializable serializable2, int i3) {
        // Bit 0 of the mask selects the default APK icon, ignoring the passed icon id.
        i2 = (i3 & 1) != 0 ? R.drawable.ic_apk : i2;
        this.iconRes = i2;
        this.icon = serializable;
        this.trailing = serializable2;
        // The label is always empty; the constructor takes no label.
        this.label = "";
    }

    @Override
    public final int getLayoutId() {
        return 2131492934;
    }
}
