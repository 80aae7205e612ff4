/*
 * Continuation frame for StateHolder.awaitState. Each resume stores the result, sets the sign bit
 * of state and calls awaitState again with the owner and this frame.
 */
package ui.scroll;

public final class AwaitSuspendState extends suspend.ContinuationImpl {
    public StateHolder source;
    public Object result;
    public int state;
    public final StateHolder owner;

    public AwaitSuspendState(StateHolder holder, suspend.ContinuationImpl continuation) {
        super(continuation);
        this.owner = holder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return StateHolder.awaitState(this.owner, this);
    }
}
