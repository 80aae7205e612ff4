package app.buffer

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import normemex.packagemanager.utils.LoadingState

/**
 * A buffered flow implementation with shared state semantics.
 *
 * @property value The current value cached for new collectors when buffer
 * is empty.
 */
public class BufferedSharedFlow(value: LoadingState, replay: Int = 0) :
    MutableSharedFlow<LoadingState> {
    @JvmField
    var value : LoadingState = value
    val buffer = MutableSharedFlow<LoadingState>(
        replay,
        0,
        BufferOverflow.SUSPEND,
    )

    override val replayCache: List<LoadingState> get() = buffer.replayCache

    override val subscriptionCount: StateFlow<Int> get() = buffer.subscriptionCount

    override suspend fun emit(value: LoadingState) {
        buffer.emit(value)
        this.value = value
    }

    override suspend fun collect(collector: FlowCollector<LoadingState>): Nothing {
        // Snapshot of the elements currently held for replay
        val replayValues = buffer.replayCache

        // With no replay elements, the cached value is emitted so every new collector starts with
        // a state.
        if (replayValues.isEmpty()) {
            collector.emit(this.value)
        }

        return buffer.collect(collector)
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
