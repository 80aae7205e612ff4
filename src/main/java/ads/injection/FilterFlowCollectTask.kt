/*
 * Feeds each value emitted by the filter flow into a DashboardFlowCollector with index 0. execute
 * stays suspended in collect until the flow ends or the coroutine is cancelled.
 */
package ads.injection

import normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModel

internal class FilterFlowCollectTask(
    private val model: DashboardViewModel
) {

    suspend fun execute() {
        model.sortFilterPackageStatus
            .filterFlow
            .collect(
                collector = DashboardFlowCollector(
                    model = model,
                    index = 0
                )
            )
    }
}
