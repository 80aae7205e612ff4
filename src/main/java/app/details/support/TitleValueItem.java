/*
 * A title and value row of the details list whose icon is always the info drawable and whose
 * subtitle starts empty.
 */
package app.details.support;

import app.list.BindingVariable;

import normemex.packagemanager.R;

public final class TitleValueItem extends BindingVariable {

    public final int iconRes;
    public Object title;
    public Object value;
    public Object subtitle;

    public TitleValueItem(Object title, int mask, Object value) {
        super();
        // Bit 2 of mask blanks the title and bit 4 blanks the value; mask 6 blanks both, and other
        // bits change nothing.
        title = (mask & 2) != 0 ? "" : title;
        value = (mask & 4) != 0 ? "" : value;
        this.iconRes = R.drawable.ic_info;
        this.title = title;
        this.value = value;
        this.subtitle = "";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_details_row;
    }
}
