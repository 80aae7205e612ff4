package apks.coroutines

import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.presentation.fragments.allapks.ApksViewModel
import kotlin.coroutines.Continuation

/** Rebuilds the list each time the scan finds a file or a file is deleted. */
class SubscribeUpdatesContinuation(
    private val vm: ApksViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The emitted value is ignored; each emission rebuilds with the stored query, so the
        // filter still applies after files change.
        vm.subscribePackageFileUpdates.store.packageFlow.collect { showPackageFiles(vm, vm.sortedFilteredPackageFiles.events.query) }
    }
}
