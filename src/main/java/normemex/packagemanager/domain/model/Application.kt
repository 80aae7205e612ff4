/*
 * A mutable record of a package's file, identity, icon, manifest and component lists, with a
 * failure state kept as a numeric id, a text message, or both.
 */
package normemex.packagemanager.domain.model

import android.graphics.drawable.Drawable

import androidx.annotation.Keep

import app.holder.isNonBlank

@Keep
data class Application(
    var fileName: String? = null,
    var filePath: String? = null,
    var name: String? = null,
    var packageName: String? = null,
    var versionName: String? = null,
    var versionCode: Long? = null,
    var icon: Drawable? = null,
    var isSystem: Boolean = false,
    var errorId: Int = -1,
    var errorString: String? = null,
    var manifest: String? = null,
    var general: GeneralDetails? = null,
    var certificates: List<Pair<Int, String>>? = null,
    var usedPermissions: List<String>? = null,
    var definedPermissions: List<String>? = null,
    var activities: List<PackageActivity>? = null,
    var services: List<Pair<String, String?>>? = null,
    var providers: List<Pair<String, Triple<String?, String?, String?>>>? = null,
    var receivers: List<Pair<String, String?>>? = null,
    var requestedFeatures: List<String>? = null,
) {
    /**
     * Gives the message when it is non-null, otherwise the id, so the value is a String or an Int.
     */
    val error: Any
        get() = errorString ?: errorId

    /**
     * True when errorId is anything but -1 or errorString passes isNonBlank; for example, errorId
     * 3 with a null message counts as failed.
     */
    val isFailed
        get() = errorId != -1 || errorString.isNonBlank()

}
