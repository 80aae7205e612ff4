package ads.injection

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment

/**
 * The dashboard's toolbar collectors while its view is started: the subtitle (subtitleEvents, handler
 * mode 3), the search view (loaded, mode 4), the progress bar (loading, mode 5) and the package list's
 * loading state (the default mode, which sets the three).
 */
internal class FragmentCollectBlock(
    private val fragment: DashboardFragment
) {

    /**
     * coroutineScope returns only after all four collectors finish, and cancelling the caller
     * cancels all of them together.
     */
    suspend fun execute(): Unit = coroutineScope {
        launch { SubtitleEventObserver(fragment).invoke() }
        launch { fragment.viewModel.loaded.collect(DashboardStateHandler(fragment, 4)) }
        launch { fragment.viewModel.loading.collect(DashboardStateHandler(fragment, 5)) }
        // Collected in the scope's own coroutine rather than launched, so execute suspends here.
        fragment.getPackageStats.repository.loadingStateView.collect(DashboardStateHandler(fragment, -1))
    }
}
