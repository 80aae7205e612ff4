package app.actions

import normemex.packagemanager.R
import normemex.packagemanager.domain.model.Package
import normemex.packagemanager.presentation.fragments.application.ApplicationViewModel
import app.di.DialogHelper

/** Hands the package to the details screen: writes it to a temp file and emits the file's name (primaryEvents). */
suspend fun ApplicationViewModel.openPackageDetails(data: Package) {
    try {
        DialogHelper.showProgress()
        // The package goes to the details screen through a temp file; its name is the event.
        val pair = passParcelable.writeTempFile(data)
        // Emitted only after the file is written, so a failed write emits nothing and only the
        // error message is shown.
        primaryEventsSource.emit(pair)
    } catch (e: Exception) {
        // The exception message is the format argument and can be null.
        DialogHelper.messages.tryEmit(R.string.err_package_removal to arrayOf(e.message))
    } finally {
        // The progress dialog is hidden on success and on failure.
        DialogHelper.hideProgress()
    }
}
