package flow

import app.scope.TaskScope
import app.sink.FlowSink
import app.state.MutableState
import collect.collectFlow
import unnamed.FlowBlock

/**
 * Runs the collection in the given scope, with a block made of the state, the sink and the callback.
 */
internal class FlowCollector(
    private val source: MutableState,
    private val sink: FlowSink,
    private val action: (Any?) -> Any?
) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        // All three constructor values go into one FlowBlock, which is passed with the caller's
        // scope.
        collectFlow(scope, FlowBlock(source, sink, action))
    }
}
