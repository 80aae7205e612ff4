package actions;

import androidx.lifecycle.ViewModelKt;

import app.actions.ViewModelEventHandler;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import normemex.packagemanager.presentation.fragments.application.ApplicationViewModel;

/**
 * The Apps list's lazy jobs: kind 0 the first load for the shared query, kind 1 the subscription
 * to installed and removed packages, any other kind the ad cache of the list.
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
                viewModel.search(viewModel.sortFilterPackageStatus.query);
                return viewModel.searchJob;
            case 1:
                return BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        (scope, cont) -> viewModel.subscribePackageUpdates.repository.getPackageEventFlow()
                                .collect(new ViewModelEventHandler(viewModel, 3), (Continuation) cont));
            default:
                viewModel.adFetcherManager.startLoading();
                return Unit.INSTANCE;
        }
    }
}
