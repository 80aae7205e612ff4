package apks.coroutines

import ads.injection.NativeAdItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import normemex.packagemanager.presentation.fragments.allapks.ApksFragment
import kotlin.coroutines.Continuation

suspend fun ApksFragment.refreshPackageFiles(deleteLastTime: Boolean) {
    if (deleteLastTime) {
        // Cancels the ad job before its ad rows are taken off the list.
        (getViewModel().adsLazy.value as Job).cancel()
        getViewModel().pendingFile?.getItems()?.filterIsInstance<NativeAdItem>()?.forEach { apks ->
            withContext(Dispatchers.Main) {
                getViewModel().pendingFile?.remove(apks)
            }
        }
        // A deletion pass ends here and never starts a new scan.
        return
    }

    // Makes sure the lazily created job exists before waiting.
    getViewModel().adsLazy.value
    // Waits 200 ms before the scanner is swapped and the queue loop restarts.
    delay(200)
    getViewModel().pendingAction = storagePermissionCallback
    getViewModel().fileScanner?.startLoop()
}

/** The premium-state event's work: [refreshPackageFiles] with the event's value. */
class ApksResultSuspendLambda(
    private val premium: Boolean?,
    private val fragment: ApksFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.refreshPackageFiles(premium == true)
}
