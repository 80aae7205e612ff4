package app.details.support

import ads.injection.NativeAdItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import normemex.packagemanager.presentation.fragments.details.DetailsFragment

class ClearPendingRefresh(
    private val enabled: Boolean,
    private val fragment: DetailsFragment
) {

    suspend operator fun invoke() {
        if (enabled) {
            // Cancels the job held in menuFlow before the entries are walked.
            fragment.viewModel.menuFlow.value.cancel()

            // Take the ad rows off the list on the main thread, one by one
            fragment.viewModel.adapter?.getItems()?.filterIsInstance<NativeAdItem>()?.forEach {
                // Each ad row leaves the list on the main dispatcher; a null
                // backupJob means no updates.
                withContext(Dispatchers.Main) {
                    fragment.viewModel.adapter?.remove(it)
                }
            }
        } else {
            val job =fragment.viewModel.menuFlow.value
            // Waits 200 ms before wiring the callback and restarting the loop.
            delay(200)
                with(fragment.viewModel) {

                        exportCoroutine = fragment.backPressCallback
                    loadJob?.startLoop()
                }
        }
    }
}
