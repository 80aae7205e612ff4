/*
 * Handles a menu-item click by opening a sort bottom sheet on the fragment held in target, with
 * kind choosing the fragment type and the sheet. Each branch first dismisses the sheet the
 * fragment already stores. It then builds a new sheet from the view model's current sort settings,
 * stores it back on the fragment and shows it, so the fragment field always refers to the latest
 * sheet. The click counts as handled only when the fragment is attached to a context.
 */
package apks.coroutines;

import android.content.Context;
import android.view.MenuItem;

import android.content.ContextWrapper;

import app.menu.SortDialog;
import app.menu.SortBottomSheet;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import androidx.fragment.app.Fragment;

import normemex.packagemanager.domain.model.Filter;
import normemex.packagemanager.domain.model.Sort;
import normemex.packagemanager.domain.model.SortFile;
import normemex.packagemanager.presentation.fragments.allapks.ApksFragment;
import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment;

public final class ApksMenuClickListener implements MenuItem.OnMenuItemClickListener {
    /**
     * Picks the branch in onMenuItemClick, and target must match it: an ApksFragment for 0 and a
     * DashboardFragment for anything else, or the cast there throws ClassCastException.
     */
    public final int kind;
    public final Fragment target;

    public ApksMenuClickListener(int kind, Fragment obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        boolean handled;
        // kind 0 opens the sort dialog of the APK list, any other kind the one of the dashboard
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(menuItem, "it");
                ApksFragment apksFragment = (ApksFragment) this.target;
                BottomSheetDialog dialog = apksFragment.menuCallback;
                if (dialog != null) {
                    // Closing the old sheet before the field is overwritten keeps a second click
                    // from stacking two sheets.
                    dialog.dismiss();
                }
                Context context = apksFragment.getContext();
                handled = false;
                // A fragment not attached to a context gives null here; the method then returns
                // false and leaves no sheet open.
                if (context != null) {
                    SortFile sortOrder = apksFragment.getViewModel().sortOrder;
                    // The sheet constructor takes a ContextWrapper, so a context of another type
                    // would make this cast throw.
                    ContextWrapper activity = (ContextWrapper) context;
                    apksFragment.menuCallback = new SortBottomSheet(activity, sortOrder, apksFragment);
                    dialog = apksFragment.menuCallback;
                    if (dialog != null) {
                        dialog.show();
                    }
                    handled = true;
                }
                return handled;
            default:
                Intrinsics.checkNotNullParameter(menuItem, "it");
                DashboardFragment dashboardFragment = (DashboardFragment) this.target;
                BottomSheetDialog dialog2 = dashboardFragment.sortDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                Context context2 = dashboardFragment.getContext();
                handled = false;
                if (context2 != null) {
                    // The dashboard sheet gets both the current sort and the filter, while the APK
                    // sheet above gets only the file sort order.
                    Sort sort = dashboardFragment.getViewModel().sort;
                    Filter filter = dashboardFragment.getViewModel().filter;
                    ContextWrapper activity = (ContextWrapper) context2;
                    dashboardFragment.sortDialog = new SortDialog(activity, sort, filter, dashboardFragment);
                    BottomSheetDialog dialog3 = dashboardFragment.sortDialog;
                    if (dialog3 != null) {
                        dialog3.show();
                        handled = true;
                    }
                }
                return handled;
        }
    }
}
