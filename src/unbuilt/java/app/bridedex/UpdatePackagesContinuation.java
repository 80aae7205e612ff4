/*
 * Coroutine frame for PackageRepository.updatePackages: on resume it stores the incoming value,
 * flags itself and calls updatePackages with a null first argument and itself.
 */
package app.bridedex;

import continuations.ContinuationImpl;

import java.util.concurrent.CopyOnWriteArrayList;

public final
class UpdatePackagesContinuation extends ContinuationImpl {
    /**
     * candidate, updated, packages and repository are slots the update keeps across suspensions;
     * packages is a CopyOnWriteArrayList, so a reader can iterate it while it changes.
     */
    public normemex.packagemanager.domain.model.Package candidate;
    public CopyOnWriteArrayList packages;
    public PackageRepository repository;
    public Object result;
    public int label;
    public final PackageRepository owner;
    public normemex.packagemanager.domain.model.Package updated;

    public UpdatePackagesContinuation(PackageRepository packageRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = packageRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks this frame as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.updatePackages(null, this);
    }
}
