/*
 * Records that the team support dialog was shown by writing true under TEAM_SUPPORT_DIALOG_SHOWN
 * through the view model's appDataLoader holder. This is the same key that TeamSupportDialogTask
 * reads.
 */
package ads.injection

import app.bridedex.AppDataLoader
import logging.LogUtils
import normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModel

internal class TeamSupportFlagTask(
    private val model: DashboardViewModel
) {

    suspend fun execute() {
        val appDataLoader =
            model.setTeamSupportDialogShown
                .appDataLoader

        LogUtils.log(
            AppDataLoader::class.java.simpleName
        )

        appDataLoader.holder.write(key = "TEAM_SUPPORT_DIALOG_SHOWN", value = true)
    }
}
