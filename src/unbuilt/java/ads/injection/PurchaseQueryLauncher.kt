/*
 * Asks the billing client for in-app purchases and, when none come back, shows a dialog offering
 * to search and refreshes the package list. When purchases exist it does nothing further.
 */
package ads.injection

import callbacks.DialogCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import app.di.DialogHelper
import normemex.packagemanager.R
import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment

class PurchaseQueryLauncher(private val fragment: DashboardFragment) {

    suspend operator fun invoke() {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        // The suspending queryPurchasesAsync extension returns the result once the query
        // completes.
        val result = fragment.billingClient.queryPurchasesAsync(
            params
        )
        
        // A null list and an empty list are treated alike as having no purchase.
        val hasActivePurchase = !result.purchasesList.isNullOrEmpty()
        
        if (!hasActivePurchase) {
            // The positive button is wired to DashboardActions with mode 1 and the negative button
            // to DialogCallback with mode 3.
            DialogHelper.showDialog(
                title = R.string.purchases_not_found,
                message = R.string.please_search_and_download_from_list,
                positiveButtonTextId = R.string.search,
                positiveButtonCallback = DashboardActions(fragment, 1),
                negativeButtonTextId = R.string.not_now,
                negativeButtonCallback = DialogCallback(3),
                iconResId = 2131230984
            )
            
            // The refresh runs only in the no-purchase case, right after the dialog call returns.
            fragment.viewModel.refreshPackages()
        }
    }
}
