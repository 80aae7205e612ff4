package app.details.support;

import concurrent.AppDispatchers;
import concurrent.CoroutineLauncher;

import viewmodel.ViewModelScope;

import androidx.lifecycle.V_2;
import androidx.recyclerview.widget.RecyclerView;

import providers.RecyclerProvider;
import functions.Function0;

import normemex.packagemanager.presentation.fragments.details.DetailsViewModel;

/**
 * Supplier for the details view model: kind 0 starts a refresh, 1 gives the recycler, others give
 * the backup job.
 */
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
                DetailsViewModel detailsViewModel2 = viewModel;
                ViewModelScope scope = V_2.j(detailsViewModel2);
                // Calling getClass fails fast with a null pointer if the dispatcher provider is
                // missing.
                detailsViewModel2.dispatcherProvider.getClass();
                // Returns the launched job so callers can cancel or wait for the refresh.
                return CoroutineLauncher.launch(scope, AppDispatchers.background, 0, new DetailsRefreshContinuation(detailsViewModel2, null), 2);
            }
            case 1: {
                RecyclerProvider supplier = viewModel.exportCoroutine;
                // Null when no recycler provider has been set.
                return supplier != null ? (RecyclerView) supplier.get() : null;
            }
            default:
                return viewModel.backupJob;
        }
    }
}
