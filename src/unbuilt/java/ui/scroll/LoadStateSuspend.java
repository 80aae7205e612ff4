/*
 * Continuation frame for StateHolder.loadState. Each resume stores the result, sets the sign bit
 * of state and calls loadState again with the owner, a null argument and this frame.
 */
package ui.scroll;

public final class LoadStateSuspend extends suspend.ContinuationImpl {
    public StateHolder source;
    public LoadPackagesContinuation loadPackages;
    public interaction.Request request;
    public Object result;
    public int state;
    public final StateHolder owner;

    public LoadStateSuspend(StateHolder holder, suspend.ContinuationImpl continuation) {
        super(continuation);
        this.owner = holder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return StateHolder.loadState(this.owner, null, this);
    }
}
