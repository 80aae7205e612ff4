/*
 * Passes each change of the dashboard search text, empty text included, to the view model's
 * search.
 */
package search;

import androidx.appcompat.widget.SearchView;

import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment;

/** The dashboard's search box (kind 7): each change of the text becomes the lists' query. */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final int kind;
    public final DashboardFragment fragment;

    public SearchQueryListener(int kind, DashboardFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // False lets the SearchView handle submit its default way; the query already arrived
        // through each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        fragment.getViewModel().search(newText);
        return true;
    }
}
