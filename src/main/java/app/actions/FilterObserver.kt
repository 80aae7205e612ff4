/*
 * Each filter change goes to ViewModelEventHandler action 0, which logs and reruns the view model
 * search with an empty query.
 */
package app.actions

import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.presentation.fragments.application.ApplicationViewModel

/**
 * Observes filter changes
 */
class FilterObserver(
    private val viewModel: ApplicationViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sortFilterPackageStatus.filterFlow.collect(
            ViewModelEventHandler(viewModel, 0)
        )
    }
}
