/*
 * Static helpers for the view layer live in a companion object. They measure and format file
 * sizes, build resource URIs, read a field from a certificate subject, bind text and query
 * highlights to a TextView, load images with Glide, and show or hide views. The text helpers pass
 * String and Int values through resolveText, so a resource id becomes its string and a Pair of id
 * and argument array is formatted with each argument resolved the same way. The visibility helpers
 * use the animFadeIn and animFadeOut extensions after the class, which switch between VISIBLE and
 * GONE.
 */
package app.ui.util

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.text.Spannable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AnimRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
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
        fun getFolderSize(folder: File): Long {
            // A missing path counts as 0 and a plain file as its own length. A directory is walked
            // breadth-first with the list used as a FIFO queue, adding length() of every entry
            // (subdirectory entries included) and queuing each subdirectory.
            if (!folder.exists()) return 0L
            if (!folder.isDirectory) return folder.length()
            var totalSize = 0L
            val folders = LinkedList<File>().apply {
                add(folder)
            }
            while (folders.isNotEmpty()) {
                val currentFolder = folders.removeAt(0)
                if (!currentFolder.exists()) continue
                // listFiles returns null for an unreadable directory, so that directory is skipped
                // instead of ending the whole sum.
                val subFiles = currentFolder.listFiles()
                if (subFiles.isNullOrEmpty()) continue
                for (file in subFiles) {
                    totalSize += file.length()
                    if (file.isDirectory) folders.add(file)
                }
            }
            return totalSize
        }

        @JvmStatic
        fun formatFileSize(fileSize: Long): String {
            val locale = Locale.getDefault()
            // Units are decimal (1000, not 1024), printed with the default locale's number format,
            // which keeps at most three fraction digits; in an English locale 1500 gives 1.5 KB
            // and 1234567 gives 1.235 MB.
            return when {
                // Zero and negative sizes also land here and are printed unscaled.
                fileSize <= 1L -> "$fileSize Bytes"
                fileSize > 1L && fileSize < 1000 -> "$fileSize Bytes"
                fileSize >= 1000L && fileSize < 1000.0.pow(2.0) -> "${NumberFormat.getNumberInstance(locale).format(fileSize / 1000.0)} KB"
                fileSize >= 1000.0.pow(2.0) && fileSize < 1000.0.pow(3.0) -> "${NumberFormat.getNumberInstance(locale).format(fileSize / 1000.0.pow(2.0))} MB"
                // The divisor 1000000000.0 equals the 1000^3 bound tested here; sizes of 1000^4
                // and above reach the else branch and print as a bare number with no unit.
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
            // key is compiled as a regular expression, not matched literally, and must contain a
            // capturing group, since group 1 of the first match is returned; no match gives null.
            val pattern = Pattern.compile(key)
            val matcher = pattern.matcher(dn)
            return if (matcher.find()) matcher.group(1) else null
        }

        @JvmStatic
        fun highlightQuery(textView: TextView, queried: String) {
            // Reassigning the plain string drops any span from an earlier highlight, so only the
            // current query stays coloured.
            textView.text = textView.text.toString()
            val tw = textView.text.toString()
            // Both sides are lowercased with Locale.ROOT, so matching ignores case the same way in
            // every device language.
            val fullText = tw.lowercase(Locale.ROOT)
            val searchQuery = queried.lowercase(Locale.ROOT).trim()
            if (queried.isNotBlank() && searchQuery in fullText) {
                // Only the first occurrence is coloured; query "an" in "Banana" colours indices 1
                // to 3, end exclusive.
                val startIndex = fullText.indexOf(searchQuery, 0)
                val endIndex = startIndex + searchQuery.length
                val spannable: Spannable = Spannable.Factory.getInstance().newSpannable(textView.text)
                spannable.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(textView.context, R.color.wm_appAccentColor)),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                textView.text = spannable
            }
        }

        // Sets the text only when its content differs from the current one
        @JvmStatic
        fun setTextIfChanged(textView: TextView, newText: String?) {
            // Assigning text makes the TextView rerun its watchers and layout, so the assignment
            // is skipped when content is equal.
            val oldText = textView.text
            // Passes when the references differ, except that a null newText over an empty current
            // text counts as unchanged.
            if (newText !== oldText && (newText !== null || oldText!!.length != 0)) {
                if ((newText as Any?) is Spanned) {
                    if (newText == oldText) {
                        return
                    }
                } else if ((newText === null) == (oldText === null)) {
                    if (newText === null) {
                        return
                    }
                    val length = newText.length
                    // Equal lengths are compared char by char: old "abc" and new "abd" differ at
                    // index 2 and the text is set, equal content returns unset, and different
                    // lengths fall through to the assignment.
                    if (length == oldText!!.length) {
                        for (i in 0 until length) {
                            if (newText[i] != oldText[i]) {
                                textView.text = newText
                                return
                            }
                        }
                        return
                    }
                }
                textView.text = newText
            }
        }

        @JvmStatic
        fun bindText(textView: TextView, value: Any) {
            when (value) {
                is String, is Int -> { textView.text = resolveText(textView.context, value) }
                is Spanned -> { textView.text = value }
                is Pair<*, *> -> {
                    val resId = value.first
                    if (resId is Int) {
                        val params = value.second
                        if (params is Array<*>) {
                            // An Int argument is looked up as a string resource, and if none
                            // exists it becomes its digits, so 5 gives "5"; a null argument
                            // becomes an empty string.
                            val resolvedParams = params.map { param ->
                                resolveText(textView.context, param ?: "")
                            }.toTypedArray()
                            textView.text = textView.context.getString(resId, *resolvedParams)
                        }
                    }
                }
            }
            // Runs for every value type, so unsupported values keep the old text but still
            // recompute visibility: blank text gives GONE.
            textView.isVisible = textView.text.isNotBlank()
        }

        @JvmStatic
        fun setResolvedText(textView: TextView, value: Any?) {
            // Works like bindText for String, Int and Spanned, but a Pair or null leaves the text
            // as it was and visibility is never changed.
            when (value) {
                is String, is Int -> { textView.text = resolveText(textView.context, value) }
                is Spanned -> { textView.text = value }
            }
        }

        @JvmStatic
        fun resolveText(context: Context, any: Any): String {
            // Anything other than a String, Int or Pair of Int and Array is rendered with
            // toString, so the result is never null.
            return when (any) {
                is String -> any
                is Int -> {
                    try {
                        context.getString(any)
                    } catch (e: Resources.NotFoundException) {
                        any.toString()
                    }
                }
                is Pair<*, *> -> {
                    val resId = any.first
                    if (resId !is Int) return any.toString()
                    val params = any.second
                    if (params !is Array<*>) return any.toString()
                    // Arguments resolve recursively, so nested Pairs are formatted too.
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
            errorRes: Int?,
            @DrawableRes
            placeholderRes: Int?,
            options: RequestOptions?
        ) {
            // Glide tied to the application context does not pause or clear the request with the
            // screen that owns the view.
            val context = imageView.context.applicationContext
            // This is the error request: errorRes, or the shared fallback drawable when null. The
            // thumbnail built below shows placeholderRes while the main source loads, and all
            // three requests get the same options.
            val baseRequest = Glide.with(context)
                .load(errorRes ?: R.drawable.app_img_fallback_rrect)
                .apply(options ?: RequestOptions())
            // A null source loads an empty string, which fails and so shows the error request
            // built from the errorRes drawable.
            Glide.with(context).load(any ?: "")
                .thumbnail(Glide.with(context).load(placeholderRes ?: R.drawable.app_img_fallback_rrect).apply(options ?: RequestOptions()))
                .error(baseRequest)
                .apply(options ?: RequestOptions())
                .into(imageView)
        }

        @JvmStatic
        inline fun animateVisibility(view: View, visibility: Boolean?) {
            // A null visibility leaves the view untouched, and the fixed quad animations are used
            // for both directions.
            if (visibility == null) return
            if (visibility) {
                view.animFadeIn(R.anim.app_fade_in_quad)
            } else {
                view.animFadeOut(R.anim.app_fade_out_quad)
            }
        }

        @JvmStatic
        inline fun animateVisibilityWith(view: View, visibility: Boolean?, @AnimRes resId: Int?) {
            // Unlike animateVisibility, a null visibility throws here, while a null resId switches
            // visibility without animating.
            if (visibility!!) {
                view.animFadeIn(resId)
            } else {
                view.animFadeOut(resId)
            }
        }

        @JvmStatic
        inline fun setVisibleState(view: View, visible: Boolean?) {
            // false gives GONE, so the view frees its layout space, and null throws.
            view.visibility = if (visible!!) View.VISIBLE else View.GONE
        }
    }
}

/** Shows the view with the fade-in animation resId (none when null). */
fun View.animFadeIn(@AnimRes resId: Int?) {
    // Visibility is set first so the animation is seen from its first frame.
    visibility = View.VISIBLE
    if (resId != null) startAnimation(AnimationUtils.loadAnimation(context, resId))
}

/** Hides the view (GONE) after the fade-out animation resId (at once when null). */
fun View.animFadeOut(@AnimRes resId: Int?) {
    if (resId == null) {
        visibility = View.GONE
        return
    }
    val animation = AnimationUtils.loadAnimation(context, resId)
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {
            // GONE waits for the animation end; setting it up front would hide the view before any
            // fade is seen.
            visibility = View.GONE
        }
    })
    startAnimation(animation)
}
