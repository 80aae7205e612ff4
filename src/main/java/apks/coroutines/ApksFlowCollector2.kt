package apks.coroutines

import normemex.packagemanager.presentation.fragments.allapks.ApksFragment
import normemex.packagemanager.utils.LoadingState

suspend fun ApksFragment.collectLoadingFlow() {
    // Suspends for as long as the flow is active; each state goes to handleLoadingState in
    // emission order.
    getViewModel().loadingStateFlow.collect {
        handleLoadingState(it as LoadingState)
    }
}

/** Shows the list, the spinner or the empty state for a scan state. */
suspend fun ApksFragment.handleLoadingState(state: LoadingState) = ApksStateCollector2(this, 4).emit(state)
