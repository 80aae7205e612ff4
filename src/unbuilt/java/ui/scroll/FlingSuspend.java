/*
 * Continuation frame for FlingController.fling, with fields for a controller, tracker, callback
 * and velocity. Each resume stores the result, sets the sign bit of state and calls fling on the
 * owner with two nulls and this frame.
 */
package ui.scroll;

import app.functional.Function0;

public final class FlingSuspend extends suspend.ContinuationImpl {
    public FlingController controller;
    public base.Tracker tracker;
    public Function0 callback;
    public float velocity;
    public Object result;
    public int state;
    public final FlingController owner;

    public FlingSuspend(FlingController flingController, suspend.ContinuationImpl continuation) {
        super(continuation);
        this.owner = flingController;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.fling(null, null, this);
    }
}
