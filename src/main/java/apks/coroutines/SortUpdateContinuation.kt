package apks.coroutines

import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.domain.model.SortFile
import normemex.packagemanager.presentation.fragments.allapks.ApksViewModel
import kotlin.coroutines.Continuation

/** Stores the sort order and emits it to the statusJob, which sorts the list by it. */
class SortUpdateContinuation(
    private val vm: ApksViewModel,
    private val sort: SortFile,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // vm.sortOrder and status.sort are both set before the emit, so code reading either sees
        // the new order once the collector runs.
        vm.sortOrder = sort
        val status = vm.sortedFilteredPackageFiles.events
        status.sort = sort
        status.sortUseCase.emit(sort)
    }
}
