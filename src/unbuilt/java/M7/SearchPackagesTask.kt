package M7

import Q6.h_2

import W7.loading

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
        h_2.n(viewModel.javaClass.simpleName)
        // Loading is set before the list is rebuilt; it becomes LOADED only if the loop finishes.
        viewModel.loadingState.value = LoadingState.loading()

        withContext(viewModel.dispatchers.main) {
            loadPackages(viewModel)
        }

        // Each result is added on the main dispatcher separately, so items show up one at a time.
        for (item in viewModel.sortedFilteredPackage(query)) {
            val packageItem = PackageItem(item, query)
            withContext(viewModel.dispatchers.main) {
                addResult(viewModel, packageItem)
            }

            // Checked after each added item, so cancellation stops partway and leaves the state
            // loading.
            scope.ensureActive()
        }

        viewModel.loadingState.value = LoadingState.LOADED

        h_2.n("ActivityViewModel")
    }
}
