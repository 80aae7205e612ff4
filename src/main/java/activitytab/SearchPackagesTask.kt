/*
 * Rebuilds the activity list for one query. It marks the state as loading and clears the list on
 * the main dispatcher. Each package from sortedFilteredPackage is then wrapped in a PackageItem
 * and added on the main dispatcher, and the state ends as LOADED.
 */
package activitytab

import logging.LogUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

import normemex.packagemanager.presentation.fragments.activity.ActivityViewModel
import normemex.packagemanager.utils.LoadingState

class SearchPackagesTask(
    private val viewModel: ActivityViewModel,
    private val query: String,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        LogUtils.log(viewModel.javaClass.simpleName)
        viewModel.loadingState.value = LoadingState.loading()

        withContext(viewModel.dispatcherProvider.main) {
            clearList(viewModel)
        }

        for (item in viewModel.sortedFilteredPackage(query)) {
            val packageItem = PackageItem(item, query)
            withContext(viewModel.dispatcherProvider.main) {
                addResult(viewModel, packageItem)
            }

            // If the search is cancelled, it throws here between items, so LOADED is never set for
            // it.
            scope.ensureActive()
        }

        viewModel.loadingState.value = LoadingState.LOADED

        LogUtils.log("ActivityViewModel")
    }
}
