package actions;

import androidx.lifecycle.ViewModelKt;

import app.actions.RefreshCoroutine;
import app.actions.ViewModelEventHandler;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import ads.injection.AdInjectionController;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import normemex.packagemanager.presentation.fragments.application.ApplicationViewModel;

/**
 * The Apps list's lazy jobs: kind 0 the page's refresh (RefreshCoroutine: a search of the loaded
 * packages while a query, sort or filter is set, else kind 1), kind 1 the subscription to the
 * loaded, installed and removed packages, 2 the ads of the list (3 and 4 give it the list view and
 * the adapter), any other kind the refresh and the ads.
 */
public final class ViewModelInitializer implements Function0<Object> {
    public final ApplicationViewModel viewModel;
    public final int kind;

    public ViewModelInitializer(ApplicationViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                // Runs on IO. Each call of kinds 0, 1 and 2 launches a new job.
                return BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        new RefreshCoroutine(viewModel, null));
            case 1:
                // The job lasts as long as the flow is collected: until the flow completes or the
                // view model's scope is cancelled.
                return BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        (scope, cont) -> viewModel.subscribePackageUpdates.repository.getPackageEventFlow()
                                .collect(new ViewModelEventHandler(viewModel, 3), (Continuation) cont));
            case 2:
                // Starts the ad cache and the controller that puts its ads into this list.
                viewModel.adFetcherManager.startLoading();
                // An empty context keeps the scope's own dispatcher, so the controller is built
                // there, not on IO as in kinds 0 and 1.
                return BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, cont) -> {
                            // Kinds 3 and 4 go in as functions, so the view and the adapter are
                            // read when invoked, not when the controller is built.
                            AdInjectionController controller = new AdInjectionController(ViewModelKt.getViewModelScope(viewModel),
                                    viewModel.dispatcherProvider, new ViewModelInitializer(viewModel, 3),
                                    new ViewModelInitializer(viewModel, 4), viewModel.adFetcherManager);
                            // Set before the loop starts, so the field already refers to the
                            // running controller.
                            viewModel.adController = controller;
                            controller.startLoop();
                            return Unit.INSTANCE;
                        });
            case 3:
                return viewModel.viewReference;
            case 4:
                return viewModel.adapter;
            default:
                // The fragment's start: the refresh, then the ads job, which is what a purchase
                // cancels.
                viewModel.lazyPrimary.getValue();
                return viewModel.lazyTertiary.getValue();
        }
    }
}
