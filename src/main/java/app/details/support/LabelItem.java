package app.details.support;

import app.list.BindingVariable;

/**
 * Row with a title, a subtitle and an opaque payload passed through unchanged.
 */
public final class LabelItem extends BindingVariable {
    public final String title;
    public final String subtitle;
    public final Object payload;

    public LabelItem(Object payload, String str, String str2) {
        this.payload = payload;
        this.title = str;
        this.subtitle = str2;
    }

    @Override
    public final int getLayoutId() {
        return 2131492932;
    }
}
