package androidx.compose.runtime.collection

import kotlin.sequences.SequenceScope

/**
 * Yields each element whose slot is marked full, in slot order. A metadata array of one word gives
 * a last group of -1, so nothing is yielded.
 */
suspend fun SequenceScope<Any?>.yieldElements(source: ScatterSetWrapper<Any?>) {
    val table = source.set
    val metadata = table.a
    val elements = table.elements

    var group = 0
    // The final metadata word is never scanned as a group, so an array of N words gives groups 0
    // to N-2.
    val lastGroup = metadata.size - 2

    while (group <= lastGroup) {
        var word = metadata[group]
        // Groups whose slots are all empty or deleted hold nothing to yield
        if ((word.inv() shl 7) and word and 0x8080808080808080uL.toLong() != 0x8080808080808080uL.toLong()) {
            // Only the last group may be partly used
            val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
            for (index in 0 until slotCount) {
                // A control byte below 128 marks a full slot; any other value is skipped.
                if ((word and 0xFF) < 128) {
                    // The slot index is group times 8 plus position, so position 3 of group 2
                    // reads element 19.
                    this.yield(elements[(group shl 3) + index])
                }

                // Moves the next slot's control byte into the low 8 bits.
                word = word shr 8
            }

            // Only the last group gives fewer than 8 slots, so the walk ends there.
            if (slotCount != 8) {
                return
            }
        }

        if (group == lastGroup) {
            break
        }

        group++
    }
}
