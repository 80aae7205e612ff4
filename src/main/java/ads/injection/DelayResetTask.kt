/*
 * Waits one second on the caller's coroutine, then puts the view model's selected tab index back
 * to 0.
 */
package ads.injection

import kotlinx.coroutines.delay
import normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModel

internal class DelayResetTask(
    private val model: DashboardViewModel
) {

    suspend fun execute() {
        delay(1000L)

        model.selectedTabIndex = 0
    }
}
