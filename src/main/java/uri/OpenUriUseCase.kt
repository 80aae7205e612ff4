package uri

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * The content Uri of an installed package's base APK, for sharing, exporting and inspecting it.
 */
class OpenUriUseCase(val context: Context, val uriHandler: UriHandler) {
    /**
     * getApplicationInfo throws NameNotFoundException when the package is not installed.
     */
    fun forPackage(packageName: String): Uri =
        uriHandler.toUri(File(context.packageManager.getApplicationInfo(packageName, 0).sourceDir))
}
