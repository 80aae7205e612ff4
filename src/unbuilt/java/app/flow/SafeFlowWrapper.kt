/*
 * Runs a completion handler around collecting a wrapped source: after a failure the handler gets
 * the cause and the failure is rethrown, and after normal completion it gets null and may still
 * emit downstream.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import com.google.android.gms.internal.measurement.P1_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.ThrowingCollector
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.flow.invokeSafely
import kotlin.coroutines.coroutineContext

/** Runs [errorHandler] with the failure cause, or with null after the delegate completes normally. */
class SafeFlowWrapper(
    val delegate: P1_2,
    val errorHandler: suspend FlowCollector<Any?>.(Throwable?) -> Unit
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        try {
            delegate.c(collector)
        } catch (throwable: Throwable) {
            // ThrowingCollector makes any emit from the handler throw the original failure, so the
            // handler can react to the error but cannot emit values.
            ThrowingCollector(throwable).invokeSafely(errorHandler, throwable)
            throw throwable
        }
        // SafeCollector ties the handler's emits to this coroutine's context, and the finally
        // block releases it even if the handler throws.
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            safeCollector.errorHandler(null)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }
}
