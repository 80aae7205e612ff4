/*
 * Asks the repository behind checkInstalledPackages to load the installed packages again,
 * suspending until loadPackages returns.
 */
package ads.injection

import normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModel

internal class ReloadTask(
    private val model: DashboardViewModel
) {

    suspend fun execute() {
        model.checkInstalledPackages
            .repository
            .loadPackages()
    }
}
