package app.adapter;

import adapters.ItemAdapter;

import app.list.BindingVariable;

/**
 * The lists' adapter under the name the activities page, its view model and its coroutines use.
 */
public final class PackageFile extends ItemAdapter {

    /** The no-argument constructor in the compiled default-arguments form the callers write. */
    public PackageFile(int mask, Object marker) {
        // mask and marker are ignored; every instance uses ItemAdapter's defaults.
        super();
    }

    /** Puts item at index (insertItem under the name the activities page calls). */
    public final void insert(int index, BindingVariable item) {
        insertItem(index, item);
    }
}
