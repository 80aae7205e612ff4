package search;

import androidx.appcompat.widget.SearchView;

import normemex.packagemanager.presentation.fragments.allapks.ApksFragment;

/** The APK screen's search box (kind 10): each change of the text becomes the list's query. */
public final class QueryTextHandler implements SearchView.OnQueryTextListener {
    public final int kind;
    public final ApksFragment fragment;

    public QueryTextHandler(int kind, ApksFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // False lets the SearchView run its default submit action. The query is already set from
        // the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Runs on every keystroke, including the empty text left after the box is cleared.
        fragment.getViewModel().setSearchQuery(newText);
        return true;
    }
}
