package adapters;

import java.util.List;

import app.list.BindingVariable;

/**
 * The APK files list's adapter, under the name ApksFragment gives it.
 */
public final class ApksPackageFileAdapter extends ItemAdapter {

    /**
     * With mask's lowest bit set, items is ignored and the list starts empty.
     */
    public ApksPackageFileAdapter(int mask, List<BindingVariable> items) {
        super(mask, items);
    }
}
