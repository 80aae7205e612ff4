/*
 * Loads each package's per-network data usage for the past month, then shows the list sorted by
 * that usage. A progress dialog stays up while the repository is queried.
 * repository.lastUpdateTime works as a load-once marker: later runs skip the queries and only hide
 * the progress, show the loaded message and reapply the sort.
 */
package ads.injection

import android.app.usage.NetworkStatsManager
import app.bridedex.PackageRepository
import app.di.DialogHelper
import java.util.Calendar
import logging.LogUtils
import normemex.packagemanager.domain.model.Sort
import normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModel
import normemex.packagemanager.R

internal class DataUsageLoadTask(
    private val model: DashboardViewModel
) {

    suspend fun execute() {
        DialogHelper.showProgress()

        val repository = model.packagesStats.repository

        // Only the sentinel -1 triggers the queries; once it holds a real time, the cached
        // usageStats are reused.
        val shouldLoad =
            repository.lastUpdateTime == -1L

        if (shouldLoad) {
            LogUtils.log(
                PackageRepository::class.java.simpleName
            )

            val manager =
                repository.context.getSystemService("netstats") as NetworkStatsManager

            // Usage is collected from one month back until now
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.MONTH, -1)
            val startTime = calendar.timeInMillis

            for (pkg in repository.packages) {
                // Clearing first keeps one usageStats entry per network type, in
                // repository.networkTypes order, even when the loop runs again.
                pkg.usageStats.clear()

                for (networkType in repository.networkTypes) {
                    pkg.usageStats.add(
                        repository.queryNetStat(
                            manager,
                            networkType,
                            pkg.uid,
                            startTime
                        )
                    )
                }
            }

            // This is set only after every package is filled, so later calls take the else branch.
            repository.lastUpdateTime =
                System.currentTimeMillis()

            LogUtils.log(
                PackageRepository::class.java.simpleName
            )
        } else {
            LogUtils.log(
                PackageRepository::class.java.simpleName
            )
        }

        DialogHelper.host
        DialogHelper.hideProgress()

        DialogHelper.showMessage(
            messageRes = R.string.data_usage_loaded
        )

        model.setSort(
            Sort.DATA_USAGE_ASC
        )
    }
}
