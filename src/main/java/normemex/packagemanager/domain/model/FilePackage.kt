/*
 * Describes a package archive file with its parsed package details, display name and icon. Length
 * and modification time are mutable, so one instance can be updated after the file changes.
 */
package normemex.packagemanager.domain.model

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.drawable.Drawable
import androidx.annotation.Keep
import java.io.File

@Keep
data class FilePackage(
    val name: String,
    val appName: String,
    val packageName: String,
    val versionName: String,
    val versionCode: Long,
    val icon: Drawable,
    var length: Long,
    var lastModified: Long,
    val applicationInfo: ApplicationInfo,
    val packageInfo: PackageInfo,
    val file: File,
    val action: String = ADDED
) {
    /**
     * Tags for the action field. Any FilePackage built without an explicit action carries ADDED.
     */
    companion object {
        const val ADDED = "FILE_ADDED"
        const val REMOVED = "FILE__REMOVED"
    }
}
