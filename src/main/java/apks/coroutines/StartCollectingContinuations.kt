package apks.coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import normemex.packagemanager.presentation.fragments.allapks.ApksFragment
import kotlin.coroutines.Continuation

/** Runs each query typed into the search box (the view model's query flow) as a search. */
class StartCollectingQueryContinuation(
    private val fragment: ApksFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * repeatOnLifecycle cancels the block below STARTED and relaunches it on return; invoke
     * suspends until the view lifecycle is destroyed.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // drop(1) skips the first value of every relaunch, so returning to STARTED does not
            // rerun the last search; non-String values fail the cast.
            fragment.getViewModel().packageFilesState.drop(1).collect { fragment.getViewModel().search(it as String) }
        }
}

/** Hides the sort entry while the search is open and shows it again once the search is closed. */
class StartCollectingSortContinuation(
    private val fragment: ApksFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The first value of each relaunch is dropped here too.
            fragment.getViewModel().selectAllState.drop(1).collect(ApksScreenCollector(fragment, 0))
        }
}

/** Shows the toolbar progress bar while the view model's loading flag is set. */
class StartCollectingLoadingContinuation(
    private val fragment: ApksFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Nothing is dropped, so the progress bar takes the first value every time the view is
            // started.
            fragment.getViewModel().loadingFlagState.collect(ApksScreenCollector(fragment, 3))
        }
}
