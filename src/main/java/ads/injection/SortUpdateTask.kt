/*
 * Stores a new sort in the shared sort and filter state and emits it through sortUseCase. When the
 * sort equals the stored one it does neither, so collectors get no repeated value.
 */
package ads.injection

import normemex.packagemanager.domain.model.Sort
import normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModel

internal class SortUpdateTask(
    private val model: DashboardViewModel,
    private val sort: Sort
) {

    suspend fun execute() {
        val state = model.sortFilterPackageStatus

        val shouldUpdate =
            sort != state.sort

        if (!shouldUpdate) return

        state.sort = sort

        state.sortUseCase.emit(sort)
    }
}
