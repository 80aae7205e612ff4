/*
 * Coroutine frame for ApkRepository.deletePackage: on resume it saves the incoming value, flags
 * itself and calls deletePackage with a null first argument and itself as the continuation.
 */
package app.bridedex;

import continuations.ContinuationImpl;

public final
class RemoveContinuation extends ContinuationImpl {
    public ApkRepository repository;
    public Object result;
    public int label;
    public final ApkRepository owner;

    public RemoveContinuation(ApkRepository apkRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = apkRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks this frame as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.deletePackage(null, this);
    }
}
