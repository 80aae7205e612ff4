package apks.coroutines

import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.presentation.fragments.allapks.ApksViewModel
import kotlin.coroutines.Continuation

/** Shows the files found so far that match the query, in the current sort order. */
class QueryUpdateContinuation(
    private val vm: ApksViewModel,
    private val query: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Filters with the query captured at construction, not the current events.query that
        // ApksRefreshSuspendLambda reads.
        showPackageFiles(vm, query)
    }
}
