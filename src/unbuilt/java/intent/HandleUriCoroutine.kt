package intent

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

/**
 * URI 处理挂起协程，接管路由分发器对 URI 的处理流程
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
