package requests;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment;

/**
 * The dashboard's billing setup listener (kind 13): once the client is ready, the purchase listener
 * hears of it. Any other answer (no store: billing unavailable) leaves the app without its support
 * entry.
 */
public final class RequestBuilder implements BillingClientStateListener {
    public final int kind;
    public final DashboardFragment fragment;

    public RequestBuilder(int kind, DashboardFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Only OK reaches the purchase listener. Every other response code is dropped here, with
        // no retry and no message.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            fragment.purchaseListener.onReady();
        }
    }

    /**
     * Left empty, so a lost connection is not retried here and the purchase listener hears nothing
     * more.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }
}
