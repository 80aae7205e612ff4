package util

import app.ui.util.ViewUtils
import java.io.File
import javax.security.auth.x500.X500Principal

// PackageInspector's names for ViewUtils' helpers: the folder size, a size as text, an RDN value.

fun getFolderSize(folder: File): Long = ViewUtils.getFolderSize(folder)

fun Long.formatFileSize(): String = ViewUtils.formatFileSize(this)

/**
 * The result is nullable, so callers must handle a missing value.
 */
fun X500Principal.extractRdnValue(key: String): String? = ViewUtils.extractRdnValue(this, key)
