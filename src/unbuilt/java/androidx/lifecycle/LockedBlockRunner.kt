/*
 * Runs a suspending block under a mutex so that invocations sharing the mutex run one at a time.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex

/**
 * Runs the scope block while holding the mutex.
 */
internal class LockedBlockRunner(
    private val lock: Mutex,
    private val block: suspend CoroutineScope.() -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        lock.lock(null)
        try {
            coroutineScope(ScopeRunner(block))
        } finally {
            // Unlocks on failure or cancellation too, so waiting callers can proceed.
            lock.unlock(null)
        }
    }
}
