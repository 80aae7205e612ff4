/*
 * Coroutine frame for PackageRepository.reload: on resume it stores the incoming value, flags
 * itself and calls reload with a null first argument and itself as the continuation.
 */
package app.bridedex;

import continuations.ContinuationImpl;

public final
class ReloadContinuation extends ContinuationImpl {
    /**
     * repository is a slot for the resumed call to keep its receiver.
     */
    public PackageRepository repository;
    public Object result;
    public int label;
    public final PackageRepository owner;

    public ReloadContinuation(PackageRepository packageRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = packageRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks this frame as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.reload(null, this);
    }
}
