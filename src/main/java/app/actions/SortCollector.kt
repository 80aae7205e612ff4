package app.actions

import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.presentation.fragments.application.ApplicationFragment

/**
 * Collects sort updates from view model
 */
class SortCollector(
    private val fragment: ApplicationFragment,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Each sort value is passed to AppStateCollector with action 3; this suspends while the flow
     * is active.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.tertiaryEvents.collect(
            AppStateCollector(fragment, 3)
        )
    }
}
