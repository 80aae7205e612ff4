package fragment;

import androidx.activity.OnBackPressedCallback;

import java.util.ArrayList;

import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment;

/**
 * System back on the dashboard (kind 3) while a page other than the first is shown: goes back to the
 * page shown before it in the view model's page history. The callback leaves the dispatcher on each
 * back; selecting a page other than the first registers it again (addBackPressedCallback).
 */
public final class DashboardBackCallback extends OnBackPressedCallback {
    public final int kind;
    public final DashboardFragment fragment;

    public DashboardBackCallback(int kind, DashboardFragment fragment) {
        super(true);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        // Removed first, so the next back press goes to the previous handler unless a page change
        // registers this again.
        remove();
        // The view model's list, changed in place.
        ArrayList<Integer> history = fragment.getViewModel().statsCollector;
        int current = fragment.binding.viewPager.getCurrentItem();
        // Drops every trailing entry equal to the shown page: history [0, 2, 1, 1] on page 1
        // becomes [0, 2], then page 2 is selected and [0] is left.
        while (!history.isEmpty() && history.get(history.size() - 1) == current) {
            history.remove(history.size() - 1);
        }
        // Selecting the page records it in the history again.
        int previous = history.isEmpty() ? 0 : history.remove(history.size() - 1);
        fragment.binding.viewPager.setCurrentItem(previous);
    }
}
