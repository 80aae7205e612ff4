/*
 * Searches the installed packages for a query. It sets loading and clears the shown list on the
 * main thread. It then keeps the matching packages, narrows them by the saved filter and orders
 * them by the saved sort. Each match goes to the list on the main thread before the state becomes
 * LOADED.
 */
package app.actions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import normemex.packagemanager.domain.model.Filter
import normemex.packagemanager.domain.model.Sort
import normemex.packagemanager.presentation.fragments.application.ApplicationViewModel
import normemex.packagemanager.utils.LoadingState
import app.inspect.GetFilteredPackages
import logging.LogUtils

suspend fun ApplicationViewModel.searchPackages(query: String) {
    LogUtils.log(javaClass.simpleName)
    loadingStateSource.value = LoadingState.loading()
    withContext(Dispatchers.Main) {
        ClearStateCoroutine(this@searchPackages, null).invoke(this, null)
    }

    LogUtils.log(GetFilteredPackages::class.java.simpleName)
    // The query and all four fields are lower-cased, so matching ignores case. For example, "
    // Chrome " becomes "chrome". An empty query matches every package.
    val searchString = query.trim().lowercase()
    val preferences = sortedFilteredPackage.status
    val sort = preferences.sort
    val filter = preferences.filter
    // The version code is matched as digits, so a query of "12" matches 1203.
    val filtered =
        sortedFilteredPackage.repository.repository.packages.filter { pkg ->
            pkg.name.lowercase().contains(searchString) ||
                pkg.packageName.lowercase().contains(searchString) ||
                pkg.versionName.lowercase().contains(searchString) ||
                pkg.versionCode.toString().contains(searchString)
        }

    // Any filter other than SYSTEM, USER or DISABLED keeps all matches.
    val filteredBySort =
        when (filter) {
            Filter.SYSTEM -> filtered.filter { it.isPreInstalled }
            Filter.USER -> filtered.filterNot { it.isPreInstalled }
            Filter.DISABLED -> filtered.filter { !it.applicationInfo.enabled }
            else -> filtered
        }

    // Any sort not listed keeps the filtered order unchanged.
    val sortedFiltered =
        when (sort) {
            Sort.AZ -> filteredBySort.sortedBy { it.name }
            Sort.ZA -> filteredBySort.sortedByDescending { it.name }
            Sort.RECENTLY_UPDATED -> filteredBySort.sortedByDescending { it.lastModified }
            Sort.RECENTLY_INSTALLED -> filteredBySort.sortedByDescending { it.firstInstallTime }
            Sort.DATA_USAGE_ASC -> filteredBySort.sortedBy { it.totalDataUsage }
            Sort.APP_SIZE_ASC -> filteredBySort.sortedBy { it.installedSize.totalSize }
            else -> filteredBySort
        }

    LogUtils.log(GetFilteredPackages::class.java.simpleName)

    // Each match is handed over on the main thread; stops early once cancelled.
    sortedFiltered.forEach { pkg ->
        val data = PackageListItem(pkg, query, sort)
        withContext(Dispatchers.Main) {
            ViewModelLoadCoroutine(this@searchPackages, data, null).invoke(this, null)
        }
        // ensureActive throws once the search is cancelled, so a cancelled run never reaches the
        // LOADED state below.
        currentCoroutineContext().ensureActive()
    }
    loadingStateSource.value = LoadingState.LOADED

    LogUtils.log(ApplicationViewModel::class.java.simpleName)
}
