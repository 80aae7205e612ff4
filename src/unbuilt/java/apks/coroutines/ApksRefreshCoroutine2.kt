package apks.coroutines

import apks.files.PackageFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import normemex.packagemanager.presentation.fragments.allapks.ApksFragment

suspend fun ApksFragment.refreshPackageFiles(deleteLastTime: Boolean) {
    if (deleteLastTime) {
        // Cancels the running scan before its package files are taken off the list.
        viewModel.job.cancel()
        viewModel.lastFile?.getFiles()?.filterIsInstance<PackageFile>()?.forEach { apks ->
            withContext(Dispatchers.Main) {
                removeItem(apks)
            }
        }
        // A deletion pass ends here and never starts a new scan.
        return
    }

    // Makes sure the lazily created job exists before waiting.
    viewModel.job
    // Waits 200 ms before the scanner is swapped and the queue loop restarts.
    delay(200)
    viewModel.scanner = pendingScanner
    viewModel.queue?.startLoop()
}
