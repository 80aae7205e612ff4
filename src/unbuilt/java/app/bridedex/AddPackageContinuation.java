/*
 * Coroutine frame for the static ApkRepository.addPackage: on resume it keeps the value it was
 * resumed with, flags itself and calls addPackage again with itself, where label picks the step to
 * continue from.
 */
package app.bridedex;

import continuations.ContinuationImpl;

public final
class AddPackageContinuation extends ContinuationImpl {
    /**
     * repository, result and label are mutable slots for the resumed call; owner is fixed at
     * construction.
     */
    public ApkRepository repository;
    public Object result;
    public int label;
    public final ApkRepository owner;

    public AddPackageContinuation(ApkRepository apkRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = apkRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks this frame as being resumed
        this.label |= Integer.MIN_VALUE;
        return ApkRepository.addPackage(this.owner, null, this);
    }
}
