package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 生命周期块运行工作单元，随生命周期在主调度器上驱动作用域块逻辑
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
