package app.actions

import app.flow.RingBuffer
import normemex.packagemanager.R
import normemex.packagemanager.domain.model.Package
import normemex.packagemanager.presentation.fragments.application.ApplicationViewModel
import app.di.DialogHelper

suspend fun ApplicationViewModel.runPackageOperation(data: Package) {
    try {
        DialogHelper.showProgress()
        val pair = packageUri.create(data)
        packageRingBuffer.emit(pair)
    } catch (e: Exception) {
        // The exception message is the format argument and can be null.
        DialogHelper.messages.tryEmit(RingBuffer.Item.FormatArgs(R.string.err_package_removal to arrayOf(e.message)))
    } finally {
        // The progress dialog is hidden on success and on failure.
        DialogHelper.hideProgress()
    }
}
