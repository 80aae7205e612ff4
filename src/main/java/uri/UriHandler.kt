package uri

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Gives content Uris for files through the app's FileProvider, so other apps can read them.
 */
class UriHandler(val context: Context) {
    /**
     * The authority must match the manifest's provider. A file outside its configured paths
     * throws.
     */
    fun toUri(file: File): Uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
}
