/*
 * Collects the sort flow into ViewModelEventSink kind 2, so each sort change reloads activities
 * with an empty query.
 */
package activitytab

import kotlinx.coroutines.CoroutineScope

import normemex.packagemanager.presentation.fragments.activity.ActivityViewModel

class SortFlowObserver(private val viewModel: ActivityViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.sortFilterPackageStatus.sortFlow.collect(ViewModelEventSink(viewModel, 2))
    }
}
