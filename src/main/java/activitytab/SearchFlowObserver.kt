/*
 * Collects the query flow into ViewModelEventSink kind 1, so each emitted query reloads the
 * activity list with that text.
 */
package activitytab

import kotlinx.coroutines.CoroutineScope

import normemex.packagemanager.presentation.fragments.activity.ActivityViewModel

class SearchFlowObserver(private val viewModel: ActivityViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.sortFilterPackageStatus.queryFlow.collect(ViewModelEventSink(viewModel, 1))
    }
}
