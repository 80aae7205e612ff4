package ads.injection

import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment

/**
 * Wraps the subtitle collector so FragmentCollectBlock can launch it as one call.
 */
class SubtitleEventObserver(private val fragment: DashboardFragment) {

    /**
     * Suspends while subtitleEvents emits; each event goes to handler mode 3.
     */
    suspend operator fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.subtitleEvents.collect(
            DashboardStateHandler(fragment, 3)
        )
    }
}
