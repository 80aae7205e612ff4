/*
 * Only once the app's first install is more than a day old does this read the stored
 * TEAM_SUPPORT_DIALOG_SHOWN boolean. It then waits for the dashboard to subscribe and passes each
 * value read into a DashboardFlowCollector with index 2.
 */
package ads.injection

import logging.LogUtils
import app.bridedex.AppDataLoader
import kotlinx.coroutines.flow.first
import normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModel

internal class TeamSupportDialogTask(
    private val model: DashboardViewModel
) {

    suspend fun execute() {
        val repository =
            model.isInstalledMoreThanOneDay

        // The install time stays 0 when the package info cannot be read
        val installTime =
            try {
                val packageInfo =
                    repository.inspector.getPackageInfo(
                        repository.context.packageName
                    )

                packageInfo.firstInstallTime
            } catch (e: Exception) {
                0L
            }

        // The limit is 24 × 60 × 60 × 1000 = 86,400,000 ms. With installTime 0 after a failed
        // lookup, the difference is the full current epoch time, so the check passes.
        val isInstalledMoreThanOneDay =
            (System.currentTimeMillis() - installTime) >
                1_000L * 60 * 60 * 24

        if (isInstalledMoreThanOneDay) {
            val appDataLoader =
                model.checkTeamSupportDialogShownStatus
                    .appDataLoader

            LogUtils.log(
                AppDataLoader::class.java.simpleName
            )

            val flow =
                appDataLoader.holder.read(
                    key = "TEAM_SUPPORT_DIALOG_SHOWN",
                    type = Boolean::class.java
                )

            // teamSupportShownSource keeps no value: wait until the dashboard's view collects it, or the flag is lost.
            model.teamSupportShownSource.subscriptionCount.first { it > 0 }

            // collect suspends while the stored flow is active, so execute returns only when that
            // flow completes or the coroutine is cancelled.
            flow.collect(
                DashboardFlowCollector(
                    model = model,
                    index = 2
                )
            )
        }
    }
}
