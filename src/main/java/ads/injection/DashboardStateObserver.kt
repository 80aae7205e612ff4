/*
 * Collects viewModel.emptyState until cancelled, passing each value to a DashboardStateHandler
 * built with mode 0.
 */
package ads.injection

import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment

class DashboardStateObserver(private val fragment: DashboardFragment) {

    suspend operator fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.emptyState.collect(
            DashboardStateHandler(fragment, 0)
        )
    }
}
