package app.actions

import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.presentation.fragments.application.ApplicationFragment

/**
 * Collects search query from view model
 */
class SearchCollector(
    private val fragment: ApplicationFragment,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Each query value is passed to AppStateCollector with action 2; this suspends for as long as
     * the flow emits.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.secondaryEvents.collect(
            AppStateCollector(fragment, 2)
        )
    }
}
