package dashboard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import M7.ActivityFragment;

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
        return 2;
    }

    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            // TEMPORARY until ApplicationFragment joins (branch apps): page 0 is the installed-apps list,
            // new ApplicationFragment(); a plain empty Fragment holds its place.
            return new Fragment();
        }
        return new ActivityFragment();
    }
}
