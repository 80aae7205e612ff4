/*
 * Hands the given package list to the view model's countFlow through its suspending emit, so
 * execute must be called from a coroutine.
 */
package ads.injection

import normemex.packagemanager.domain.model.Package
import normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModel

internal class SaveListTask(
    private val model: DashboardViewModel,
    private val list: ArrayList<Package>
) {

    suspend fun execute() {
        model.countFlow.emit(
            value = list
        )
    }
}
