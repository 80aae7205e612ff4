package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

/**
 * 协程作用域运行单元，驱动指定的作用域块逻辑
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
