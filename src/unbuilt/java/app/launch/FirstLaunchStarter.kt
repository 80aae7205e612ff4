package app.launch

import androidx.lifecycle.l
import app.di.DialogHelper
import normemex.packagemanager.presentation.activities.MainActivity

/**
 * Collects dialog events only while the lifecycle-scoped block from l runs, so each event opens
 * the auto-run dialog.
 */
suspend fun MainActivity.startFirstLaunch() {
    l {
        DialogHelper.first.collect { event: DialogEvent ->
            when (event) {
                is DialogEvent.AutoRunSet -> {
                    AutoRunDialog.Builder().show(supportFragmentManager, AutoRunDialog.TAG)
                }
            }
        }
    }
}
