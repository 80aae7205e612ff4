package app.actions

import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.presentation.fragments.application.ApplicationFragment

/**
 * Collects the temp-file names of the packages to open in the details screen (AppStateCollector
 * action 0).
 */
class OpenDetailsCollector(
    private val fragment: ApplicationFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Returns only when primaryEvents completes or the enclosing lifecycle cancels the
        // collection.
        fragment.viewModel.primaryEvents.collect(
            AppStateCollector(fragment, 0)
        )
    }
}
