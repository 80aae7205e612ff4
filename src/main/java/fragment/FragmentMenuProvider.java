package fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

/**
 * The toolbar menu of a screen with an Up arrow (kind 3 details, kind 4 settings): it adds no items,
 * and Up goes back to the screen before.
 */
public final class FragmentMenuProvider implements MenuProvider {
    public final int kind;
    public final Fragment fragment;

    public FragmentMenuProvider(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        // android.R.id.home is the Up arrow; other ids return false for other providers.
        if (menuItem.getItemId() != android.R.id.home) {
            return false;
        }
        // False when there is no screen to go up to.
        return NavHostFragment.findNavController(fragment).navigateUp();
    }
}
