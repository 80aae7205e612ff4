package K0

import C0.z_2
import G0.e_2
import G0.p_2
import I.o_2
import I6.f_2
import J0.c_2
import J6.l_2
import android.graphics.Typeface
import android.text.Spannable
import x.Y_2
import x.b0_2

/**
 * y selects what g does: 0 sets a typeface span on the Spannable z; any other value reads
 * remembered state through the composer.
 */
class b_2(
    @JvmField val z: Any?,
    @JvmField val y: Int,
    @JvmField val A: Any?,
) : l_2(3), f_2 {

    override fun g(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (y) {
            0 -> {
                val spanStyle = p1 as z_2
                val start = (p2 as Number).toInt()
                val end = (p3 as Number).toInt()
                val fontFamily = spanStyle.f
                val fontWeight = spanStyle.c ?: G0.l_2.A
                // Missing style or synthesis fall back to 0 and 1.
                val fontStyle = spanStyle.d?.a ?: 0
                val fontSynthesis = spanStyle.e?.a ?: 1
                val resolver = (A as c_2).y
                val result = (resolver.B as e_2).b(fontFamily, fontWeight, fontStyle, fontSynthesis)
                val typeface: Typeface
                // Any other result is wrapped together with the previous resolver.G, stored back
                // there, and the typeface is read from the wrapper.
                if (result !is p_2) {
                    val holder = m4.f_2(result, resolver.G)
                    resolver.G = holder
                    typeface = holder.A as Typeface
                } else {
                    typeface = result.x as Typeface
                }
                (z as Spannable).setSpan(E0.b_2(1, typeface), start, end, 33)
                Unit
            }
            else -> {
                val composer = p2 as o_2
                composer.P(-353972293)
                val state = (z as Y_2).b(A as z.l_2, composer)
                val changed = composer.f(state)
                var remembered = composer.G()
                // Rebuilt only when the state changed or nothing has been remembered yet.
                if (changed || remembered === I.l_2.a) {
                    remembered = b0_2(state)
                    composer.Y(remembered)
                }
                composer.p(false)
                remembered as b0_2
            }
        }
    }
}
