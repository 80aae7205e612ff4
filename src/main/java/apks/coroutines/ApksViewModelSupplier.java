package apks.coroutines;

import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import logging.LogUtils;
import normemex.packagemanager.presentation.fragments.allapks.ApksViewModel;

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
     * returns the list view or null. Any other kind returns the list adapter.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ApksViewModel apksViewModel = this.viewModel;
                CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(apksViewModel);
                // Kinds 0 and 2 name the background dispatcher. Kind 1 logs the class name and
                // passes no dispatcher.
                return BuildersKt.launch(viewModelScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new InitialLoadContinuation(apksViewModel, null));
            case 1:
                ApksViewModel apksViewModel2 = this.viewModel;
                LogUtils.log(apksViewModel2.getClass().getSimpleName());
                return BuildersKt.launch(ViewModelKt.getViewModelScope(apksViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApksRefreshSuspendLambda(apksViewModel2, null));
            case 2:
                ApksViewModel apksViewModel3 = this.viewModel;
                CoroutineScope viewModelScope2 = ViewModelKt.getViewModelScope(apksViewModel3);
                return BuildersKt.launch(viewModelScope2, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ApksInitSuspendLambda(apksViewModel3, null));
            case 3:
                // Kinds 3 and 4 are handed to AdInjectionController as suppliers, so they are read
                // each time the controller invokes them.
                Function0 listSupplier = this.viewModel.pendingAction;
                if (listSupplier != null) {
                    // The supplier's result is cast, so it must be a RecyclerView.
                    return (RecyclerView) listSupplier.invoke();
                }
                return null;
            default:
                return this.viewModel.adapter;
        }
    }
}
