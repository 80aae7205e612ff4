/*
 * Recomputes installed sizes in the repository while a progress dialog is shown. It then hides the
 * dialog and switches the dashboard sort to app size ascending.
 */
package ads.injection

import app.di.DialogHelper
import normemex.packagemanager.domain.model.Sort
import normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModel

internal class SortByAppSizeTask(
    private val model: DashboardViewModel
) {

    suspend fun execute() {
        DialogHelper.showProgress()

        model.packagesStats
            .repository
            .refreshInstalledSizes()

        DialogHelper.host
        DialogHelper.hideProgress()

        model.setSort(
            Sort.APP_SIZE_ASC
        )
    }
}
