package apks.coroutines;

import androidx.lifecycle.V_2;

import ads.injection.AdInjectionController;
import com.bumptech.glide.c_2;
import app.coroutines.Continuation;
import core.Unit;
import coroutines.CoroutineLambdaBase;
import app.functional.Function2;
import intrinsics.CoroutineSingletons;
import normemex.packagemanager.presentation.fragments.allapks.ApksViewModel;
import tasks.CoroutineScope;

public final class ApksInitSuspendLambda extends CoroutineLambdaBase implements Function2 {
    public final ApksViewModel model;

    public ApksInitSuspendLambda(ApksViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.model = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApksInitSuspendLambda(this.model, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ApksInitSuspendLambda apksInitSuspendLambda = (ApksInitSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        apksInitSuspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.C(obj);
        ApksViewModel apksViewModel = this.model;
        // The manager is started first, and the same instance is then passed into the new
        // controller.
        apksViewModel.adFetcherManager.start();
        // Replaces any earlier fileScanner. Kind 3 supplies the loader's RecyclerView or null, and
        // kind 4 the pending file. Both are read when invoked, not here.
        this.model.fileScanner = new AdInjectionController(
                V_2.j(apksViewModel),
                apksViewModel.dispatcherProvider,
                new ApksViewModelSupplier(apksViewModel, 3),
                new ApksViewModelSupplier(apksViewModel, 4),
                apksViewModel.adFetcherManager);
        return Unit.INSTANCE;
    }
}
