/*
 * Coroutine body that either resets native ad rows or starts a fresh ad load for the activity
 * fragment. With clearFirst it cancels the Job held in adState and runs refreshAd on the main
 * dispatcher for each NativeAdItem in the navigator's items. Otherwise it waits 200 ms, stores the
 * fragment's recyclerViewRef as activityState and starts the ad fetcher.
 */
package activitytab

import ads.injection.NativeAdItem

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class PendingItemsRefresher(
    private val clearFirst: Boolean,
    private val fragment: ActivityFragment,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    // The coroutine block that DispatchAction kind 5 launches: runs invoke() below.
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { invoke() }.startCoroutineUninterceptedOrReturn(completion)

    suspend operator fun invoke() {
        if (clearFirst) {
            (fragment.viewModel.adState.value as Job).cancel(null)
            // With no navigator there are no rows to refresh, so the function ends right after the
            // cancel.
            val navigator = fragment.viewModel.navigator ?: return
            navigator.getItems()
                .filterIsInstance<NativeAdItem>()
                .forEach {
                    withContext(Dispatchers.Main) {
                        refreshAd(fragment, it)
                    }
                }
        } else {
            // Only touches the lazily created value; nothing is cancelled here.
            fragment.viewModel.adState.value

            delay(200)

            val viewModel = fragment.viewModel
            viewModel.activityState = fragment.recyclerViewRef
            // A null adFetcherManager means no load starts, though activityState has already been
            // set.
            viewModel.adFetcherManager?.startLoading()
        }
    }
}
