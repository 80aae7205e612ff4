package handlers;

import android.view.View;

import normemex.packagemanager.presentation.fragments.allapks.ApksFragment;

/**
 * The APK screen's search-open click (kind 1): the sort entry is hidden while the search is open;
 * closing the search (ApksFragment.clearSearch) shows it again.
 */
public final class SearchOpenClickListener implements View.OnClickListener {
    public final int kind;
    public final ApksFragment fragment;

    public SearchOpenClickListener(int kind, ApksFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Opening the search sets selectAll to false; setValue needs the main thread, where clicks
        // arrive.
        fragment.getViewModel().selectAll.setValue(Boolean.FALSE);
    }
}
