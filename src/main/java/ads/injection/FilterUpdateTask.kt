/*
 * Stores a new filter in the shared sort and filter state and emits it through filterUseCase. When
 * the filter equals the stored one it does neither, so collectors get no repeated value.
 */
package ads.injection

import normemex.packagemanager.domain.model.Filter
import normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModel

internal class FilterUpdateTask(
    private val model: DashboardViewModel,
    private val filter: Filter
) {

    suspend fun execute() {
        val state = model.sortFilterPackageStatus

        val shouldUpdate =
            filter != state.filter

        if (shouldUpdate) {
            state.filter = filter

            state.filterUseCase.emit(filter)
        }
    }
}
