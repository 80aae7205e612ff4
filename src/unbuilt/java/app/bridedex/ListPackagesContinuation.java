/*
 * Coroutine frame for PackageRepository.listPackages: resuming stores the incoming value in value,
 * flags the frame and calls listPackages again with this frame.
 */
package app.bridedex;

import continuations.ContinuationImpl;

import java.util.Iterator;
import java.util.List;

public final
class ListPackagesContinuation extends ContinuationImpl {
    /**
     * repository, list and state hold working values for the resumed call; state is typed as an
     * Iterator.
     */
    public PackageRepository repository;
    public List list;
    public Iterator state;
    public Object value;
    public int label;
    public final PackageRepository owner;

    public ListPackagesContinuation(PackageRepository packageRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = packageRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // sign bit marks this frame as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.listPackages(this);
    }
}
