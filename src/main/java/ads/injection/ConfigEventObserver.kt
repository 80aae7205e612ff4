package ads.injection

import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment

class ConfigEventObserver(private val fragment: DashboardFragment) {

    /**
     * Suspends while configEvents emits; each event goes to handler mode 3.
     */
    suspend operator fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.configEvents.collect(
            DashboardStateHandler(fragment, 3)
        )
    }
}
