/*
 * Suspends until notifications are known to be allowed or the user decides in a dialog. On
 * approval, it replaces the stored package list with trimmed copies of the selection and signals
 * the screen.
 */
package app.actions

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import normemex.packagemanager.R
import normemex.packagemanager.domain.model.PackageMin
import normemex.packagemanager.presentation.fragments.application.ApplicationViewModel
import app.di.DialogHelper
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Before a backup: asks to allow notifications when they are off, keeps the packages for
 * BackupService in allItems and has the screen ask for the backup folder (secondaryEvents,
 * BackupFolderCollector).
 */
suspend fun ApplicationViewModel.prepareBackup(packageListItems: ArrayList<PackageListItem>) {
    // The code resumes with true at once when notifications are on. Otherwise the dialog's
    // Continue button resumes with true and its Cancel button with false.
    val ok = suspendCoroutine<Boolean> { cont ->
        var notificationsEnabled = true
        // Below Android N, notifications are treated as enabled without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val notificationManager =
                permissions.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationsEnabled = notificationManager.areNotificationsEnabled()
        }

        if (notificationsEnabled) {
            cont.resume(true)
        } else {
            DialogHelper.showDialog(
                R.string.notification,
                R.string.required_notification,
                null,
                R.string.continue_text,
                { cont.resume(true) },
                R.string.cancel,
                { cont.resume(false) },
                false,
                null,
                R.drawable.ic_notification
            )
        }
    }

    // On Cancel nothing changes: allItems keeps its old contents and no event is emitted.
    if (ok) {
        DialogHelper.showProgress()
        // Clearing first means allItems holds only this selection, so 3 chosen items leave exactly
        // 3 PackageMin entries.
        allItems.clear()
        val packages = packageListItems.map { pkg ->
            PackageMin(
                name = pkg.packageItem.name,
                packageName = pkg.packageItem.packageName,
                versionName = pkg.packageItem.versionName,
                versionCode = pkg.packageItem.versionCode
            )
        }
        allItems.addAll(packages)
        DialogHelper.hideProgress()
        // The event is emitted only after allItems is filled, so the screen's follow-up sees the
        // new list.
        secondaryEventsSource.emit(true)
    }
}
