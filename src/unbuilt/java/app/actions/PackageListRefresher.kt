package app.actions

import ads.injection.NativeAdItem
import kotlinx.coroutines.CoroutineScope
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
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (refresh) {
            // Cancels the search before reading the list, so a running search does not race the ad
            // updates.
            fragment.viewModel.searchJob.cancel()
            // A null bus ends the refresh without updating anything.
            val list = fragment.viewModel.fileStatusBus?.n() ?: return
            list
                .filterIsInstance<NativeAdItem>()
                .also {
                    it.forEach { nativeAdItem ->
                        withContext(Dispatchers.Main) {
                            fragment.updateNativeAd(nativeAdItem)
                        }
                    }
                }
        } else {
            // Only touches the lazily created job, it is not cancelled here
            fragment.viewModel.searchJob
            // Waits 200 ms before copying the source and reloading.
            delay(200)
            with(fragment.viewModel) {
                // The fragment's source is copied first, so the refresher reloads from the current
                // source.
                refreshSource = fragment.refreshSource
                refresher?.refresh()
            }
        }
    }
}
