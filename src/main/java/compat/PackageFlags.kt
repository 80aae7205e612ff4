package compat

import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * PackageManager query flags for the package details the app lists and inspects: components,
 * permissions, configurations and signing certificates.
 */
object PackageFlags {
    /**
     * An Int, so it also fits the int-flag PackageManager calls; GET_SIGNING_CERTIFICATES needs
     * API 28 or later.
     */
    const val FLAGS = PackageManager.GET_ACTIVITIES or PackageManager.GET_SERVICES or
            PackageManager.GET_RECEIVERS or PackageManager.GET_PROVIDERS or PackageManager.GET_PERMISSIONS or
            PackageManager.GET_CONFIGURATIONS or PackageManager.GET_SIGNING_CERTIFICATES

    /**
     * From API 33 the flags go in a PackageInfoFlags, which holds a long.
     */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun packageInfoFlags(): PackageManager.PackageInfoFlags = PackageManager.PackageInfoFlags.of(FLAGS.toLong())

    /**
     * Adds GET_META_DATA so that applicationInfo.metaData is filled as well.
     */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun allFlags(): PackageManager.PackageInfoFlags =
        PackageManager.PackageInfoFlags.of((FLAGS or PackageManager.GET_META_DATA).toLong())
}
