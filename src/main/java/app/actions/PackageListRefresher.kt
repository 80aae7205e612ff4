package app.actions

import ads.injection.NativeAdItem
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import normemex.packagemanager.presentation.fragments.application.ApplicationFragment

/**
 * Refreshes the package list
 *
 * [refresh] - When true, cancels the search job and updates the native ad items;
 * otherwise reloads through the view model after a short delay
 */
class PackageListRefresher(
    private val refresh: Boolean,
    private val fragment: ApplicationFragment,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    // The coroutine block that DispatchAction kind 7 launches: runs invoke() below.
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { invoke() }.startCoroutineUninterceptedOrReturn(completion)

    suspend operator fun invoke() {
        if (refresh) {
            // Cancels the search before reading the list, so a running search does not race the ad
            // updates.
            (fragment.viewModel.jobState.value as Job).cancel(null)
            fragment.viewModel.adController?.stop()
            // A null bus ends the refresh without updating anything.
            val list = fragment.viewModel.adapter?.getItems() ?: return
            list
                .filterIsInstance<NativeAdItem>()
                .also {
                    it.forEach { nativeAdItem ->
                        withContext(Dispatchers.Main) {
                            fragment.viewModel.adapter?.remove(nativeAdItem)
                        }
                    }
                }
        } else {
            // Only touches the lazily created job, it is not cancelled here
            fragment.viewModel.jobState.value
            // Waits 200 ms before copying the source and reloading.
            delay(200)
            with(fragment.viewModel) {
                // The fragment's source is copied first, so the refresher reloads from the current
                // source.
                viewReference = fragment.binding.recyclerView
                adFetcherManager.startLoading()
            }
        }
    }
}
