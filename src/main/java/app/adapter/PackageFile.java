package app.adapter;

import adapters.ItemAdapter;

/**
 * The lists' adapter under the name the activities page, its view model and its coroutines use.
 */
public final class PackageFile extends ItemAdapter {

    /** The no-argument constructor in the compiled default-arguments form the callers write. */
    public PackageFile(int mask, Object marker) {
        super();
    }
}
