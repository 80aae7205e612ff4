/*
 * TEMPORARY SCAFFOLD, not a stand-in: the first-commit CallbackDispatcher (src/unbuilt/java/app/actions) also
 * names ApplicationFragment (kind 0), a Mobile Ads internal (kind 2) and ViewPager2's callback fan-out (kind 3);
 * until the installed-apps page joins, this copy serves kind 1 (the dashboard's page callback) only. It is
 * replaced by the first-commit file when they join; its kind 1 then calls the dashboard's
 * addBackPressedCallback() and selectionListeners (the first commit reads refresh() and callbacks).
 */
package app.actions;

import android.view.Menu;

import androidx.viewpager2.widget.ViewPager2;
import app.ui.binding.BottomNavBaseBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment;
import normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModel;

/**
 * Several small callbacks share this one class: kind picks the behaviour and fixes how target is
 * cast. Kind 0 expects an ApplicationFragment, 1 a DashboardFragment, 2 a DG, and 3 an ArrayList
 * of Callback.
 */
public final class CallbackDispatcher extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onPageSelected(int i) {
        switch (this.kind) {
            case 1:
                DashboardFragment dashboardFragment = (DashboardFragment) this.target;
                BottomNavBaseBinding bottomNavBaseBinding = dashboardFragment.binding;
                if (bottomNavBaseBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                BottomNavigationView bottomNav = bottomNavBaseBinding.bottomNav;
                Menu menu = bottomNav.getMenu();
                Intrinsics.checkNotNullExpressionValue(menu, "getMenu(...)");
                // The tab is chosen by its index in the menu, so i must be below the menu size or
                // getItem throws.
                bottomNav.setSelectedItemId(menu.getItem(i).getItemId());
                DashboardViewModel viewModel = dashboardFragment.getViewModel();
                Integer page = i;
                // The page is recorded on every selection, including page 0, before any refresh
                // happens.
                viewModel.statsCollector.add(page);
                // Page 0 is never refreshed here; every other page is refreshed before the
                // fragment's own callbacks hear about it.
                if (i != 0) {
                    dashboardFragment.addBackPressedCallback();
                }
                Iterator it = dashboardFragment.selectionListeners.iterator();
                while (it.hasNext()) {
                    ((ViewPager2.OnPageChangeCallback) it.next()).onPageSelected(i);
                }
                return;
            default:
                throw new IllegalStateException("scaffold: kind " + this.kind + " joins with its screen");
        }
    }
}
