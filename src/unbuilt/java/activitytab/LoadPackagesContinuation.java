/*
 * Continuation object for ViewModelEventSink.handlePackageEvent. When resumed, invokeSuspend keeps
 * the result and sets the top bit of label. It then calls handlePackageEvent again with null and
 * this continuation, returning whatever that call returns.
 */
package activitytab;

import app.adapter.PackageFile;
import app.coroutines.Continuation;
import app.coroutines.jvm.ContinuationImpl;
import java.util.Iterator;
import normemex.packagemanager.presentation.fragments.activity.ActivityViewModel;

public final class LoadPackagesContinuation extends ContinuationImpl {

    public final ViewModelEventSink outer;

    public Object result;
    public int label;
    public ActivityViewModel viewModel;
    public PackageFile adapterRef;
    public PackageFile adapter;
    public Iterator iterator;

    public LoadPackagesContinuation(ViewModelEventSink outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.outer.handlePackageEvent(null, this);
    }

}
