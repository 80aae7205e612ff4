package intent

import kotlinx.coroutines.CoroutineScope

/**
 * 加载挂起协程，接管路由分发器的加载流程
 */
internal class LoadCoroutine(
    private val outer: IntentRouter
) : suspend (CoroutineScope) -> Any? {
    /**
     * The dispatcher's load result is returned unchanged, and the scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return outer.dispatcher.load()
    }
}
