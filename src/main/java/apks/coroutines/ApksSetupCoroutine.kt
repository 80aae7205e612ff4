/*
 * Collects the fragment's loading-state flow only while its view is at least started.
 * ApksSetupCoroutine wraps this so the fragment can launch it as a coroutine body.
 */
package apks.coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.presentation.fragments.allapks.ApksFragment
import kotlin.coroutines.Continuation

suspend fun ApksFragment.setupFlowCollection() {
    // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts it on
    // the next start.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectLoadingFlow()
    }
}

/** The fragment's launch of [setupFlowCollection]. */
class ApksSetupCoroutine(
    private val fragment: ApksFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.setupFlowCollection()
}
