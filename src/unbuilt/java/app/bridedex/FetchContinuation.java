/*
 * Resumption frame for ApkFlowHandler: on resume it stores the incoming value, flags itself and
 * re-enters the handler's invokeSuspend with a null first argument and itself as the continuation,
 * so label can pick the next step.
 */
package app.bridedex;

import app.norvatra.ApkFlowHandler;
import continuations.ContinuationImpl;
import coroutines.Continuation;

public final
class FetchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ApkFlowHandler owner;

    public FetchContinuation(ApkFlowHandler apkFlowHandler, Continuation continuation) {
        super(continuation);
        this.owner = apkFlowHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks this frame as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.invokeSuspend((Object) null, this);
    }
}
