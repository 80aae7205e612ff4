package apks.coroutines

import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.presentation.fragments.allapks.ApksViewModel
import kotlin.coroutines.Continuation

/** Scans the storage for APK files (the view model's sortJob, started when the screen has storage access). */
class InitialLoadContinuation(
    private val vm: ApksViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The job ends when refresh returns. Cancelling sortJob cancels the scan at its next
        // suspension point.
        vm.checkPackageFiles.store.refresh()
    }
}
