/*
 * Coroutine body that prepares the view model's adFetcherManager and then builds an
 * AdInjectionController on the view model's scope, storing it in searchJobHandle.
 */
package app.actions;

import androidx.lifecycle.ViewModelKt;

import ads.injection.AdInjectionController;
import continuations.CoroutineLambdaBase;
import jobs.CoroutineScope;
import normemex.packagemanager.presentation.fragments.application.ApplicationViewModel;

public final class InitServicesCoroutine extends CoroutineLambdaBase implements functions.Function2 {
    public final ApplicationViewModel viewModel;

    public InitServicesCoroutine(ApplicationViewModel applicationViewModel, coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = applicationViewModel;
    }

    @Override
    public final coroutines.Continuation create(Object obj, coroutines.Continuation continuation) {
        return new InitServicesCoroutine(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        InitServicesCoroutine initServicesCoroutine = (InitServicesCoroutine) create((CoroutineScope) obj, (coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        initServicesCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        intrinsics.CoroutineSingletons suspended = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        ApplicationViewModel applicationViewModel = viewModel;
        // prepare runs first; the same manager instance is then handed to the controller built
        // below.
        applicationViewModel.adFetcherManager.prepare();
        int i = 3;
        // viewModelScope is cancelled when the view model is cleared. The controller also gets the
        // dispatcher provider and two ViewModelCallback instances on the same view model, told
        // apart by 3 and 4. Each run replaces any earlier searchJobHandle.
        applicationViewModel.searchJobHandle = new AdInjectionController(ViewModelKt.getViewModelScope(applicationViewModel), applicationViewModel.dispatcherProvider, new ViewModelCallback(applicationViewModel, i), new ViewModelCallback(applicationViewModel, 4), applicationViewModel.adFetcherManager);
        return kotlin.Unit.INSTANCE;
    }
}
