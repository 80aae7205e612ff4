/*
 * Coroutine frame for LocalDataSource.save: on resume it stores the incoming value, flags itself
 * and calls save again with a null first argument and itself.
 */
package app.bridedex;

import app.flow.LocalDataSource;
import continuations.ContinuationImpl;
import coroutines.Continuation;

public final
class SaveContinuation extends ContinuationImpl {
    /**
     * source is a slot separate from the fixed owner, kept for the resumed call.
     */
    public LocalDataSource source;
    public Object result;
    public int label;
    public final LocalDataSource owner;

    public SaveContinuation(LocalDataSource localDataSource, Continuation continuation) {
        super(continuation);
        this.owner = localDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks this frame as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.save(null, this);
    }
}
