/*
 * Each sort change goes to ViewModelEventHandler action 2, which logs and reruns the view model
 * search with an empty query.
 */
package app.actions

import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.presentation.fragments.application.ApplicationViewModel

/**
 * Observes sort changes
 */
class SortObserver(
    private val viewModel: ApplicationViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sortFilterPackageStatus.sortFlow.collect(
            ViewModelEventHandler(viewModel, 2)
        )
    }
}
