package ads.injection

import androidx.datastore.preferences.core.edit
import app.bridedex.AppDataLoader
import util.LogUtils
import storage.DataStorage
import normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModel

internal class TeamSupportFlagTask(
    private val model: DashboardViewModel
) {

    /**
     * Stores the shown flag as true, so the read in the dialog task sees it.
     */
    suspend fun execute() {
        val appDataLoader =
            model.setTeamSupportDialogShown
                .appDataLoader

        LogUtils.log(
            AppDataLoader::class.java.simpleName
        )

        val storage =
            appDataLoader.holder.store

        // The key must match the one read in TeamSupportDialogTask or the flag is never seen.
        appDataLoader.holder
            .open(storage)
            .edit(
                DataStorage(
                    storage = appDataLoader.holder,
                    value = true,
                    key = "TEAM_SUPPORT_DIALOG_SHOWN"
                )
            )
    }
}
