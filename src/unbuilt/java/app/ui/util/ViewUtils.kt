package app.ui.util

import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.net.Uri
import android.text.Spannable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AnimRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.content.ContextCompat
import androidx.core.view.allViews
import androidx.core.view.isVisible
import app.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.io.File
import java.text.NumberFormat
import java.util.LinkedList
import java.util.Locale
import java.util.regex.Pattern
import javax.security.auth.x500.X500Principal
import kotlin.math.pow

abstract class ViewUtils {

    abstract val hostContext: Context
    abstract fun getStatus(): Int
    abstract var active: Boolean
    open fun isCollapsed(): Boolean = false
    open fun hasOverflow(): Boolean = false
    open fun canNavigate(): Boolean = false
    open fun createActionMode(callback: h2.h_2): n.b_2? = null
    abstract fun handleKey(keyCode: Int, event: KeyEvent): Boolean
    open fun onKeyEvent(event: KeyEvent): Boolean = false
    open fun onReset() {}
    abstract fun onStop()
    abstract fun onSelectionChanged(controller: R0.f_2, status: R0.f_2)
    abstract fun onCrash(controller: R0.f_2, thread: Thread)
    abstract fun setBusy(busy: Boolean)
    abstract fun setLoading(loading: Boolean)
    abstract fun onFinish()
    abstract fun setEnabledState(enabled: Boolean)
    abstract fun onTitleChanged(title: CharSequence)
    abstract fun matchesRange(name: R0.g_2, value: R0.c_2, other: R0.c_2): Boolean
    abstract fun matchesValue(result: R0.g_2, ranges: Any?, criteria: Any?): Boolean
    abstract fun matchesSelection(result: R0.g_2, ranges: R0.f_2, otherRanges: R0.f_2): Boolean

    companion object {
        // getFolderSize, formatFileSize, buildResourceUri and extractRdnValue are already in the
        // built src/main/java/app/ui/util/ViewUtils.kt; move the rest there as it compiles.
        @JvmStatic
        fun highlightMatch(textView: TextView, queried: String) {
            // Reassigning the plain string strips any span left by an earlier highlight before a
            // new one is applied.
            textView.text = textView.text.toString()
            val tw = textView.text.toString()
            val fullText = tw.lowercase(Locale.ROOT)
            val searchQuery = queried.lowercase(Locale.ROOT).trim()
            // Matching is case-insensitive and only the first occurrence is coloured; a blank
            // query leaves the plain text in place.
            if (queried.isNotBlank() && searchQuery in fullText) {
                // Indexes from the lowercased copy are reused on the original text, which assumes
                // lowercasing keeps the string length.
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
            val oldText = textView.text
            // Same reference, or both empty (null new text against empty old text), means nothing
            // changed, so the view is left untouched.
            if (newText !== oldText && (newText !== null || oldText!!.length != 0)) {
                // Spanned text can differ only in its spans, so it is compared with equals instead
                // of character by character.
                if ((newText as Any?) is Spanned) {
                    if (newText == oldText) {
                        return
                    }
                } else if ((newText === null) == (oldText === null)) {
                    if (newText === null) {
                        return
                    }
                    val length = newText.length
                    // Equal lengths are scanned char by char; the first mismatch assigns and
                    // returns, and a full match returns without assigning.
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
        @Composable
        fun DrawingCanvas(modifier: Modifier, onDraw: DrawScope.() -> Unit) {
            Spacer(modifier.drawBehind(onDraw))
        }

        // Icon that is mirrored horizontally for right-to-left layouts
        @JvmStatic
        @Composable
        fun MirroredIcon(
            modifier: Modifier,
            @DrawableRes
            iconRes: Int,
            tint: Color,
            inset: Dp = V7.d_2.a,
            rippleRadius: Dp,
            onClick: (() -> Unit)? = null
        ) {
            // Scaling X by -1 mirrors the icon; for example, an arrow pointing right in LTR points
            // left in RTL.
            val scaleX = if (LocalLayoutDirection.current == LayoutDirection.Rtl) -1f else 1f
            val painter = painterResource(iconRes)
            val iconModifier = androidx.compose.foundation.layout.a_2.g(
                Modifier.scale(scaleX = scaleX, scaleY = 1f),
                inset
            )
            val interactionSource = remember { MutableInteractionSource() }
            // Without a click handler the ripple colour is unspecified.
            val rippleColor = if (onClick != null) G.h_2.a.current.f() else Color.Unspecified
            val indication = ripple(bounded = false, radius = rippleRadius, color = rippleColor)
            // The lambda is remembered per onClick so clickable receives a stable instance across
            // recompositions.
            val clickAction = remember<() -> Unit>(onClick) { { onClick?.invoke() } }
            Icon(
                painter = painter,
                contentDescription = "",
                modifier = modifier.then(iconModifier.clickable(interactionSource, indication, onClick = clickAction)),
                tint = tint
            )
        }

        @JvmStatic
        inline fun animateVisibility(view: View, visibility: Boolean?) {
            // Null means no change is requested, so the view keeps its current state.
            if (visibility == null) return
            if (visibility) {
                view.animFadeIn(R.anim.app_fade_in_quad)
            } else {
                view.animFadeOut(R.anim.app_fade_out_quad)
            }
        }

        @JvmStatic
        inline fun setVisibleState(view: View, visible: Boolean?) {
            // Hidden views use GONE, so they also give up their layout space.
            view.visibility = if (visible!!) View.VISIBLE else View.GONE
        }

        @Volatile
        @JvmField
        var enabled: Boolean = true

        @JvmStatic
        fun Long.mixLong(): Long {
            // The long is split into its high 32 bits and low 32 bits before being passed on.
            return Q6.h_2.a((this shr 32).toInt(), (this and 0xffffffffL).toInt())
        }

        @JvmStatic
        fun Int.toLongHigh(): Long {
            return (this.toLong() shl 32)
        }

        // Packs two ints into the high and low halves of a long
        @JvmStatic
        fun packInts(
            high: Int,
            low: Int
        ): Long =
            low.toLong() and 0xffffffffL or (high.toLong() shl 32)

        @JvmStatic
        fun Int.intsEqual(other: Int): Boolean {
            return this == other
        }

        @JvmStatic
        fun Int.intValuesEqual(other: Int): Boolean {
            return this == other
        }

        @JvmStatic
        fun View.cancelTransitions() {
            for (view in allViews) {
                view.tagState.a.apply {
                    // Iterating from the end keeps the indexes of unvisited entries stable.
                    for (index in lastIndex downTo 0) {
                        this[index].a.apply {
                            z?.f()
                            z = null
                            requestLayout()
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun Context.findActivity(): d.i_2? {
            var currentContext: Context? = this
            // Unwraps ContextWrapper layers until a d.i_2 is found; returns null if the chain ends
            // first.
            while (currentContext is ContextWrapper) {
                if (currentContext is d.i_2) {
                    return currentContext
                }
                currentContext = currentContext.baseContext
            }
            return null
        }

        @JvmStatic
        val View.tagState: v1.a_2
            get() =
                (getTag(R.id.app_id_view_tag_buffer) as v1.a_2?)
                    ?: v1.a_2().also { state -> setTag(R.id.app_id_view_tag_buffer, state) }

        @JvmStatic
        fun getResourceNameOrId(context: Context, resId: Int): String =
            if (resId <= 0x00FFFFFF) resId.toString()
            else try {
                context.resources.getResourceName(resId)
            } catch (e: Resources.NotFoundException) {
                resId.toString()
            }
    }
}
