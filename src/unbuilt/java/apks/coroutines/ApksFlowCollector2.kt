package apks.coroutines

import normemex.packagemanager.presentation.fragments.allapks.ApksFragment

suspend fun ApksFragment.collectLoadingFlow() {
    // Suspends for as long as the flow is active; each state goes to handleLoadingState in
    // emission order.
    viewModel.loadingStateFlow.collect {
        handleLoadingState(it)
    }
}
