package ads.injection

import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment

class ErrorEventObserver(private val fragment: DashboardFragment) {

    /**
     * Suspends while errorEvents emits; each event goes to handler mode 2.
     */
    suspend operator fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.errorEvents.collect(
            DashboardStateHandler(fragment, 2)
        )
    }
}
