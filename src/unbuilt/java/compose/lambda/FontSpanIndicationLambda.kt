/*
 * Puts two separate three-argument bodies behind g and chooses between them by y; z and A are cast
 * to different types in each body. When y is 0, g resolves a Typeface for a SpanStyle and sets it
 * as a TypefaceSpan on z over the range p2 to p3. For any other y, g opens a replace group on the
 * Composer in p2. It then builds an IndicationModifier from the state obtained from z and A and
 * keeps it as a remembered value.
 */
package compose.lambda

import androidx.compose.ui.text.SpanStyle
import G0.e_2
import G0.p_2
import androidx.compose.runtime.Composer
import I6.f_2
import J0.c_2
import J6.l_2
import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationModifier

class FontSpanIndicationLambda(
    @JvmField val z: Any?,
    @JvmField val y: Int,
    @JvmField val A: Any?,
) : l_2(3), f_2 {

    /**
     * Only branch 0 reads p1 and p3; the other branch reads just p2.
     */
    override fun g(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (y) {
            0 -> {
                val spanStyle = p1 as SpanStyle
                val start = (p2 as Number).toInt()
                val end = (p3 as Number).toInt()
                val fontFamily = spanStyle.f
                val fontWeight = spanStyle.c ?: G0.l_2.A
                val fontStyle = spanStyle.d?.a ?: 0
                val fontSynthesis = spanStyle.e?.a ?: 1
                val intrinsics = (A as c_2).y
                val result = (intrinsics.B as e_2).b(fontFamily, fontWeight, fontStyle, fontSynthesis)
                val typeface: Typeface
                // Any other result is wrapped together with the previous intrinsics.G, stored back
                // there, and the typeface is read from the wrapper.
                if (result !is p_2) {
                    val holder = m4.f_2(result, intrinsics.G)
                    intrinsics.G = holder
                    typeface = holder.A as Typeface
                } else {
                    typeface = result.x as Typeface
                }
                (z as Spannable).setSpan(androidx.compose.ui.text.android.style.TypefaceSpan(typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // This branch returns Unit, while the other returns the IndicationModifier.
                Unit
            }
            else -> {
                val composer = p2 as Composer
                composer.startReplaceGroup(-353972293)
                val state = (z as Indication).b(A as z.l_2, composer)
                val changed = composer.f(state)
                var remembered = composer.G()
                // A new IndicationModifier is built and stored only when changed is true or the
                // remembered value is identical to I.l_2.a. Otherwise the earlier modifier is
                // returned.
                if (changed || remembered === I.l_2.a) {
                    remembered = IndicationModifier(state)
                    composer.updateRememberedValue(remembered)
                }
                composer.p(false)
                remembered as IndicationModifier
            }
        }
    }
}
