/*
 * Each search-bar query goes to ViewModelEventHandler action 1, which logs and calls
 * viewModel.search with that query text.
 */
package app.actions

import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.presentation.fragments.application.ApplicationViewModel

/**
 * Observes query changes
 */
class QueryObserver(
    private val viewModel: ApplicationViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sortFilterPackageStatus.queryFlow.collect(
            ViewModelEventHandler(viewModel, 1)
        )
    }
}
