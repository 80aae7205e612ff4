/*
 * Restarts collection of team-support events each time the fragment's view lifecycle reaches
 * STARTED, and cancels it when the lifecycle drops below STARTED.
 */
package ads.injection

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment

class TeamSupportEventCollector(private val fragment: DashboardFragment) {

    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            TeamSupportEventObserver(fragment).invoke()
        }
    }
}
