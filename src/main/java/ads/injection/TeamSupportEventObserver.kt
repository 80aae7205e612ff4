package ads.injection

import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment

/**
 * TeamSupportEventCollector creates a fresh one each time the view reaches STARTED.
 */
class TeamSupportEventObserver(private val fragment: DashboardFragment) {

    /**
     * Suspends while teamSupportShownEvents emits; each event goes to handler mode 2.
     */
    suspend operator fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.teamSupportShownEvents.collect(
            DashboardStateHandler(fragment, 2)
        )
    }
}
