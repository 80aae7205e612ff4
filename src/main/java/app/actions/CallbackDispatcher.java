/*
 * Forwards ViewPager2 page selections to the fragment held in target. For kind 0, leaving the
 * first page ends the ApplicationFragment's action mode. For kind 1, the selected index drives the
 * DashboardFragment's bottom navigation, its stats, its back handling and its listeners.
 */
package app.actions;

import android.view.Menu;

import actionmode.ActionModeController;
import androidx.viewpager2.widget.ViewPager2;
import app.ui.binding.BottomNavBaseBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

import normemex.packagemanager.presentation.fragments.application.ApplicationFragment;
import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment;
import normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModel;

/**
 * Several small callbacks share this one class: kind picks the behaviour and fixes how target is
 * cast. Kind 0 expects an ApplicationFragment and 1 a DashboardFragment; kinds 2 and 3 (ViewPager2
 * internals) are outside the build.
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
            case 0:
                // Page 0 keeps the action mode and any other page finishes it. An unset actionMode
                // throws UninitializedPropertyAccessException instead.
                if (i != 0) {
                    ApplicationFragment applicationFragment = (ApplicationFragment) this.target;
                    ActionModeController actionModeHandle = applicationFragment.actionMode;
                    if (actionModeHandle != null) {
                        actionModeHandle.finish();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("actionMode");
                    throw null;
                }
                return;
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
                // Menu items are matched by position, so page 2 selects the third bottom-nav item.
                // Pager pages and menu items must stay in the same order.
                bottomNav.setSelectedItemId(menu.getItem(i).getItemId());
                DashboardViewModel viewModel = dashboardFragment.getViewModel();
                Integer page = i;
                // The page index is boxed and added to statsCollector once per selection.
                viewModel.statsCollector.add(page);
                // Page 0 never adds a back-pressed callback. Any other page adds one on every
                // selection.
                if (i != 0) {
                    dashboardFragment.addBackPressedCallback();
                }
                // Listeners hear the selection after the bottom nav and the stats are updated.
                Iterator it = dashboardFragment.selectionListeners.iterator();
                while (it.hasNext()) {
                    ((ViewPager2.OnPageChangeCallback) it.next()).onPageSelected(i);
                }
                return;
            // Any kind other than 0 or 1 ignores the selection.
            default:
                return;
        }
    }
}
