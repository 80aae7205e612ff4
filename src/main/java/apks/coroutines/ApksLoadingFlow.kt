package apks.coroutines

import normemex.packagemanager.presentation.fragments.allapks.ApksFragment

suspend fun ApksFragment.collectLoadingFlow() {
    // Suspends for as long as the flow is active; each state goes to handleLoadingState in
    // emission order.
    viewModel.loadingStateFlow.collect {
        // Mode 4 falls to ApksScreenCollector's default branch, which expects a LoadingState.
        handleLoadingState(it)
    }
}

/** Shows the list, the spinner or the empty state for a scan state. */
suspend fun ApksFragment.handleLoadingState(state: Any?) = ApksScreenCollector(this, 4).emit(state)
