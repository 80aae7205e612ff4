/*
 * Reloads the activity list whenever the filter flow emits, by collecting it into
 * ViewModelEventSink with kind 0.
 */
package activitytab

import kotlinx.coroutines.CoroutineScope

import normemex.packagemanager.presentation.fragments.activity.ActivityViewModel

class FilterFlowObserver(private val viewModel: ActivityViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.sortFilterPackageStatus.filterFlow.collect(ViewModelEventSink(viewModel, 0))
    }
}
