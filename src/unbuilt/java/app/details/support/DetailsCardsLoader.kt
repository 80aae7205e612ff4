/*
 * Builds the network-usage and app-size cards for a Package after loading its usage stats. The
 * usage card appears only when stats exist; the size card is always built. Each card appends an
 * empty list and then its text rows to detailItems, and its DetailCardItem is inserted on the main
 * dispatcher.
 */
package app.details.support

import app.ui.util.ViewUtils
import kotlinx.coroutines.withContext
import normemex.packagemanager.R
import normemex.packagemanager.domain.model.Package
import normemex.packagemanager.presentation.fragments.details.DetailsViewModel

class DetailsCardsLoader(
    private val viewModel: DetailsViewModel,
    private val pkg: Package
) {

    suspend operator fun invoke() {
        with(viewModel) {
            val loadingHandler = this.dispatcherProvider
            val context = context
            val list = detailItems
            // Load usage stats on demand
            packagesStats.stats.loadUsage(pkg)

            // Data usage (optional)
            if (pkg.usageStats.isNotEmpty()) {
                list.add(emptyList())
                val totalUsage = pkg.totalDataUsage
                val total = ViewUtils.formatFileSize(totalUsage)
                // Only the first stats entry of each network type is read; a missing type formats
                // as 0 bytes.
                val wifiSent = ViewUtils.formatFileSize(
                    pkg.usageStats.firstOrNull { it.type == android.net.ConnectivityManager.TYPE_WIFI }?.txBytes ?: 0
                )
                val wifiReceived = ViewUtils.formatFileSize(
                    pkg.usageStats.firstOrNull { it.type == android.net.ConnectivityManager.TYPE_WIFI }?.rxBytes ?: 0
                )
                val mobileSent = ViewUtils.formatFileSize(
                    pkg.usageStats.firstOrNull { it.type == android.net.ConnectivityManager.TYPE_MOBILE }?.txBytes ?: 0
                )
                val mobileReceived = ViewUtils.formatFileSize(
                    pkg.usageStats.firstOrNull { it.type == android.net.ConnectivityManager.TYPE_MOBILE }?.rxBytes ?: 0
                )
                // The template gets four values in the order Wi-Fi sent, Wi-Fi received, mobile
                // sent, mobile received.
                val usageText = String.format(
                    context.getString(R.string.view_usage_details),
                    wifiSent, wifiReceived, mobileSent, mobileReceived
                )
                // The usage group adds one row of three strings: title, formatted total and the
                // filled template.
                list.add(
                    listOf(
                        context.getString(R.string.network_usages),
                        total, usageText
                    )
                )
                // The card's headline takes only the total, while its summary takes the same four
                // values as the text row.
                val usageSize = Pair(R.string.network_usages_size, arrayOf(total))
                val usageDetails = Pair(
                    R.string.network_usages_summary,
                    arrayOf(wifiSent, wifiReceived, mobileSent, mobileReceived)
                )
                val usageItem = DetailCardItem(
                    R.drawable.vector_usage, usageSize, usageDetails,
                    actionCode = 8
                )
                // Only card insertion is switched to the main dispatcher; the stat loading and
                // string building above stay on the caller's context.
                withContext(loadingHandler.main) {
                    ItemLoader(this@with, usageItem).invoke()
                }
            }

            // Application size info
            list.add(emptyList())
            val installedSize = ViewUtils.formatFileSize(
                pkg.installedSize.totalSize
            )
            val appSize = Pair(
                R.string.applicationInfo, arrayOf(
                    installedSize
                )
            )

            // Sizes go in as app, data, cache and external cache; applicationInfo_details and
            // applicationInfo_breakdown both receive them in this order, so reordering shifts
            // every placeholder.
            val sizes = mutableListOf<String>()

            sizes.add(ViewUtils.formatFileSize(pkg.installedSize.appBytes))
            sizes.add(ViewUtils.formatFileSize(pkg.installedSize.dataBytes))
            sizes.add(ViewUtils.formatFileSize(pkg.installedSize.cacheBytes))
            sizes.add(ViewUtils.formatFileSize(pkg.installedSize.externalCacheBytes))

            // The size group adds two rows: the total line and the four-part breakdown spread into
            // the format call.
            list.add(
                listOf(
                    String.format(
                        context.getString(R.string.applicationInfo),
                        ViewUtils.formatFileSize(pkg.installedSize.totalSize)
                    ),
                    String.format(
                        context.getString(R.string.applicationInfo_details),
                        *sizes.toTypedArray()
                    )
                )
            )

            // Each toTypedArray call returns a new array, so the card and the text row do not
            // share one.
            val applicationData = Pair(
                R.string.applicationInfo_breakdown, sizes.toTypedArray()
            )

            val appItem = DetailCardItem(
                R.drawable.vector_info, appSize, applicationData,
                actionCode = 8
            )

            withContext(loadingHandler.main) {
                BackupJobInsertCoroutine(this@with, appItem).invoke()
            }
        }
    }
}
