package app.bridedex;

import continuations.ContinuationImpl;

/**
 * Suspended state of PackageRepository.reload, storing the receiver, the resume result and the
 * step label.
 */
public final
class ReloadContinuation extends ContinuationImpl {
    public PackageRepository repository;
    public Object result;
    public int label;
    public final PackageRepository this$0;

    public ReloadContinuation(PackageRepository packageRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = packageRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks this frame as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.reload(null, this);
    }
}
