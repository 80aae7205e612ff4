/*
 * Continuation frame with a slot for a FlingState. Each resume stores the result, sets the sign
 * bit of state and calls e_2.e with null and this frame.
 */
package ui.scroll;

import kotlin.coroutines.Continuation;

public final class PreFlingSuspend extends suspend.ContinuationImpl {
    public pointer.FlingState flingState;
    public Object result;
    public int state;

    public PreFlingSuspend(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return com.bumptech.glide.e_2.e(null, this);
    }
}
