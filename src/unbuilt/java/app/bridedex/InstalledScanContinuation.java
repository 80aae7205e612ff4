/*
 * Coroutine frame for PackageRepository.scanInstalled: when resumed it records the value, flags
 * itself and calls scanInstalled again with itself as the only argument.
 */
package app.bridedex;

import continuations.ContinuationImpl;

import android.content.pm.PackageManager;

import java.util.Iterator;

public final
class InstalledScanContinuation extends ContinuationImpl {
    /**
     * repository, packageManager, iterator and currentPackage are slots for values the scan keeps
     * across a suspension, such as an iterator part way through a loop.
     */
    public PackageRepository repository;
    public PackageManager packageManager;
    public Iterator iterator;
    public normemex.packagemanager.domain.model.Package currentPackage;
    public Object result;
    public int label;
    public final PackageRepository owner;

    public InstalledScanContinuation(PackageRepository packageRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = packageRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks this frame as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.scanInstalled(this);
    }
}
