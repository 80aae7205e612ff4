/*
 * Feeds each value emitted by the sort flow into a DashboardFlowCollector with index 1. execute
 * stays suspended in collect until the flow ends or the coroutine is cancelled.
 */
package ads.injection

import normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModel

internal class ItemFlowCollectTask(
    private val model: DashboardViewModel
) {

    suspend fun execute() {
        model.sortFilterPackageStatus
            .sortFlow
            .collect(
                collector = DashboardFlowCollector(
                    model = model,
                    index = 1
                )
            )
    }
}
