/*
 * Acknowledges every purchase in the PURCHASED state through the fragment's billing client while a
 * loader is shown. It then shows a success dialog if at least one purchase was in that state.
 */
package ads.injection

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.acknowledgePurchase
import app.di.DialogHelper
import normemex.packagemanager.R
import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment

class PurchaseAcknowledger(private val purchases: List<Purchase>, private val fragment: DashboardFragment) {

    suspend operator fun invoke() {
        DialogHelper.showLoader()
        
        // Pending and other states are left out, so a list with only pending purchases shows and
        // hides the loader but no dialog.
        val completedPurchases = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        
        completedPurchases.forEach { purchase ->
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            // Each call is awaited in turn, and its result is not checked.
            fragment.billingClient.acknowledgePurchase(
                params
            )
        }
        
        // The loader is hidden before the empty check, so it is also dismissed when nothing was
        // acknowledged.
        DialogHelper.hideLoader()
        
        if (completedPurchases.isEmpty()) return
        
        DialogHelper.showDialog(
            R.string.success,
            R.string.all_set,
            iconResId = 2131230981
        )
    }
}
