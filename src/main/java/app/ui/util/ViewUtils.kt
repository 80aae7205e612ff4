package app.ui.util

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.text.Spanned
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AnimRes
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import normemex.packagemanager.R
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
        fun bindTextOrHide(textView: TextView, value: Any?) {
            when (value) {
                is String, is Int -> { textView.text = resolveText(textView.context, value) }
                is Spanned -> { textView.text = value }
                is Pair<*, *> -> {
                    val resId = value.first
                    if (resId is Int) {
                        val params = value.second
                        if (params is Array<*>) {
                            // Null format arguments become empty strings, and nested String, Int
                            // or Pair arguments are resolved recursively.
                            val resolvedParams = params.map { value2 ->
                                resolveText(textView.context, value2 ?: "")
                            }.toTypedArray()
                            textView.text = textView.context.getString(resId, *resolvedParams)
                        }
                    }
                }
            }
            // The view is hidden whenever the resulting text is blank, including when a Pair did
            // not match the expected shape and the text was left unchanged.
            textView.isVisible = textView.text.isNotBlank()
        }

        @JvmStatic
        fun setResolvedText(textView: TextView, value: Any) {
            when (value) {
                is String, is Int -> { textView.text = resolveText(textView.context, value) }
                is Spanned -> { textView.text = value }
            }
        }

        @JvmStatic
        fun resolveText(context: Context, any: Any): String {
            return when (any) {
                is String -> any
                is Int -> {
                    try {
                        context.getString(any)
                    } catch (e: Resources.NotFoundException) {
                        // An Int that is not a string resource id is shown as its number instead
                        // of throwing.
                        any.toString()
                    }
                }
                is Pair<*, *> -> {
                    val resId = any.first
                    // A Pair must be (Int resource id, Array of arguments); any other shape falls
                    // back to its toString form.
                    if (resId !is Int) return any.toString()
                    val params = any.second
                    if (params !is Array<*>) return any.toString()
                    val resolvedParams = params.map { resolveText(context, it ?: "") }.toTypedArray()
                    context.getString(resId, *resolvedParams)
                }
                else -> any.toString()
            }
        }

        @JvmStatic
        fun loadImage(
            imageView: ImageView,
            any: Any?,
            @DrawableRes
            fallback: Int?,
            @DrawableRes
            fallback2: Int?,
            options: RequestOptions?
        ) {
            // The application context is used so the request is not tied to the view's activity
            // lifecycle.
            val context = imageView.context.applicationContext
            val baseRequest = Glide.with(context)
                .load(fallback ?: R.drawable.app_img_fallback_rrect)
                .apply(options ?: RequestOptions())
            // A null source loads an empty string, which fails and so shows the error request
            // built from the fallback drawable.
            Glide.with(context).load(any ?: "")
                .thumbnail(Glide.with(context).load(fallback2 ?: R.drawable.app_img_fallback_rrect).apply(options ?: RequestOptions()))
                .error(baseRequest)
                .apply(options ?: RequestOptions())
                .into(imageView)
        }

        @JvmStatic
        inline fun animateVisibilityWith(view: View, visibility: Boolean?, @AnimRes resId: Int?) {
            // Unlike animateVisibility, a null visibility here throws.
            if (visibility!!) {
                view.animFadeIn(resId)
            } else {
                view.animFadeOut(resId)
            }
        }

        /** Shows the view, with the fade-in animation resId when one is given. */
        @JvmStatic
        fun View.animFadeIn(@AnimRes resId: Int?) {
            if (visibility == View.VISIBLE) return
            visibility = View.VISIBLE
            if (resId != null) startAnimation(AnimationUtils.loadAnimation(context, resId))
        }

        /** Hides the view (GONE), after the fade-out animation resId when one is given. */
        @JvmStatic
        fun View.animFadeOut(@AnimRes resId: Int?) {
            if (visibility != View.VISIBLE) return
            if (resId != null) startAnimation(AnimationUtils.loadAnimation(context, resId))
            visibility = View.GONE
        }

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
