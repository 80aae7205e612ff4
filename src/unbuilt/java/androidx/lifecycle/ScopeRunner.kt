package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the given block in the coroutine scope.
 */
internal class ScopeRunner(
    private val block: suspend CoroutineScope.() -> Unit
) : suspend (CoroutineScope) -> Unit {

    /**
     * The block runs with the given scope as receiver and inherits its context.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        scope.block()
    }
}
