package M7

import androidx.lifecycle.l

import normemex.packagemanager.utils.LoadingState

class LifecycleCollector(
    private val fragment: ActivityFragment,
) {
    suspend fun invoke() {
        // Collection runs inside the view lifecycle owner's block, so the spinner and item refresh
        // only touch the fragment's view through this owner.
        fragment.viewLifecycleOwner.l {
            fragment.viewModel.loadingStateFlow.collect { state ->
                when (state) {
                    LoadingState.LOADED -> {
                        fragment.mcrRefresh.isRefreshing = false
                        // The refresh runs on every LOADED emission, even with a null fetcher
                        // manager.
                        fragment.refreshAllItems(fragment.viewModel.adFetcherManager)
                    }
                    LoadingState.LOADING -> {
                        fragment.mcrRefresh.isRefreshing = true
                    }
                }
            }
        }
    }
}
