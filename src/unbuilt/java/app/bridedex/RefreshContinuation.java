/*
 * Coroutine frame for ApkRepository.refresh: on resume it records the incoming value, flags itself
 * and calls refresh again with itself as the continuation.
 */
package app.bridedex;

import continuations.ContinuationImpl;

public final
class RefreshContinuation extends ContinuationImpl {
    /**
     * repository, result and label are mutable slots shared with the resumed refresh call.
     */
    public ApkRepository repository;
    public Object result;
    public int label;
    public final ApkRepository owner;

    public RefreshContinuation(ApkRepository apkRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = apkRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks this frame as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.refresh(this);
    }
}
