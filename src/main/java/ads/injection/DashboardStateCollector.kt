/*
 * Restarts collection of the dashboard's empty-state flow each time the fragment's view lifecycle
 * reaches STARTED, and cancels it when the lifecycle drops below STARTED.
 */
package ads.injection

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment

class DashboardStateCollector(private val fragment: DashboardFragment) {

    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            DashboardStateObserver(fragment).invoke()
        }
    }
}
