package intent

import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Suspending coroutine that hands an input event to the router's dispatcher.
 */
internal class DispatchEventCoroutine(
    private val outer: IntentRouter,
    private val uri: Uri,
    private val event: InputEvent
) : suspend (CoroutineScope) -> Unit {
    /**
     * The uri and event captured at construction reach the dispatcher together when this runs.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        outer.dispatcher.dispatch(uri, event)
    }
}
