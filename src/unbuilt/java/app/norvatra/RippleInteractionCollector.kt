/*
 * Collects the source's interactions for as long as the calling coroutine runs, handing each to
 * ApkFlowHandler mode 0 with that coroutine's scope, so presses draw ripples on the instance.
 */
package app.norvatra

import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.CoroutineScope

class RippleInteractionCollector(
    @JvmField val interactionSource: MutableInteractionSource,
    @JvmField val instance: RippleIndicationInstance
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        interactionSource.interactions.collect(ApkFlowHandler(instance, 0, scope))
    }
}
