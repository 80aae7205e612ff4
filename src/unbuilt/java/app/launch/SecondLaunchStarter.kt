/*
 * Inside the block given to l, collects DialogHelper.second and shows AutoRunDialog, tagged
 * AutoRunDialog.TAG, for each AutoRunSet event.
 */
package app.launch

import androidx.lifecycle.l
import app.di.DialogHelper
import normemex.packagemanager.presentation.activities.MainActivity

suspend fun MainActivity.startSecondLaunch() {
    l {
        DialogHelper.second.collect {
            when (it) {
                is DialogEvent.AutoRunSet -> {
                    AutoRunDialog.Builder().show(supportFragmentManager, AutoRunDialog.TAG)
                }
            }
        }
    }
}
