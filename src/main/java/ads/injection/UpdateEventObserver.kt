/*
 * Collects viewModel.updateEvents until cancelled, passing each event to a DashboardStateHandler
 * built with mode 1.
 */
package ads.injection

import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment

class UpdateEventObserver(private val fragment: DashboardFragment) {

    suspend operator fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.updateEvents.collect(
            DashboardStateHandler(fragment, 1)
        )
    }
}
