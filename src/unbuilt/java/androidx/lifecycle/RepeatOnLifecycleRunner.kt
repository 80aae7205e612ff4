/*
 * Suspends the caller while a lifecycle observer runs, built from the events entering and leaving
 * STARTED; the observer shares a job slot, a mutex and the continuation, and on exit any stored
 * job is cancelled and the observer removed.
 */
package androidx.lifecycle

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex

/**
 * Runs the scope block again each time the lifecycle enters the given state, for as long as it stays there.
 */
internal class RepeatOnLifecycleRunner(
    private val owner: Lifecycle,
    private val scope: CoroutineScope,
    private val block: suspend CoroutineScope.() -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(receiver: CoroutineScope) {
        // A lifecycle that is already destroyed returns at once, without registering an observer.
        if (owner.currentState == Lifecycle.State.DESTROYED) return

        val jobRef = Ref.ObjectRef<Job?>()
        val observerRef = Ref.ObjectRef<LifecycleObserver?>()

        try {
            suspendCancellableCoroutine<Unit> { continuation ->
                val startEvent = Lifecycle.Event.upTo(Lifecycle.State.STARTED)
                val cancelEvent = Lifecycle.Event.downFrom(Lifecycle.State.STARTED)
                val mutex = Mutex()
                val observer = RepeatObserver(
                    startEvent, jobRef, scope, cancelEvent, continuation, mutex, block
                )
                observerRef.element = observer
                owner.addObserver(observer)
            }
        } finally {
            // This finally block runs after resume, error or cancellation, so no job or observer
            // outlives this call.
            jobRef.element?.cancel(null)
            observerRef.element?.let { owner.removeObserver(it) }
        }
    }
}
