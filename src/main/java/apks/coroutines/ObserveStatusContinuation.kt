/*
 * Copies each state the APK scan's store emits into the view model's loadingState, so the screen
 * sees the latest scan status.
 */
package apks.coroutines

import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.presentation.fragments.allapks.ApksViewModel
import kotlin.coroutines.Continuation

/** Passes the scan's loading state on to the screen. */
class ObserveStatusContinuation(
    private val vm: ApksViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends while the flow emits and ends only when the flow completes or this coroutine is
        // cancelled.
        vm.packageFileUpdatesStatus.store.stateFlow.collect { vm.loadingState.value = it }
    }
}
