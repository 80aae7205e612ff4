package intent

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

/**
 * Suspending coroutine that hands a URI to the router's dispatcher.
 */
internal class HandleUriCoroutine(
    private val outer: IntentRouter,
    private val uri: Uri
) : suspend (CoroutineScope) -> Unit {
    /**
     * This forwards the captured uri and completes when the dispatcher's handle call returns.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        outer.dispatcher.handle(uri)
    }
}
