package app.actions

import app.search.PackageSearch
import common.loading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import normemex.packagemanager.domain.model.Filter
import normemex.packagemanager.domain.model.Sort
import normemex.packagemanager.presentation.fragments.application.ApplicationViewModel
import normemex.packagemanager.utils.LoadingState
import tracing.SentryTracerHelper

suspend fun ApplicationViewModel.searchPackages(query: String) {
    SentryTracerHelper.trace(javaClass.simpleName)
    loadingState.value = LoadingState.loading()
    withContext(Dispatchers.Main) {
        // The list is cleared before matching starts, so results from an earlier query are never
        // shown beside new ones.
        clearPackageList()
    }

    SentryTracerHelper.trace(PackageSearch::class.java.simpleName)
    // Both sides are lowercased, so "Maps " matches a name like "GoogleMaps". An empty query
    // matches every package.
    val searchString = query.trim().lowercase()
    val preferences = packageSearch.preferences
    val sort = preferences.sort
    val filter = preferences.filter
    val filtered =
        packageSearch.repository.cache.packages.filter { pkg ->
            pkg.name.lowercase().contains(searchString) ||
                pkg.packageName.lowercase().contains(searchString) ||
                pkg.versionName.lowercase().contains(searchString) ||
                pkg.versionCode.toString().contains(searchString)
        }

    val filteredBySort =
        when (filter) {
            Filter.SYSTEM -> filtered.filter { it.isPreInstalled }
            Filter.USER -> filtered.filterNot { it.isPreInstalled }
            // Any other filter value keeps every match.
            Filter.DISABLED -> filtered.filter { !it.applicationInfo.enabled }
            else -> filtered
        }

    val sortedFiltered =
        when (sort) {
            // The name sort is case-sensitive, so uppercase names sort before lowercase ones.
            Sort.AZ -> filteredBySort.sortedBy { it.name }
            Sort.ZA -> filteredBySort.sortedByDescending { it.name }
            Sort.RECENTLY_UPDATED -> filteredBySort.sortedByDescending { it.lastUpdateTime }
            Sort.RECENTLY_INSTALLED -> filteredBySort.sortedByDescending { it.firstInstallTime }
            Sort.DATA_USAGE_ASC -> filteredBySort.sortedBy { it.size }
            Sort.APP_SIZE_ASC -> filteredBySort.sortedBy { it.appSize }
            else -> filteredBySort
        }

    SentryTracerHelper.trace(PackageSearch::class.java.simpleName)

    // Each match is handed over on the main thread; stops early once cancelled.
    sortedFiltered.forEach { pkg ->
        val data = PackageListItem(pkg, query, appSettings.adsState)
        withContext(Dispatchers.Main) {
            packageOperationResult(data)
        }
        // Cancellation is checked after each item, so a new search stops this one between items.
        currentCoroutineContext().ensureActive()
    }
    // LOADED is only set when every match has been delivered, because cancellation throws first.
    loadingState.value = LoadingState.LOADED

    SentryTracerHelper.trace(ApplicationViewModel::class.java.simpleName)
}
