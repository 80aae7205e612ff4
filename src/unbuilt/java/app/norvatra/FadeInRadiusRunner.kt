/*
 * Suspend function object that animates a RippleAnimation's radiusProgress toward 1 over 225 ms,
 * easing fast out and slow in.
 */
package app.norvatra

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

class FadeInRadiusRunner(@JvmField val animation: RippleAnimation) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        animation.radiusProgress.animateTo(1.0f, tween(durationMillis = 225, easing = FastOutSlowInEasing))
    }
}
