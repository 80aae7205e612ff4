package app.actions

import androidx.lifecycle.whenStarted
import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.presentation.fragments.application.ApplicationFragment

/**
 * Launches backup folder collector while the view lifecycle is started
 */
class BackupFolderLauncher(
    private val fragment: ApplicationFragment,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Tied to the view lifecycle, not the fragment, so collection stops when the view is
     * destroyed.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // whenStarted pauses the collector rather than cancelling it below STARTED, so collection
        // is not restarted on return.
        fragment.viewLifecycleOwner.whenStarted(
            BackupFolderCollector(fragment)
        )
    }
}
