package ads.injection

import app.di.DialogHelper
import normemex.packagemanager.R
import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment

/**
 * Shows the team-support dialog (its stored flag was not set); closing it (DashboardFragmentHandler
 * kind 1) stores the flag, so it is shown once.
 */
internal class TeamSupportDialogLauncher(
    private val fragment: DashboardFragment
) {

    suspend fun execute() {
        // Marked not cancelable, so the positive button, whose callback stores the flag, is the
        // intended way to close it.
        DialogHelper.showDialog(
            title = R.string.team_support_title,
            message = R.string.team_support_message,
            positiveButtonTextId = R.string.team_support_ok,
            positiveButtonCallback = DashboardFragmentHandler(fragment, 1)::invoke,
            iconResId = R.drawable.ic_product_default,
            isCancelable = false,
        )
    }
}
