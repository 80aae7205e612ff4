package apks.coroutines

import app.buffer.LoadingStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import normemex.packagemanager.presentation.fragments.allapks.ApksViewModel
import kotlin.coroutines.Continuation

/** Starts the list's native ads (the view model's adsLazy) once a scan has found the files. */
class ObserveAdsContinuation(
    private val vm: ApksViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Waits for the first SUCCESS state, possibly the current one. A scan that never succeeds
        // leaves this job suspended and the ads unstarted.
        vm.packageFileUpdatesStatus.store.stateFlow.first { it.status == LoadingStatus.SUCCESS }
        (vm.adsLazy ?: return).value
    }
}
