/*
 * Coroutine frame for ApkRepository.scanDirectory: on resume it records the incoming value, flags
 * itself and calls scanDirectory with null, false and itself.
 */
package app.bridedex;

import continuations.ContinuationImpl;

import java.io.File;
import java.util.Iterator;

public final
class ScanFilesContinuation extends ContinuationImpl {
    /**
     * repository, file, iterator and flag are slots for values the directory scan keeps across a
     * suspension, such as an iterator part way through the files.
     */
    public ApkRepository repository;
    public File file;
    public Iterator iterator;
    public boolean flag;
    public Object result;
    public int label;
    public final ApkRepository owner;

    public ScanFilesContinuation(ApkRepository apkRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = apkRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks this frame as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.scanDirectory(null, false, this);
    }
}
