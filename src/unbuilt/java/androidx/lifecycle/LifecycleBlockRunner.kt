package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the block with the lifecycle, on the main dispatcher.
 */
internal class LifecycleBlockRunner(
    private val owner: Lifecycle,
    private val block: suspend CoroutineScope.() -> Unit
) : suspend (CoroutineScope) -> Unit {

    /**
     * Lifecycle observers must be added on the main thread, and immediate skips a redispatch when
     * already there.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main.immediate, RepeatOnLifecycleRunner(owner, scope, block))
    }
}
