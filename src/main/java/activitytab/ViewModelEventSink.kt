/*
 * A FlowCollector shared by the four observers that switches on kind. Kinds 0 (filter), 1 (query)
 * and 2 (sort) each call loadActivities, and only the query kind passes its value. Filter and sort
 * changes pass an empty query. Any other kind casts the value to Package and updates the list in
 * place on the main dispatcher instead of reloading. A value of the wrong type for its kind fails
 * its cast with ClassCastException.
 */
package activitytab

import logging.LogUtils

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

import normemex.packagemanager.domain.model.Filter
import normemex.packagemanager.domain.model.Package
import normemex.packagemanager.domain.model.Sort
import normemex.packagemanager.presentation.fragments.activity.ActivityViewModel

class ViewModelEventSink(
    private val model: ActivityViewModel,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                value as Filter
                LogUtils.log(model.javaClass.simpleName)
                model.loadActivities("")
            }
            1 -> {
                value as String
                LogUtils.log(model.javaClass.simpleName)
                model.loadActivities(value)
            }
            2 -> {
                value as Sort
                LogUtils.log(model.javaClass.simpleName)
                model.loadActivities("")
            }
            else -> {
                handlePackageEvent(value as Package)
            }
        }
    }

    suspend fun handlePackageEvent(pkg: Package) {
        // Packages with no activities are ignored for every action, removals included.
        if (pkg.activities.isEmpty()) return
        if (pkg.action == "PACKAGE_ADDED") {
            val packageItem = PackageItem(pkg, "")
            withContext(model.dispatcherProvider.main) {
                model.addPackageItem(packageItem)
            }
            return
        }
        val navigator = model.navigator ?: return

        // Any action other than PACKAGE_ADDED removes every PackageItem or ActivityItem whose
        // package name matches, and other row types never match. A null item list yields no
        // removals. filter builds a new list, so the removals do not change the list being
        // iterated.
        for (item in navigator.getItems()
            ?.filter {
                when {
                    it is PackageItem -> it.pkg.packageName == pkg.packageName
                    it is ActivityItem -> it.activity.activityInfo.packageName == pkg.packageName
                    else -> false
                }
            }
            ?: emptyList()) {
            withContext(model.dispatcherProvider.main) {
                model.removeItem(navigator, item)
            }
        }
    }
}
