package apks;

import apks.coroutines.ApksPermissionCallback;

import normemex.packagemanager.presentation.fragments.allapks.ApksFragment;

/**
 * ApksFragment's permission-result and search-close callback, under the name the fragment uses.
 */
public final class ApksFragmentCallback extends ApksPermissionCallback {

    /**
     * Adds no behaviour; every callback comes from ApksPermissionCallback.
     */
    public ApksFragmentCallback(ApksFragment apksFragment) {
        super(apksFragment);
    }
}
