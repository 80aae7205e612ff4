/*
 * Inflates the APK toolbar menu and attaches the sort item's click listener; onMenuItemSelected
 * consumes nothing.
 */
package fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

import apks.coroutines.ApksMenuClickListener;

import normemex.packagemanager.R;
import normemex.packagemanager.presentation.fragments.allapks.ApksFragment;

/** The APK screen's toolbar menu (kind 1): the sort entry, kept in the fragment's menuItem, opens the sort sheet. */
public final class ApksMenuProvider implements MenuProvider {
    public final int kind;
    public final ApksFragment fragment;

    public ApksMenuProvider(int kind, ApksFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.apks_toolbar, menu);
        // The item is stored on the fragment first, and the next line reads it back from there.
        fragment.menuItem = menu.findItem(R.id.menu_sort);
        fragment.menuItem.setOnMenuItemClickListener(new ApksMenuClickListener(0, fragment));
    }

    /**
     * Returns false for every item. The sort item still responds through the listener set in
     * onCreateMenu.
     */
    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }
}
