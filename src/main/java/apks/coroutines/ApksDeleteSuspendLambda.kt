package apks.coroutines

import normemex.packagemanager.R

import app.di.DialogHelper
import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.presentation.fragments.allapks.ApksViewModel
import kotlin.coroutines.Continuation

/**
 * Deletes the files of the selected rows; the scan's package flow then drops them from the list.
 * Files that could not be deleted are named in an error dialog.
 */
class ApksDeleteSuspendLambda(
    private val items: List<*>,
    private val vm: ApksViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Entries that are not FilePackageListItem are skipped. A row is kept as a failure when
        // deletePackage returns false.
        val failed = items.filterIsInstance<FilePackageListItem>()
            .filterNot { vm.deletePackageFiles.store.deletePackage(it.file) }
        // No dialog appears when every deletion succeeds or nothing was selected.
        if (failed.isNotEmpty()) {
            // Names are joined with ", ", e.g. "a.apk, b.apk".
            DialogHelper.showError(vm.launcher.context.getString(R.string.delete_failed, failed.joinToString { it.file.name }))
        }
    }
}
