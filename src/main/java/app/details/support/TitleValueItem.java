package app.details.support;

import app.list.BindingVariable;

import normemex.packagemanager.R;

/**
 * Title-and-value list row with a fixed info icon.
 */
public final class TitleValueItem extends BindingVariable {

    public final int iconRes;
    public Object title;
    public Object value;
    public Object subtitle;

    public TitleValueItem(Object obj, int i2, Object obj2) {
        super();
        // Mask bits 2 and 4 replace a missing title or value with an empty string.
        obj = (i2 & 2) != 0 ? "" : obj;
        obj2 = (i2 & 4) != 0 ? "" : obj2;
        this.iconRes = R.drawable.ic_info;
        this.title = obj;
        this.value = obj2;
        this.subtitle = "";
    }

    @Override
    public final int getLayoutId() {
        return 2131492935;
    }
}
