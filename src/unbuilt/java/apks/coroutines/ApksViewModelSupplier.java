package apks.coroutines;

import androidx.lifecycle.V_2;
import androidx.recyclerview.widget.RecyclerView;

import app.functional.Function0;
import logging.LogUtils;
import normemex.packagemanager.presentation.fragments.allapks.ApksViewModel;
import tasks.AppDispatchers;
import tasks.CoroutineLauncher;
import viewmodel.ViewModelScope;

/** Suppliers bound to an {@link ApksViewModel}, selected by kind. */
public final class ApksViewModelSupplier implements Function0 {
    public final int kind;
    public final ApksViewModel viewModel;

    public ApksViewModelSupplier(ApksViewModel viewModel, int i) {
        this.kind = i;
        this.viewModel = viewModel;
    }

    /**
     * Kinds 0 to 2 launch work in the view model's scope and return what launch returns. Kind 3
     * returns the loader's view or null. Any other kind returns the pending file.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ApksViewModel apksViewModel = this.viewModel;
                ViewModelScope viewModelScope = V_2.j(apksViewModel);
                apksViewModel.dispatcherProvider.getClass();
                // Kinds 0 and 2 name the background dispatcher. Kind 1 logs the class name and
                // passes no dispatcher.
                return CoroutineLauncher.launch(viewModelScope, AppDispatchers.background, 0, new InitialLoadContinuation(apksViewModel, null), 2);
            case 1:
                ApksViewModel apksViewModel2 = this.viewModel;
                LogUtils.log(apksViewModel2.getClass().getSimpleName());
                return CoroutineLauncher.launch(V_2.j(apksViewModel2), null, 0, new ApksRefreshSuspendLambda(apksViewModel2, null), 3);
            case 2:
                ApksViewModel apksViewModel3 = this.viewModel;
                ViewModelScope viewModelScope2 = V_2.j(apksViewModel3);
                apksViewModel3.dispatcherProvider.getClass();
                return CoroutineLauncher.launch(viewModelScope2, AppDispatchers.background, 0, new ApksInitSuspendLambda(apksViewModel3, null), 2);
            case 3:
                // Kinds 3 and 4 are handed to AdInjectionController as suppliers, so they are read
                // each time the controller invokes them.
                ApksFragmentAction fileLoader = this.viewModel.fileLoader;
                if (fileLoader != null) {
                    // The loader's result is cast, so it must be a RecyclerView.
                    return (RecyclerView) fileLoader.invoke();
                }
                return null;
            default:
                return this.viewModel.pendingFile;
        }
    }
}
