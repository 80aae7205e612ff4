package app.bridedex;

import continuations.ContinuationImpl;

/**
 * Suspended state of ApkRepository.refresh; repository keeps the receiver alive across the
 * suspension point.
 */
public final
class CheckContinuation extends ContinuationImpl {
    public ApkRepository repository;
    public Object result;
    public int label;
    public final ApkRepository this$0;

    public CheckContinuation(ApkRepository apkRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = apkRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks this frame as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refresh(this);
    }
}
