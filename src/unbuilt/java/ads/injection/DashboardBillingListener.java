package ads.injection;

import app.billing.BillingResult;
import app.billing.callbacks.BillingReadyListener;

import app.di.DialogHelper;

import app.jobs.AppDispatchers;
import app.jobs.CoroutineLauncher;

import app.permissions.PermissionLauncherCallback;

import app.scope.ViewModelScope;

import androidx.lifecycle.V_2;

import java.util.ArrayList;
import java.util.List;

import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment;
import normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModel;

/**
 * Routes the dashboard's billing callbacks to its fragment and view model. The same instance also
 * serves as the permission callback.
 */
public final class DashboardBillingListener implements BillingReadyListener, PermissionLauncherCallback {
    public final DashboardFragment fragment;

    public DashboardBillingListener(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public void onReady() {
        this.fragment.onBillingReady();
    }

    /**
     * A nonzero response code shows the raw code as a message and saves nothing. Only a success
     * stores the list, on the background dispatcher in the view model's scope.
     */
    public void onPurchasesQueried(BillingResult billingResult, ArrayList arrayList) {
        if (billingResult.responseCode != 0) {
            DialogHelper.showMessage(String.valueOf(billingResult.responseCode));
            return;
        }
        DashboardViewModel viewModel = this.fragment.getViewModel();
        ViewModelScope scope = V_2.j(viewModel);
        CoroutineLauncher.launch(scope, AppDispatchers.background, 0, new SaveListTask(viewModel, arrayList, null), 2);
    }

    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        int responseCode = billingResult.responseCode;
        // A success with a null list falls through and shows the error dialog with the debug
        // message.
        if (responseCode == 0 && list != null) {
            DashboardFragment dashboardFragment = this.fragment;
            androidx.lifecycle.q_2 scope = V_2.h(dashboardFragment);
            // This uses the fragment's lifecycle scope, not the view model scope that saves
            // queried purchases.
            CoroutineLauncher.launch(scope, AppDispatchers.background, 0, new PurchaseAcknowledger(list, dashboardFragment, null), 2);
            return;
        }
        // a cancelled purchase (code 1) is not reported
        if (responseCode != 1) {
            String debugMessage = billingResult.debugMessage;
            DialogHelper.showDialog(0, 0, debugMessage, 0, null, 0, null, false, null, null, 2043);
        }
    }
}
