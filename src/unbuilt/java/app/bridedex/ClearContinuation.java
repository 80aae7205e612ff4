package app.bridedex;

import continuations.ContinuationImpl;

/**
 * Suspended state of the static ApkRepository.addPackage, so the receiver is passed explicitly on
 * resume.
 */
public final
class ClearContinuation extends ContinuationImpl {
    public ApkRepository repository;
    public Object result;
    public int label;
    public final ApkRepository this$0;

    public ClearContinuation(ApkRepository apkRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = apkRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks this frame as being resumed
        this.label |= Integer.MIN_VALUE;
        return ApkRepository.addPackage(this.this$0, null, this);
    }
}
