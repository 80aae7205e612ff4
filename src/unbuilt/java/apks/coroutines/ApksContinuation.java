/*
 * Continuation for a suspended ApksDelegate.emit call; it stores the resume result and a label.
 */
package apks.coroutines;

import kotlin.coroutines.Continuation;
import coroutines.ContinuationImpl;

public final class ApksContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ApksDelegate outer;

    public ApksContinuation(ApksDelegate apksDelegate, Continuation continuation) {
        super(continuation);
        this.outer = apksDelegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the sign bit, so label 1 becomes 0x80000001 and the
        // lower bits keep their value.
        this.label |= Integer.MIN_VALUE;
        // emit is entered again with a null first argument and this continuation.
        return this.outer.emit(null, this);
    }
}
