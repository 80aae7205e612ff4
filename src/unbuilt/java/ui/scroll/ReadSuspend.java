/*
 * Continuation frame for ScrollState.read. Each resume stores the result, sets the sign bit of
 * state and calls read on the owner with this frame.
 */
package ui.scroll;

public final class ReadSuspend extends suspend.ContinuationImpl {
    public ScrollState scroll;
    public Object result;
    public int state;
    public final ScrollState owner;

    public ReadSuspend(ScrollState scrollState, suspend.ContinuationImpl continuation) {
        super(continuation);
        this.owner = scrollState;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.read(this);
    }
}
