/*
 * Suspend function object that animates a RippleAnimation's alphaProgress toward 1 over 75 ms with
 * linear easing.
 */
package app.norvatra

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

class FadeInAlphaRunner(@JvmField val animation: RippleAnimation) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        animation.alphaProgress.animateTo(1.0f, tween(durationMillis = 75, easing = LinearEasing))
    }
}
