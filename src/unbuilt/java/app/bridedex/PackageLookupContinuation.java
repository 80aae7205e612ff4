/*
 * Coroutine frame for PackageRepository.compare: on resume it stores the incoming value, flags
 * itself and calls compare again with itself as the continuation.
 */
package app.bridedex;

import continuations.ContinuationImpl;

public final
class PackageLookupContinuation extends ContinuationImpl {
    /**
     * candidate holds a Package the comparison keeps across a suspension.
     */
    public normemex.packagemanager.domain.model.Package candidate;
    public Object result;
    public int label;
    public final PackageRepository owner;

    public PackageLookupContinuation(PackageRepository packageRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = packageRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks this frame as being resumed
        this.label |= Integer.MIN_VALUE;
        // Casting null to Package gives the argument a static type for overload resolution.
        return this.owner.compare((normemex.packagemanager.domain.model.Package) null, this);
    }
}
