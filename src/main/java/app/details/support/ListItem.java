package app.details.support;

import java.util.ArrayList;

import app.list.BindingVariable;

/**
 * List row wrapping a nested list of items.
 */
public final class ListItem extends BindingVariable {
    public final ArrayList items;

    public ListItem(ArrayList arrayList) {
        this.items = arrayList;
    }

    @Override
    public final int getLayoutId() {
        return 2131492931;
    }
}
