package apks.coroutines;

import java.util.Map;

import results.ActivityResultCallback;
import normemex.packagemanager.presentation.fragments.allapks.ApksFragment;
import tasks.PermissionResult;
import app.util.BitmaskState;
import widget.PermissionLauncherCallback;

/** Permission result and close callbacks for {@link ApksFragment}. */
public final class ApksPermissionCallback implements ActivityResultCallback, PermissionLauncherCallback {
    public final ApksFragment fragment;

    public ApksPermissionCallback(ApksFragment apksFragment) {
        this.fragment = apksFragment;
    }

    @Override
    public void onCancel() {
        this.fragment.clearSearch();
    }

    @Override
    public void onPermissionResult(Object obj) {
        Map map = (Map) obj;
        Boolean bool = Boolean.TRUE;
        // Only the write permission decides. A missing key or false counts as denied, and the read
        // result is ignored.
        boolean granted = BitmaskState.areEqual(map.get("android.permission.WRITE_EXTERNAL_STORAGE"), bool);
        ApksFragment apksFragment = this.fragment;
        if (granted) {
            PermissionResult value = (PermissionResult) apksFragment.getViewModel().sortJob.getValue();
        } else {
            // On denial, the dialog's action (kind 2) opens this app's settings page.
            apksFragment.showStoragePermissionDialog(new ApksFragmentAction(apksFragment, 2));
        }
    }
}
