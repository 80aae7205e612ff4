/*
 * Runs FragmentCollectBlock only while the fragment's view is at least STARTED; repeatOnLifecycle
 * cancels and restarts it as the view lifecycle changes.
 */
package ads.injection

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment

internal class FragmentCollectTask(
    private val fragment: DashboardFragment
) {

    suspend fun execute() {
        // viewLifecycleOwner throws when the fragment has no view, so execute must run between
        // onCreateView and onDestroyView.
        val owner = fragment.viewLifecycleOwner

        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            FragmentCollectBlock(
                fragment = fragment
            ).execute()
        }
    }
}
