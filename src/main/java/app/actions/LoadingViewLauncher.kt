package app.actions

import androidx.lifecycle.whenStarted
import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.presentation.fragments.application.ApplicationFragment

/**
 * Launches loading view collector while the view lifecycle is started
 */
class LoadingViewLauncher(
    private val fragment: ApplicationFragment,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Collection pauses when the view drops below started and resumes when it is started again.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Bound to the view lifecycle, so the loading view is never updated after the view is
        // destroyed.
        fragment.viewLifecycleOwner.whenStarted(
            LoadingViewCollector(fragment)
        )
    }
}
