package app.ui.util

import android.content.ContentResolver
import android.net.Uri
import java.io.File
import java.text.NumberFormat
import java.util.LinkedList
import java.util.Locale
import java.util.regex.Pattern
import javax.security.auth.x500.X500Principal
import kotlin.math.pow

abstract class ViewUtils {

    companion object {
        @JvmStatic
        fun getFolderSize(folder: File): Long {
            // A missing path counts as 0 and a plain file as its own length.
            if (!folder.exists()) return 0L
            if (!folder.isDirectory) return folder.length()
            var totalSize = 0L
            // Breadth-first walk with a queue instead of recursion, so deep trees cannot overflow
            // the stack.
            val folders = LinkedList<File>().apply {
                add(folder)
            }
            while (folders.isNotEmpty()) {
                val currentFolder = folders.removeAt(0)
                if (!currentFolder.exists()) continue
                val subFiles = currentFolder.listFiles()
                // Unreadable directories yield null from listFiles and are skipped.
                if (subFiles.isNullOrEmpty()) continue
                for (file in subFiles) {
                    // Directory entries add their own length too, then are queued to add their
                    // contents.
                    totalSize += file.length()
                    if (file.isDirectory) folders.add(file)
                }
            }
            return totalSize
        }

        @JvmStatic
        fun formatFileSize(fileSize: Long): String {
            val locale = Locale.getDefault()
            return when {
                // Zero, negative and one-byte sizes are printed as plain byte counts.
                fileSize <= 1L -> "$fileSize Bytes"
                fileSize > 1L && fileSize < 1000 -> "$fileSize Bytes"
                // Decimal units are used: 1500 bytes formats as "1.5 KB" in an English locale.
                fileSize >= 1000L && fileSize < 1000.0.pow(2.0) -> "${NumberFormat.getNumberInstance(locale).format(fileSize / 1000.0)} KB"
                fileSize >= 1000.0.pow(2.0) && fileSize < 1000.0.pow(3.0) -> "${NumberFormat.getNumberInstance(locale).format(fileSize / 1000.0.pow(2.0))} MB"
                fileSize >= 1000.0.pow(3.0) && fileSize < 1000.0.pow(4.0) -> "${NumberFormat.getNumberInstance(locale).format(fileSize / 1000000000.0)} GB"
                else -> "$fileSize"
            }
        }

        @JvmStatic
        fun buildResourceUri(packageName: String, resId: Int): Uri = Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(packageName)
            .path("$resId")
            .build()

        @JvmStatic
        fun extractRdnValue(principal: X500Principal, key: String): String? {
            val dn = principal.getName(X500Principal.RFC1779)
            if (dn.isNullOrEmpty()) return null
            // The key is compiled as a regular expression and must contain a capture group, whose
            // first match in the RFC 1779 name is returned.
            val pattern = Pattern.compile(key)
            val matcher = pattern.matcher(dn)
            return if (matcher.find()) matcher.group(1) else null
        }
    }
}
