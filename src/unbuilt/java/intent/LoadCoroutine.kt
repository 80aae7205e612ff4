package intent

import kotlinx.coroutines.CoroutineScope

/**
 * Suspending coroutine that runs the router's dispatcher load.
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
