/*
 * Mirrors the view model's loading state onto the fragment's progress views while the view
 * lifecycle is at least STARTED. repeatOnLifecycle restarts collection on each start and cancels
 * it on stop, so invoke suspends until the view lifecycle is destroyed.
 */
package activitytab

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import normemex.packagemanager.utils.LoadingState

class LifecycleCollector(
    private val fragment: ActivityFragment,
) {
    suspend fun invoke() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.loadingStateFlow.collect { state ->
                when (state) {
                    LoadingState.LOADED -> {
                        fragment.binding.progress.isVisible = false
                        // Each LOADED emission shows the empty state when the list has no rows.
                        fragment.binding.progressHolder.root.isVisible = fragment.viewModel.navigator?.getItems().isNullOrEmpty()
                    }
                    // LOADING only shows the spinner; the empty-state holder keeps whatever the
                    // last LOADED emission set.
                    LoadingState.LOADING -> {
                        fragment.binding.progress.isVisible = true
                    }
                }
            }
        }
    }
}
