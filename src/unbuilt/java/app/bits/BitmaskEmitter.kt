/*
 * The i method binds a collector by building a fresh emitter through b, which shares the same
 * state, and then runs l on it. Each collection therefore gets its own collector while the bitmask
 * data stays shared.
 */
package app.bits

import B6.i_2
import I6.e_2
import Q6.f_2
import z6.d_2

/**
 * Yields the ids in [BitmaskState.indexed], then the set bits of the lower
 * and upper words, shifted by [BitmaskState.offset].
 */
internal class BitmaskEmitter(
    private val state: BitmaskState,
    completion: d_2<Any?>,
): i_2(completion), e_2<f_2, d_2<Unit>, Any?> {
    /**
     * Assigned only in b on the new instance, before l reads it.
     */
    private lateinit var collector: f_2

    override suspend fun l(result: Any?): Any? {
        val indexed = state.indexed
        // A null indexed list is skipped, and repeated ids are emitted as often as they appear.
        if (indexed != null) {
            for (offset in indexed) {
                collector.b(offset)
            }
        }
        val lowerBound = state.count
        if (lowerBound != 0L) {
            for (i in 0..63) {
                // With count 0b101 and offset 10, bits 0 and 2 emit 10 and 12.
                if (lowerBound and (1L shl i) != 0L) {
                    collector.b(i + state.offset)
                }
            }
        }
        val upperBound = state.upperBits
        if (upperBound == 0L) return Unit
        for (i in 0..63) {
            if (upperBound and (1L shl i) != 0L) {
                // Upper-word bit i maps past the 64 lower positions, so bit 0 with offset 10 emits
                // 74.
                collector.b(i + 64 + state.offset)
            }
        }
        return Unit
    }

    override fun b(value: Any?, completion: d_2<Any?>): d_2<Unit> {
        return BitmaskEmitter(state, completion).also {
            it.collector = value as f_2
        } as d_2<Unit>
    }

    override suspend fun i(collector: f_2, completion: d_2<Unit>): Any? {
        return (b(collector, completion as d_2<Any?>) as BitmaskEmitter).l(
            Unit
        )
    }
}
