/*
 * Re-reads the installed package behind an Application and posts a card telling whether its
 * version code differs. The package info from packageInformation is turned into a fresh
 * Application by inspectApkUri and compared with the stored one. The resulting DetailCardItem goes
 * to UpdateItemBlock on the main dispatcher.
 */
package app.details.support

import app.logging.LogUtils
import app.holder.isNonBlank
import kotlinx.coroutines.withContext
import normemex.packagemanager.R
import normemex.packagemanager.domain.model.Application
import normemex.packagemanager.presentation.fragments.details.DetailsViewModel

class CheckForUpdate(
    private val viewModel: DetailsViewModel,
    private val app: Application
) {

    suspend operator fun invoke() {
        with(viewModel) {
            // Without a package name there is nothing to look up, so no card is added.
            val packageName = app.packageName ?: return
            val loadingHandler = this.dispatcherProvider
            val packageInformation = packageInformation
            val packageInfo = try {
                packageInformation.getPackageInfo(packageName)
            } catch (e: Exception) {
                // A lookup failure is only logged; returning here skips inspection and the card
                // entirely.
                LogUtils.e("DetailsViewModel", e.message)
                return
            }
            val shortInfo: Application = packageInformation.inspectApkUri(
                packageUri.forPackage(packageName), packageInfo, true
            )

            // A failed inspection also ends the check without posting anything.
            if (shortInfo.isFailed) return

            // Any difference counts, older or newer: stored 10 against installed 12 gives true,
            // and so does 12 against 10.
            val updatePresent = app.versionCode != shortInfo.versionCode

            // When the codes match, the card's detail is an empty string instead of a Pair.
            val appInformation = if (updatePresent) {
                val installSource = shortInfo.general?.installerSource
                // Arguments are version name, version code (blank when null) and an installer
                // label: a resource for a listed store or system install, else the raw installer
                // name if not blank, else the unknown resource.
                Pair(
                    R.string.check_installation_latest,
                    arrayOf<Any?>(
                        shortInfo.versionName ?: "", shortInfo.versionCode ?: "",
                        when (installSource) {
                            "com.android.vending" -> R.string.google_play
                            "com.amazon.venezia" -> R.string.amazon
                            "com.sec.android.app.samsungapps" -> R.string.galaxy_store
                            "com.xiaomi.market" -> R.string.f_droid
                            "com.huawei.appmarket" -> R.string.huawei
                            "com.huawei.fastapp" -> R.string.huawei_api
                            "com.lge.lgworld" -> R.string.lg_world
                            "cm.aptoide.pt" -> R.string.aptoid
                            "system" -> R.string.str_unit_iec_byte
                            else -> if (shortInfo.isSystem) R.string.str_unit_iec_byte
                            else if (installSource.isNonBlank()) installSource
                            else R.string.unknown
                        }
                    )
                )
            } else ""

            val updateItem = DetailCardItem(
                0, R.string.checking_update_message,
                appInformation, 9
            )

            withContext(loadingHandler.main) {
                UpdateItemBlock(this@with, updateItem).invoke()
            }
        }
    }
}
