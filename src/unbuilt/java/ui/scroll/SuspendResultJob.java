/*
 * Continuation frame for ScrollDecay.decay. Each resume stores the result, sets the sign bit of
 * state and calls decay with two nulls and this frame.
 */
package ui.scroll;

import kotlin.coroutines.Continuation;

public final class SuspendResultJob extends suspend.ContinuationImpl {
    public pointer.FlingState flingState;
    public pointer.AnimationState animation;
    public Object result;
    public int state;

    public SuspendResultJob(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return ScrollDecay.decay(null, null, this);
    }
}
