package app.actions

import androidx.lifecycle.whenStarted
import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.presentation.fragments.application.ApplicationFragment

/**
 * Launches export list collector while the view lifecycle is started
 */
class ExportListLauncher(
    private val fragment: ApplicationFragment,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Runs only while the view lifecycle is at least started, and suspends the caller until
     * collection ends.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Each call starts a separate collection of tertiaryEvents, so it should be invoked once
        // per view.
        fragment.viewLifecycleOwner.whenStarted(
            ExportListCollector(fragment)
        )
    }
}
