/*
 * Coroutine body that removes one item from a given adapter. It runs at once when invoked and
 * never suspends.
 */
package activitytab;

import app.adapter.PackageFile;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.list.BindingVariable;

public final class RemoveItemCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Fixed at construction rather than looked up on the view model when the body runs, so the
     * removal always goes to this adapter.
     */
    public final PackageFile adapter;
    public final BindingVariable item;

    public RemoveItemCoroutine(PackageFile adapter, BindingVariable item, Continuation completion) {
        super(2, completion);
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new RemoveItemCoroutine(adapter, item, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        RemoveItemCoroutine coroutine = (RemoveItemCoroutine)
                this.create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        // invoke returns Unit whatever invokeSuspend returns.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Rethrows if the body is resumed with a failure.
        ResultKt.throwOnFailure(result);

        adapter.remove(item);

        return Unit.INSTANCE;
    }

}
