/*
 * Inflates the dashboard toolbar menu and wires its sort entry to a click listener of kind 1 built
 * on the fragment, storing the entry on the fragment so it stays reachable after the menu is
 * created.
 */
package fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

import apks.coroutines.ApksMenuClickListener;
import normemex.packagemanager.R;
import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment;

/**
 * The dashboard's toolbar menu (kind 2): its sort entry, kept in the fragment's menuItem, opens the
 * sort and filter sheet.
 */
public final class DashboardMenuProvider implements MenuProvider {
    public final int kind;
    public final DashboardFragment fragment;

    public DashboardMenuProvider(int kind, DashboardFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.dashboard_toolbar, menu);
        fragment.menuItem = menu.findItem(R.id.menu_sort);
        fragment.menuItem.setOnMenuItemClickListener(new ApksMenuClickListener(1, fragment));
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        // False leaves every selection to other handlers; the sort entry answers through the
        // listener set on it in onCreateMenu.
        return false;
    }
}
