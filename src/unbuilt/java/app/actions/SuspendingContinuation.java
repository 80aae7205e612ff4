/*
 * Continuation for handlePackageEvent. On resume it stores the incoming result, sets the sign bit
 * of label while keeping its lower bits, and calls handlePackageEvent again with itself and a null
 * first argument.
 */
package app.actions;

import continuations.ContinuationImpl;

public final class SuspendingContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ViewModelEventHandler owner;

    public SuspendingContinuation(ViewModelEventHandler viewModelEventHandler, coroutines.Continuation continuation) {
        super(continuation);
        this.owner = viewModelEventHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.handlePackageEvent(null, this);
    }
}
