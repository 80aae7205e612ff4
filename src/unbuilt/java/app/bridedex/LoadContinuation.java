/*
 * Coroutine frame for LocalDataSource.load: on resume it saves the incoming value, flags itself
 * and calls load with a null first argument and itself, so label can select where to continue.
 */
package app.bridedex;

import app.flow.LocalDataSource;
import continuations.ContinuationImpl;
import coroutines.Continuation;

public final
class LoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LocalDataSource owner;

    public LoadContinuation(LocalDataSource localDataSource, Continuation continuation) {
        super(continuation);
        this.owner = localDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks this frame as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, this);
    }
}
