/*
 * Routes the dashboard's billing, bottom-navigation and search-close callbacks to a
 * DashboardFragment and its view model. Product details that arrive with response code 0 are
 * copied and passed to SaveListTask on the view model's scope using the IO dispatcher. Any other
 * product-details code is shown as a plain message. Purchase updates with code 0 and a non-null
 * list go to PurchaseAcknowledger in the fragment's lifecycle scope. The listener keeps no state
 * apart from the fragment reference.
 */
package ads.injection;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import app.di.DialogHelper;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;

import com.google.android.material.navigation.NavigationBarView;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.List;

import app.menu.MenuBottomSheet;
import normemex.packagemanager.R;
import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment;
import normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModel;

public final class DashboardBillingListener implements PurchasesUpdatedListener, ProductDetailsResponseListener,
        NavigationBarView.OnItemSelectedListener, SearchView.OnCloseListener {
    /**
     * Every callback reads or writes through this fragment, including its binding, view model and
     * current menu sheet.
     */
    public final DashboardFragment fragment;

    public DashboardBillingListener(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    /**
     * Not a listener override; it only forwards to the fragment's onBillingReady.
     */
    public void onReady() {
        this.fragment.onBillingReady();
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List arrayList) {
        // In the Play Billing library, 0 is the OK response code, so every failure ends here after
        // showing its numeric code.
        if (billingResult.getResponseCode() != 0) {
            DialogHelper.showMessage(String.valueOf(billingResult.getResponseCode()));
            return;
        }
        DashboardViewModel viewModel = this.fragment.getViewModel();
        CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
        // The product list is copied into a new ArrayList, so the background task works on its own
        // list rather than the one the billing library passed in.
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (s, cont) -> new SaveListTask(viewModel, new ArrayList(arrayList)).execute((Continuation) cont));
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        int responseCode = billingResult.getResponseCode();
        // Both conditions are required. A code of 0 with a null list skips this branch, and since
        // 0 is not 1 it then shows the error dialog with the debug message.
        if (responseCode == 0 && list != null) {
            DashboardFragment dashboardFragment = this.fragment;
            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(dashboardFragment);
            // The fragment is captured in a local so the coroutine lambda refers to that one
            // instance.
            BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (s, cont) -> new PurchaseAcknowledger(list, dashboardFragment).invoke((Continuation) cont));
            return;
        }
        // a cancelled purchase (code 1) is not reported
        if (responseCode != 1) {
            String debugMessage = billingResult.getDebugMessage();
            DialogHelper.showDialog(0, 0, debugMessage, 0, null, 0, null, false, null, null, 2043);
        }
    }

    /**
     * Bottom navigation: the two page tabs turn the pager (and are selected), "more" opens the more
     * sheet (and stays unselected).
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Any item id not matched below falls through to return true, so it is shown as selected
        // without any other effect.
        DashboardFragment fragment = this.fragment;
        int itemId = item.getItemId();
        if (itemId == R.id.drawer_games) {
            fragment.binding.viewPager.setCurrentItem(1);
        } else if (itemId == R.id.drawer_archived) {
            fragment.binding.viewPager.setCurrentItem(0);
        } else if (itemId == R.id.navigation_more) {
            // An open sheet is dismissed before a new one replaces it, so at most one stays on screen.
            if (fragment.menuBottomSheet != null) {
                fragment.menuBottomSheet.dismiss();
            }
            Context context = fragment.getContext();
            // When the fragment has no context, the old sheet is still dismissed but no new one is
            // shown.
            if (context != null) {
                // The sheet's entries come from the view model's lazyDelegateC value, cast to a
                // List.
                List list = (List) fragment.getViewModel().lazyDelegateC.getValue();
                // The new sheet is stored on the fragment so that the next tap on "more" can
                // dismiss it.
                fragment.menuBottomSheet = new MenuBottomSheet(context, list, fragment, fragment.getString(R.string.menu_help));
                fragment.menuBottomSheet.show();
            }
            return false;
        }
        return true;
    }

    /** The search view's close button: the search ends and the lists show everything again. */
    @Override
    public boolean onClose() {
        this.fragment.closeSearch();
        // Returning true tells SearchView that the listener handles the close itself, so the
        // widget's default clearing and collapsing is skipped.
        return true;
    }
}
