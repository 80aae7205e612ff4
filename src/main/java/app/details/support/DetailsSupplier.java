/*
 * Yields a value from a details view model, chosen by the kind fixed at construction. Kind 0
 * starts a refresh coroutine, kind 1 fetches a RecyclerView from the view model's provider, and
 * any other kind returns the view model's adapter.
 */
package app.details.support;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import providers.RecyclerProvider;
import kotlin.jvm.functions.Function0;

import normemex.packagemanager.presentation.fragments.details.DetailsViewModel;

public final class DetailsSupplier implements Function0 {

    public final int kind;
    public final DetailsViewModel viewModel;

    public DetailsSupplier(DetailsViewModel detailsViewModel, int kind) {
        this.kind = kind;
        this.viewModel = detailsViewModel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                DetailsViewModel model = viewModel;
                CoroutineScope scope = ViewModelKt.getViewModelScope(model);
                // Dereferences the provider so that a null one throws before anything is launched.
                // The refresh itself runs on the IO dispatcher, and the returned Job belongs to
                // the view model's scope.
                model.dispatcherProvider.getClass();
                return BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new DetailsRefreshContinuation(model, null));
            }
            case 1: {
                RecyclerProvider supplier = viewModel.exportCoroutine;
                return supplier != null ? (RecyclerView) supplier.get() : null;
            }
            default:
                return viewModel.adapter;
        }
    }
}
