/*
 * Keeps a status line showing how many APK files the package store holds. The format string is
 * read once. Then, while the view is started, every store update reformats it with the current
 * count. ApksStringLoader is the coroutine body the fragment launches.
 */
package apks.coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import normemex.packagemanager.R
import normemex.packagemanager.presentation.fragments.allapks.ApksFragment
import kotlin.coroutines.Continuation

suspend fun ApksFragment.loadPackageFileStrings() {
    // This is read outside repeatOnLifecycle, so it is fetched once rather than on every restart.
    val statusFormat = getString(R.string.apps_found)
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        updatePackageFileStatus(this, statusFormat)
    }
}

/** The fragment's launch of [loadPackageFileStrings]. */
class ApksStringLoader(
    private val fragment: ApksFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.loadPackageFileStrings()
}

/** Keeps the toolbar subtitle at the number of APK files found so far, formatted with [format]. */
internal suspend fun ApksFragment.updatePackageFileStatus(scope: CoroutineScope, format: String) {
    val store = getViewModel().subscribePackageFileUpdates.store
    // flowOf(Unit) gives one emission right away, so the count shows before the store first
    // changes. For example, with 3 stored packages and a format of "%d found", "3 found" appears
    // at once.
    merge(flowOf(Unit), store.packageFlow).collect {
        // The size is read at each emission, so it reflects the store at that moment, not the
        // emitted value.
        ApksScreenCollector(this, 1).emit(String.format(format, store.packages.size))
    }
}
