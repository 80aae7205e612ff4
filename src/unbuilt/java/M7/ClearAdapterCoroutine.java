package M7;

import app.adapter.PackageFile;
import app.concurrent.CoroutineScope;
import app.coroutines.Continuation;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.jvm.CoroutineLambdaBase;
import app.core.Unit;
import app.functional.Function2;
import normemex.packagemanager.presentation.fragments.activity.ActivityViewModel;

public final class ClearAdapterCoroutine extends CoroutineLambdaBase implements Function2 {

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
        // Returns invokeSuspend's value directly, so callers can see null.
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        com.bumptech.glide.c_2.C(result);

        // navigator is null until a view has created the adapter.
        PackageFile adapter = this.viewModel.navigator;
        Unit resultUnit = null;
        // Without an adapter, nothing is cleared and null is returned instead of Unit.
        if (adapter != null) {
            adapter.clear();
            resultUnit = Unit.INSTANCE;
        }

        return resultUnit;
    }

}
