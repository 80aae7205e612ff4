package apks.coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import normemex.packagemanager.presentation.fragments.allapks.ApksFragment

suspend fun ApksFragment.setupFlowCollection() {
    // Collection stops when the view drops below STARTED and starts again on return.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectLoadingFlow()
    }
}
