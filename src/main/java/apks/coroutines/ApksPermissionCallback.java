/*
 * Serves an ApksFragment both as the receiver of a multiple-permission request result and as the
 * search view's close listener. Closing the search clears it. A result where write storage is not
 * granted shows the storage permission dialog with a kind 2 ApksFragmentAction, which opens the
 * app's settings page.
 */
package apks.coroutines;

import java.util.Map;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.SearchView;
import kotlinx.coroutines.Job;
import normemex.packagemanager.presentation.fragments.allapks.ApksFragment;
import kotlin.jvm.internal.Intrinsics;

/** Permission result and close callbacks for {@link ApksFragment}. */
public class ApksPermissionCallback implements ActivityResultCallback, SearchView.OnCloseListener {
    public final ApksFragment fragment;

    public ApksPermissionCallback(ApksFragment apksFragment) {
        this.fragment = apksFragment;
    }

    @Override
    public boolean onClose() {
        this.fragment.clearSearch();
        // Returning false lets the search view also run its default close behavior.
        return false;
    }

    @Override
    public void onActivityResult(Object obj) {
        Map map = (Map) obj;
        Boolean bool = Boolean.TRUE;
        // Counts as granted only when the map holds Boolean.TRUE for the write key; a missing key
        // or a null value counts as denied.
        boolean granted = Intrinsics.areEqual(map.get("android.permission.WRITE_EXTERNAL_STORAGE"), bool);
        ApksFragment apksFragment = this.fragment;
        if (granted) {
            Job value = (Job) apksFragment.getViewModel().sortJob.getValue();
        } else {
            apksFragment.showStoragePermissionDialog(new ApksFragmentAction(apksFragment, 2));
        }
    }
}
