package apks.coroutines

import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.presentation.fragments.allapks.ApksViewModel
import kotlin.coroutines.Continuation

/** Stores the search query and emits it to the statusJob, which filters the list with it. */
class SearchApksContinuation(
    private val vm: ApksViewModel,
    private val query: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val status = vm.sortedFilteredPackageFiles.events
        // Set before the emit, so rebuilds from SubscribeUpdatesContinuation, which read
        // events.query, already use the new query.
        status.query = query
        status.searchUseCase.emit(query)
    }
}
