/*
 * Handles back presses on the APK screen. On each press it checks the search bar's state, then
 * either clears the search or navigates up.
 */
package fragment;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.SearchView;
import androidx.navigation.fragment.NavHostFragment;

import normemex.packagemanager.presentation.fragments.allapks.ApksFragment;

/**
 * The APK screen's back key (kind 1): an open search is closed first; otherwise the screen goes up.
 */
public final class ApksBackCallback extends OnBackPressedCallback {
    public final int kind;
    public final ApksFragment fragment;

    public ApksBackCallback(int kind, ApksFragment fragment) {
        super(true);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        // binding is null while the fragment has no view, and in that case back simply navigates
        // up.
        SearchView searchView = fragment.binding != null ? fragment.binding.searchBar.searchView : null;
        // isIconified is false while the search field is expanded, and only then is the press used
        // to clear the search.
        if (searchView != null && !searchView.isIconified()) {
            fragment.clearSearch();
        } else {
            NavHostFragment.findNavController(fragment).navigateUp();
        }
    }
}
