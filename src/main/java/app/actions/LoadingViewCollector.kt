/*
 * Each loading-state value is handed to AppStateCollector with action 1, and LoadingViewLauncher
 * runs this while the view lifecycle is started.
 */
package app.actions

import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.presentation.fragments.application.ApplicationFragment

/**
 * Collects loading state from view model
 */
class LoadingViewCollector(
    private val fragment: ApplicationFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.loadingState.collect(
            AppStateCollector(fragment, 1)
        )
    }
}
