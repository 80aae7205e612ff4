package app.details.support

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

            // Update the fragment on the main thread once per matching entry
            fragment.viewModel.backupJob?.entries()?.filterIsInstance<BackupEntry>()?.forEach {
                // EntryUpdateBlock runs on the main dispatcher once for each BackupEntry; a null
                // backupJob means no updates.
                withContext(Dispatchers.Main) {
                    EntryUpdateBlock(fragment).invoke()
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
