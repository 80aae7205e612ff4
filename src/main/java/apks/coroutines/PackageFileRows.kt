package apks.coroutines

import kotlinx.coroutines.withContext
import normemex.packagemanager.domain.model.FilePackage
import normemex.packagemanager.domain.model.SortFile
import normemex.packagemanager.presentation.fragments.allapks.ApksViewModel

/**
 * Rebuilds the APK list rows from the files found so far: those whose app name, file name or
 * package name contains the query (ignoring case), in the order of the current sort, then hands
 * them to the list adapter on the main thread.
 */
internal suspend fun showPackageFiles(viewModel: ApksViewModel, query: String) {
    val status = viewModel.sortedFilteredPackageFiles.events
    // toArray copies the repository's list without iterating it while the scan adds to it.
    val files = viewModel.sortedFilteredPackageFiles.handle.store.packages.toArray()
        .filterIsInstance<FilePackage>()
        .filter {
            // A blank query, e.g. "  ", matches every file.
            query.isBlank() || it.appName.contains(query, true) || it.name.contains(query, true) ||
                it.packageName.contains(query, true)
        }
    val sorted = when (status.sort) {
        // NONE keeps the repository's order.
        SortFile.NONE -> files
        // Lowercase keys make name sorting ignore case. sortedBy is stable, so names that tie keep
        // their repository order.
        SortFile.AZ -> files.sortedBy { it.appName.lowercase() }
        SortFile.ZA -> files.sortedByDescending { it.appName.lowercase() }
        SortFile.RECENTLY_UPDATED -> files.sortedByDescending { it.lastModified }
        SortFile.OLDEST_UPDATED -> files.sortedBy { it.lastModified }
        SortFile.SIZE_ASC -> files.sortedBy { it.length }
        SortFile.SIZE_DES -> files.sortedByDescending { it.length }
    }
    val rows = sorted.map { FilePackageListItem(it, query, status.sort) }
    withContext(viewModel.dispatcherProvider.main) {
        // Without an adapter the rows are dropped until the next rebuild.
        viewModel.adapter?.let { adapter ->
            synchronized(adapter.lock) {
                // A fresh ArrayList, so the adapter never shares a list with rows.
                adapter.items.value = ArrayList(rows)
                adapter.notifyDataSetChanged()
            }
        }
    }
}
