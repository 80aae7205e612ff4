package app.details.support

import ads.injection.AdInjectionController
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.presentation.fragments.details.DetailsViewModel
import kotlin.coroutines.Continuation

/**
 * Starts loading the details screen's native ads and builds the controller that places them in
 * its list (the view model's menuFlow job); DetailsSupplier kinds 1 and 2 give it the list and its
 * adapter.
 */
class DetailsRefreshContinuation(
    private val viewModel: DetailsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Loading starts before the controller exists, so the controller is handed a fetcher that
        // is already running.
        viewModel.adFetcherManager.startLoading()
        // Assigning loadJob overwrites whatever it held; supplier kind 1 gives the list and kind 2
        // its adapter.
        viewModel.loadJob = AdInjectionController(
            viewModel.viewModelScope, viewModel.dispatcherProvider,
            DetailsSupplier(viewModel, 1), DetailsSupplier(viewModel, 2), viewModel.adFetcherManager
        )
    }
}
