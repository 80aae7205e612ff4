package app.actions;

import continuations.CoroutineLambdaBase;
import jobs.CoroutineScope;

import normemex.packagemanager.presentation.fragments.application.ApplicationViewModel;

/**
 * Coroutine body that drops the current selection both in the adapter and in the view model.
 */
public final class ClearStateCoroutine extends CoroutineLambdaBase implements functions.Function2 {
    public final ApplicationViewModel viewModel;

    public ClearStateCoroutine(ApplicationViewModel applicationViewModel, coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = applicationViewModel;
    }

    @Override
    public final coroutines.Continuation create(Object obj, coroutines.Continuation continuation) {
        return new ClearStateCoroutine(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ClearStateCoroutine clearStateCoroutine = (ClearStateCoroutine) create((CoroutineScope) obj, (coroutines.Continuation) obj2);
        runtime.Unit unit = runtime.Unit.INSTANCE;
        clearStateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        intrinsics.CoroutineSingletons suspended = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.C(obj);
        ApplicationViewModel applicationViewModel = viewModel;
        adapters.PackageFile packageFile = applicationViewModel.fileStatusBus;
        if (packageFile != null) {
            // The adapter is cleared only when it exists; the selected list below is cleared
            // either way, so the two can still get out of step if the adapter is null.
            packageFile.clearSelection();
        }
        // Runs after the adapter is cleared, so the adapter never shows items that are gone from
        // the list.
        applicationViewModel.selectedPackages.clear();
        return runtime.Unit.INSTANCE;
    }
}
