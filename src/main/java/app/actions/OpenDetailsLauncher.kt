/*
 * OpenDetailsCollector runs inside whenStarted on the view lifecycle owner, so its collection
 * pauses below STARTED and is cancelled when the view is destroyed.
 */
package app.actions

import androidx.lifecycle.whenStarted
import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.presentation.fragments.application.ApplicationFragment

/**
 * Runs [OpenDetailsCollector] while the view lifecycle is started
 */
class OpenDetailsLauncher(
    private val fragment: ApplicationFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.whenStarted(
            OpenDetailsCollector(fragment)
        )
    }
}
