package intent

import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.CoroutineScope

/**
 * 事件分发挂起协程，接管路由分发器对输入事件的分发流程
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
