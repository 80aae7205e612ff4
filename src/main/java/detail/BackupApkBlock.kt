package detail

import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.presentation.fragments.details.DetailsViewModel
import kotlin.coroutines.Continuation

/**
 * The details screen's "back up APK" action: hands the installed package that is shown to
 * DetailsViewModel.backupPackage (storage permission first). An APK file that is not installed has
 * no installed package, so nothing happens for it.
 */
class BackupApkBlock(
    private val viewModel: DetailsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val packageName = viewModel.application?.packageName ?: return
        // Only a package already in the loaded list can be backed up; until it appears there, the
        // action does nothing.
        val archive = viewModel.packagesStats.repository.packages.firstOrNull { it.packageName == packageName } ?: return
        DetailsViewModel.backupPackage(viewModel, archive)
    }
}
