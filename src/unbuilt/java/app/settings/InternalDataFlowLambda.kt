/*
 * Reads the store's start state and emits its payload when it is a B1.d_2. It throws for B1.e0_2
 * or B1.U_2 and returns for B1.S_2. In every other case, including after that first emission, it
 * goes on to pass the store's later states to the caller.
 */
package app.settings

import kotlinx.coroutines.flow.FlowCollector

class InternalDataFlowLambda(
    val store: B1.P_2
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val startState = T6.D_2.y(store.z.g(), B1.H_2(store, null)) as B1.c0_2
        // Emit the current value first, then follow the later updates.
        if (startState is B1.d_2) {
            collector.emit(startState.b)
        } else {
            if (startState is B1.e0_2) {
                throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            }
            if (startState is B1.U_2) {
                throw startState.b
            }
            if (startState is B1.S_2) {
                return
            }
        }
        val source = W6.o_2(store.D.y as W6.Y_2, 17, B1.w_2(2, null))
        val predicate = B1.x_2(startState, null)
        if (collector is W6.a0_2) {
            throw collector.x
        }
        // Case 1 of StateCollector forwards each later B1.d_2 payload to the collector and throws
        // on any other state.
        val mapper = StateCollector(1, collector)
        val matched = J6.r_2()
        source.collect(W6.d_2(matched, mapper, predicate))
    }
}
