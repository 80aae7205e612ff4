package app.actions

import kotlinx.coroutines.flow.FlowCollector
import logging.LogUtils
import kotlinx.coroutines.withContext
import normemex.packagemanager.domain.model.Filter
import normemex.packagemanager.domain.model.Package
import normemex.packagemanager.domain.model.Sort
import normemex.packagemanager.presentation.fragments.application.ApplicationViewModel

/**
 * Collector for filter, query, sort and package events of the view model
 */
class ViewModelEventHandler(
    private val viewModel: ApplicationViewModel,
    private val actionType: Int,
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // The action type decides the cast: 0 filter, 1 query, 2 sort, any other value package. A
        // mismatched value throws ClassCastException.
        when (actionType) {
            1 -> handleQueryUpdate(value as String)
            0 -> handleFilterUpdate(value as Filter)
            2 -> handleSortUpdate(value as Sort)
            else -> handlePackageEvent(value as Package)
        }
    }

    /**
     * Handle updates to search query
     *
     * @param query Search query from search bar
     */
    private fun handleQueryUpdate(query: String) {
        LogUtils.log(viewModel::class.java.simpleName)
        viewModel.search(query)
    }

    /**
     * Handle updates to selected filter
     *
     * @param filter Filter to be applied to the packages
     */
    private fun handleFilterUpdate(filter: Filter) {
        LogUtils.log(viewModel::class.java.simpleName)
        // The filter value is not used; an empty query triggers the update.
        viewModel.search("")
    }

    /**
     * Handle updates to sort method
     *
     * @param sort Sort order selected by the user
     */
    private fun handleSortUpdate(sort: Sort) {
        LogUtils.log(viewModel::class.java.simpleName)
        // The sort value is not used; like a filter change, it resets the query to empty.
        viewModel.search("")
    }

    /**
     * Handle package broadcast events
     *
     * @param event Emitted package broadcast event
     */
    suspend fun handlePackageEvent(event: Package) {
        val detectedAction = event.action
        // Only the exact action "PACKAGE_ADDED" creates a new item; every other action updates an
        // existing one.
        when (detectedAction == "PACKAGE_ADDED") {
            true -> {
                val packageListItem = PackageListItem(event, "", Sort.NONE)
                withContext(viewModel.dispatcherProvider.main) {
                    // The new item loads on the main dispatcher, which the view model's dispatcher
                    // provider supplies.
                    ViewModelLoadCoroutine(viewModel, packageListItem, null).invoke(this, null)
                }
            }
            false -> {
                // Returns without change when the adapter or its list is null.
                val statusArray = viewModel.adapter?.getItems() ?: return
                // Matches on package name; the first match wins, and no match returns without
                // change.
                val packageItem = statusArray
                    .find { item ->
                        item is PackageListItem && event.packageName == item.packageItem.packageName
                    } as PackageListItem? ?: return
                withContext(viewModel.dispatcherProvider.main) {
                    // The item is updated on the main dispatcher so bound views change on the UI
                    // thread: the removed package's row leaves the list.
                    viewModel.adapter?.remove(packageItem)
                }
            }
        }
    }
}
