package apks.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.merge
import normemex.packagemanager.presentation.fragments.allapks.ApksViewModel
import kotlin.coroutines.Continuation

/** Applies each new search query and sort order to the list (the view model's statusJob). */
class ApksRefreshSuspendLambda(
    private val vm: ApksViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // An emission from either flow rebuilds the whole list. The query is read from events at
        // that moment, not taken from the emitted value.
        merge(vm.sortedFilteredPackageFiles.events.queryFlow, vm.sortedFilteredPackageFiles.events.sortFlow)
            .collect { showPackageFiles(vm, vm.sortedFilteredPackageFiles.events.query) }
    }
}
