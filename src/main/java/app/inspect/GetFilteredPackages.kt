/*
 * Narrows the repository's installed packages in three passes: a case-insensitive text match, the
 * category set in the shared status, then the status's sort order. Filter and sort are read again
 * on every call, so a change to the status shows up on the next search.
 */
package app.inspect

import normemex.packagemanager.domain.model.Filter
import normemex.packagemanager.domain.model.Package
import normemex.packagemanager.domain.model.Sort
import sorting.SortFilterPackageStatus

/**
 * The installed packages that match a search query, filtered and sorted as the shared status
 * says.
 */
class GetFilteredPackages(
    @JvmField val repository: GetInstalledPackages,
    @JvmField val status: SortFilterPackageStatus
) {
    operator fun invoke(query: String): List<Package> {
        // Trimmed and lower-cased, e.g. " Maps " becomes "maps". An empty query matches every
        // package, since every string contains the empty string.
        val searchString = query.trim().lowercase()
        // The version code is matched as digits, so the query "12" also matches code 3120.
        val filtered = repository.repository.packages.filter { pkg ->
            pkg.name.lowercase().contains(searchString) ||
                pkg.packageName.lowercase().contains(searchString) ||
                pkg.versionName.lowercase().contains(searchString) ||
                pkg.versionCode.toString().contains(searchString)
        }
        // Filter.ALL and any other value keep the matched list unchanged.
        val filteredBy = when (status.filter) {
            Filter.SYSTEM -> filtered.filter { it.isPreInstalled }
            Filter.USER -> filtered.filterNot { it.isPreInstalled }
            Filter.DISABLED -> filtered.filter { !it.applicationInfo.enabled }
            else -> filtered
        }
        return when (status.sort) {
            // Names compare case-sensitively, so "Zoom" sorts before "alpha".
            Sort.AZ -> filteredBy.sortedBy { it.name }
            Sort.ZA -> filteredBy.sortedByDescending { it.name }
            Sort.RECENTLY_UPDATED -> filteredBy.sortedByDescending { it.lastModified }
            Sort.RECENTLY_INSTALLED -> filteredBy.sortedByDescending { it.firstInstallTime }
            // Data usage and size sort ascending; the two time orders sort newest first.
            Sort.DATA_USAGE_ASC -> filteredBy.sortedBy { it.totalDataUsage }
            Sort.APP_SIZE_ASC -> filteredBy.sortedBy { it.installedSize.totalSize }
            else -> filteredBy
        }
    }
}
