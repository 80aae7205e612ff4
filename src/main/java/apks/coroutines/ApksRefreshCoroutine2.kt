/*
 * Chooses between two paths from one flag. When it is true, it cancels the view model's job and
 * removes the native ad items from the adapter. Otherwise it starts a fresh file scan after a
 * short wait. ApksResultSuspendLambda runs this as a coroutine body.
 */
package apks.coroutines

import ads.injection.NativeAdItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import normemex.packagemanager.presentation.fragments.allapks.ApksFragment
import kotlin.coroutines.Continuation

suspend fun ApksFragment.refreshPackageFiles(deleteLastTime: Boolean) {
    if (deleteLastTime) {
        viewModel.job.cancel()
        // Each ad item is removed in its own switch to the main thread.
        viewModel.adapter?.getItems()?.filterIsInstance<NativeAdItem>()?.forEach { apks ->
            withContext(Dispatchers.Main) {
                viewModel.adapter?.remove(apks)
            }
        }
        // Returning here skips the scan start below.
        return
    }

    // Makes sure the lazily created job exists before waiting.
    viewModel.job
    // The 200 ms pause comes before the scan starts.
    delay(200)
    viewModel.pendingAction = storagePermissionCallback
    viewModel.fileScanner?.startLoop()
}

/** The premium-state event's work: [refreshPackageFiles] with the event's value. */
class ApksResultSuspendLambda(
    private val premium: Boolean?,
    private val fragment: ApksFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * A null value counts as false, so it takes the scan path.
     */
    override suspend fun invoke(scope: CoroutineScope) = fragment.refreshPackageFiles(premium == true)
}
