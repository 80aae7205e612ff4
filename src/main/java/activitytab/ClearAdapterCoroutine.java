/*
 * Coroutine body that empties the view model's list adapter. invoke creates a fresh instance for
 * the continuation and runs invokeSuspend at once, and the body never suspends.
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
import normemex.packagemanager.presentation.fragments.activity.ActivityViewModel;

public final class ClearAdapterCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ActivityViewModel viewModel;

    public ClearAdapterCoroutine(ActivityViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ClearAdapterCoroutine(viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ClearAdapterCoroutine coroutine = (ClearAdapterCoroutine)
                create((CoroutineScope) scope, (Continuation) continuation);
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Rethrows if the body is resumed with a failure.
        ResultKt.throwOnFailure(result);

        PackageFile adapter = this.viewModel.navigator;
        // Returns Unit after clearing, or null when the view model has no adapter, so the caller
        // can tell whether anything was cleared.
        Unit resultUnit = null;
        if (adapter != null) {
            adapter.clear();
            resultUnit = Unit.INSTANCE;
        }

        return resultUnit;
    }

}
