/*
 * Wraps a stored block so it can be called as a two- or three-argument composable inside a restart
 * group keyed by key. Both invoke overloads follow the same order: start the group, track the
 * scope, build dirty bits from composer.changed(this) ORed with the caller's bits, call _block,
 * end the group and attach a value to the returned scope. _block must be the Function2 or
 * Function3 that matches the overload used, or its cast throws.
 */
package compose.lambda

import I.n0_2
import androidx.compose.runtime.Composer
import Q.f_2
import app.tasks.RecomposeCallback
import java.util.ArrayList

class ComposableLambdaImpl(
    val key: Int,
    var _block: Any?,
    val tracked: Boolean
) : Function2<Any?, Any?, Any?>, Function3<Any?, Any?, Any?, Any?> {

    /**
     * scope holds one remembered scope, and scopes is created only when a scope fails the f_2.c
     * test against it.
     */
    var scope: n0_2? = null
    var scopes: ArrayList<n0_2>? = null

    override fun invoke(composer: Any?, changed: Any?): Any? {
        val composer = composer as Composer
        val changed = (changed as Number).toInt()
        composer.startRestartGroup(key)

        trackScope(composer)

        val dirty = (if (composer.changed(this)) {
            f_2.a(2, 0)
        } else {
            f_2.a(1, 0)
        }) or changed

        val result = (_block as Function2<Any?, Any?, Any?>).invoke(composer, dirty)
        val scope = composer.endRestartGroup()
        scope?.d = this
        return result
    }

    fun trackScope(composer: Composer) {
        if (tracked) {
            composer.recomposeScope?.let {
                it.a = it.a or 1
                // A scope that passes f_2.c against the single slot replaces it; otherwise the
                // list is searched with the same test, a hit is overwritten in place and a miss is
                // appended.
                if (f_2.c(scope, it)) {
                    scope = it
                } else {
                    val scopes = scopes
                    if (scopes == null) {
                        this.scopes = arrayListOf(it)
                    } else {
                        val size = scopes.size
                        for (i in 0 until size) {
                            if (f_2.c(scopes.get(i), it)) {
                                scopes[i] = it
                                return
                            }
                        }
                        scopes.add(it)
                    }
                }
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        composer.startRestartGroup(key)

        trackScope(composer)

        val dirty = (if (composer.changed(this)) {
            f_2.a(2, 1)
        } else {
            f_2.a(1, 1)
        }) or changed

        val result = (_block as Function3<Any?, Any?, Any?, Any?>).invoke(
            p1,
            composer,
            dirty,
        )

        val scope = composer.endRestartGroup()
        // The callback keeps p1 and the caller's original changed value, not dirty.
        scope?.d = RecomposeCallback(this, p1, changed, 4)
        return result
    }

}
