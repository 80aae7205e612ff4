/*
 * Continuation frame for StateHolder.saveState. Each resume stores the result, sets the sign bit
 * of state and calls saveState again with the owner, a null argument and this frame.
 */
package ui.scroll;

public final class SaveStateSuspend extends suspend.ContinuationImpl {
    public StateHolder source;
    public AddPackageContinuation addPackage;
    public Object result;
    public int state;
    public final StateHolder owner;

    public SaveStateSuspend(StateHolder holder, suspend.ContinuationImpl continuation) {
        super(continuation);
        this.owner = holder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return StateHolder.saveState(this.owner, null, this);
    }
}
