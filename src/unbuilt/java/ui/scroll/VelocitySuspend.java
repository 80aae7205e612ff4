/*
 * Continuation frame for FlingDispatcher.postFling. Each resume stores the result, sets the sign
 * bit of state and calls postFling on the owner with two zero values and this frame.
 */
package ui.scroll;

public final class VelocitySuspend extends suspend.ContinuationImpl {
    public long value;
    public Object result;
    public int state;
    public final dispatch.FlingDispatcher owner;

    public VelocitySuspend(dispatch.FlingDispatcher dispatcher, suspend.ContinuationImpl continuation) {
        super(continuation);
        this.owner = dispatcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.postFling(0L, 0L, this);
    }
}
