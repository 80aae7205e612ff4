package dashboard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import activitytab.ActivityFragment;
import normemex.packagemanager.presentation.fragments.application.ApplicationFragment;

/**
 * The dashboard's two pages, in the order of the bottom navigation: the installed apps (drawer_archived,
 * page 0) and their activities (drawer_games, page 1).
 */
public final class DashboardPagerAdapter extends FragmentStateAdapter {

    public DashboardPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public int getItemCount() {
        // Must equal the number of bottom navigation items, since page index and item order match.
        return 2;
    }

    @Override
    public Fragment createFragment(int position) {
        // Any position but 0 gives the activities page; each call builds a new fragment, whose
        // saved state the adapter restores.
        if (position == 0) {
            return new ApplicationFragment();
        }
        return new ActivityFragment();
    }
}
