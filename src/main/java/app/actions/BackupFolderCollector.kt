package app.actions

import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.presentation.fragments.application.ApplicationFragment

/**
 * Collects backup requests from view model
 */
class BackupFolderCollector(
    private val fragment: ApplicationFragment,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Each request is passed to AppStateCollector with action 2, which asks for the backup folder;
     * this suspends for as long as the flow emits.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Fed by prepareBackup, which emits only once allItems holds the packages, so the folder
        // prompt follows the new list.
        fragment.viewModel.secondaryEvents.collect(
            AppStateCollector(fragment, 2)
        )
    }
}
