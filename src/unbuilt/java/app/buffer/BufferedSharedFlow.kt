package app.buffer

import app.flow.BufferSnapshot
import app.flow.BufferedFlow
import app.flow.FlowCollector
import app.flow.RingBufferFactory
import normemex.packagemanager.utils.LoadingState

/**
 * A buffered flow implementation with shared state semantics.
 *
 * @property value The current value cached for new collectors when buffer
 * is empty.
 */
public class BufferedSharedFlow(value: LoadingState, replay: Int = 0) :
    BufferedFlow {
    var value : LoadingState = value
    val buffer = RingBufferFactory.create(
        replay,
        0,
        1,
    )

    override fun getSnapshot(): BufferSnapshot = buffer.getSnapshot()

    override suspend fun emit(value: LoadingState) {
        buffer.emit(value)
        this.value = value
    }

    override suspend fun collect(collector: FlowCollector<LoadingState>): Nothing {
        // Snapshot of the elements currently held for replay
        val replayValues = synchronized(buffer) {
            // Number of replay slots currently held, counted from replayIndex up to the head; zero
            // means nothing to replay.
            val replaySize = (buffer.headIndex() + buffer.bufferSize - buffer.replayIndex).toInt()
            if (replaySize == 0) {
                emptyList()
            } else {
                val result = ArrayList<Any?>(replaySize)
                val slots = buffer.slots!!
                for (i in 0 until replaySize) {
                    // Masking with slots.size - 1 wraps the index around the ring, which holds
                    // only when slots.size is a power of two, e.g. index 9 in 8 slots maps to 1.
                    val index = (buffer.replayIndex + i).toInt() and slots.size - 1
                    result.add(slots[index])
                }
                result
            }
        }

        // With no replay elements, the cached value is emitted so every new collector starts with
        // a state.
        if (replayValues.isEmpty()) {
            collector.emit(this.value)
        }

        return buffer.awaitAndCollect(collector)
    }

    override fun resetReplayCache() {
        buffer.resetReplayCache()
    }

    /**
     * The cached value changes only when the buffer accepted the element, so a rejected tryEmit
     * leaves it as it was.
     */
    override fun tryEmit(value: LoadingState): Boolean {
        return buffer.tryEmit(value).also {
            if (it) this.value = value
        }
    }
}
