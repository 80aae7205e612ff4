package app.actions

import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.presentation.fragments.application.ApplicationFragment

/**
 * Collects export requests from view model
 */
class ExportListCollector(
    private val fragment: ApplicationFragment,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Each list to export is passed to AppStateCollector with action 3, which asks for the CSV file;
     * this suspends while the flow is active.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // One AppStateCollector instance handles every export list for the whole of this
        // collection.
        fragment.viewModel.tertiaryEvents.collect(
            AppStateCollector(fragment, 3)
        )
    }
}
