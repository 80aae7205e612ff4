/*
 * Forwards every package event from the repository's packageEventFlow to ViewModelEventSink kind
 * 3, which adds or removes list rows for that package.
 */
package activitytab

import kotlinx.coroutines.CoroutineScope

import normemex.packagemanager.presentation.fragments.activity.ActivityViewModel

import app.inspect.SubscribePackageUpdates

class SourceFlowObserver(
    private val dataSource: SubscribePackageUpdates,
    private val viewModel: ActivityViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        dataSource.repository.packageEventFlow.collect(ViewModelEventSink(viewModel, 3))
    }
}
