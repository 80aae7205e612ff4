package app.inspect

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Opens system and store screens: usage-access settings, this app's settings, a store page.
 */
class PackageManagerHelper(@JvmField val context: Context) {
    private fun start(intent: Intent) {
        // NEW_TASK is required because context may not be an activity, and starting an activity
        // from a non-activity context without the flag throws.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Opens the usage-access settings, where the user grants the permission the stats need. */
    fun launch() {
        start(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
    }

    @JvmOverloads
    fun openAppSettings(packageName: String = context.packageName) {
        start(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")))
    }

    /** The system's app-info screen of the package. */
    fun showDetails(packageName: String) = openAppSettings(packageName)

    /** Hands the package to the app that shows its install and store details (SHOW_APP_INFO). */
    fun analyse(packageName: String) {
        start(Intent(Intent.ACTION_SHOW_APP_INFO).putExtra(Intent.EXTRA_PACKAGE_NAME, packageName))
    }

    /** Starts the installed app of the package. */
    fun launch(packageName: String) {
        // A package with no launcher entry throws ActivityNotFoundException, the same type
        // startActivity throws, so callers can handle both cases the same way.
        start(context.packageManager.getLaunchIntentForPackage(packageName) ?: throw ActivityNotFoundException(packageName))
    }

    /** The store app's page of the package, or its web page when no store app is installed. */
    fun openPackagePage(packageName: String) {
        try {
            // Only ActivityNotFoundException triggers the web fallback, and the fallback throws
            // too if nothing can open the link.
            start(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            start(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }
}
