/*
 * Coroutine body that starts ad loading for an ApksViewModel and then installs a new
 * AdInjectionController as the model's fileScanner. The controller gets the view model's scope,
 * its dispatcher provider, its ad fetcher manager and two ApksViewModelSupplier instances. The
 * body never suspends and finishes in one pass.
 */
package apks.coroutines;

import androidx.lifecycle.ViewModelKt;

import ads.injection.AdInjectionController;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import normemex.packagemanager.presentation.fragments.allapks.ApksViewModel;
import kotlinx.coroutines.CoroutineScope;

public final class ApksInitSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ApksViewModel model;

    public ApksInitSuspendLambda(ApksViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.model = viewModel;
    }

    /**
     * create copies only the view model into a new instance for each start, so no state carries
     * over between runs.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApksInitSuspendLambda(this.model, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a new instance through create and runs its body directly. It returns Unit
        // whatever the body returns.
        ApksInitSuspendLambda apksInitSuspendLambda = (ApksInitSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        apksInitSuspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the coroutine was resumed with a failure, that failure is rethrown here, before any
        // side effect happens.
        ResultKt.throwOnFailure(obj);
        ApksViewModel apksViewModel = this.model;
        // Loading starts before the controller is built, and the same adFetcherManager instance is
        // then passed into the controller.
        apksViewModel.adFetcherManager.startLoading();
        // Replaces any earlier fileScanner. Kind 3 supplies the list's RecyclerView or null, and
        // kind 4 the list adapter. Both are read when invoked, not here.
        this.model.fileScanner = new AdInjectionController(
                ViewModelKt.getViewModelScope(apksViewModel),
                apksViewModel.dispatcherProvider,
                new ApksViewModelSupplier(apksViewModel, 3),
                new ApksViewModelSupplier(apksViewModel, 4),
                apksViewModel.adFetcherManager);
        return Unit.INSTANCE;
    }
}
