package app.actions;

import android.view.Menu;

import app.callback.Callback;
import app.mode.ActionModeHandle;
import app.ui.binding.BottomNavBaseBinding;
import app.widget.BottomNavBar;

import com.google.android.gms.internal.ads.DG;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

import normemex.packagemanager.presentation.fragments.application.ApplicationFragment;
import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment;
import normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModel;

/**
 * Several small callbacks share this one class: kind picks the behaviour and fixes how target is
 * cast. Kind 0 expects an ApplicationFragment, 1 a DashboardFragment, 2 a DG, and 3 an ArrayList
 * of Callback.
 */
public final class CallbackDispatcher extends Callback {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onSelected(int i) {
        switch (this.kind) {
            case 0:
                // Position 0 leaves any open action mode alone. Every other position finishes it,
                // and an uninitialised actionMode throws instead of being skipped.
                if (i != 0) {
                    ApplicationFragment applicationFragment = (ApplicationFragment) this.target;
                    ActionModeHandle actionModeHandle = applicationFragment.actionMode;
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
                BottomNavBar bottomNav = bottomNavBaseBinding.bottomNav;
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
                    dashboardFragment.refresh();
                }
                Iterator it = dashboardFragment.callbacks.iterator();
                while (it.hasNext()) {
                    ((Callback) it.next()).onSelected(i);
                }
                return;
            case 2:
                ((DG) this.target).b(false);
                return;
            default:
                // This iterates the live list. A listener that adds or removes a listener during
                // dispatch causes the ConcurrentModificationException, which is rethrown as
                // IllegalStateException.
                try {
                    Iterator it2 = ((ArrayList) this.target).iterator();
                    while (it2.hasNext()) {
                        ((Callback) it2.next()).onSelected(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    @Override
    public void onStateChanged(int i) {
        switch (this.kind) {
            case 2:
                ((DG) this.target).b(false);
                return;
            case 3:
                try {
                    Iterator it = ((ArrayList) this.target).iterator();
                    while (it.hasNext()) {
                        ((Callback) it.next()).onStateChanged(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                return;
        }
    }

    @Override
    public void onScrolled(int i, float f, int i2) {
        switch (this.kind) {
            case 3:
                try {
                    Iterator it = ((ArrayList) this.target).iterator();
                    while (it.hasNext()) {
                        ((Callback) it.next()).onScrolled(i, f, i2);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                return;
        }
    }

    /**
     * This creates an empty fan-out dispatcher (kind 3) with room for three listeners before the
     * list grows.
     */
    public CallbackDispatcher() {
        this.kind = 3;
        this.target = new ArrayList(3);
    }
}
