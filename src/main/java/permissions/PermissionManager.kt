package permissions

import android.app.AppOpsManager
import android.content.Context
import android.os.Build
import android.os.Process

/**
 * Answers whether the user has granted this app usage access, which the data-usage and app-size
 * jobs need.
 */
class PermissionManager(@JvmField val context: Context) {
    fun isGranted(): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // unsafeCheckOpNoThrow replaces the deprecated checkOpNoThrow from Android Q (API 29).
        val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        } else {
            @Suppress("DEPRECATION")
            appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        }
        // Only MODE_ALLOWED counts; MODE_DEFAULT, which defers to the permission, answers false.
        return mode == AppOpsManager.MODE_ALLOWED
    }
}
