/*
 * Shows a progress indicator while change logs load from the settings view model, then joins every
 * version and its changes into one text block. It hides the indicator and shows that text in a
 * changelog dialog.
 */
package app.changelog

import app.di.DialogHelper
import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.R
import normemex.packagemanager.presentation.fragments.settings.SettingsViewModel
import kotlin.coroutines.Continuation

internal class ChangelogDialogLambda(
    private val viewModel: SettingsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DialogHelper.showProgress()
        val changeLogs = viewModel.getChangeLogs()
        val title = buildString {
            changeLogs.forEach { log ->
                append("\n\n\n").append("v").append(log.versionName)
                log.changes.forEach {
                    append("\n- $it")
                }
            }
        }
        DialogHelper.hideProgress()
        DialogHelper.show(
            R.string.changelog,
            text = title.trim(),
            textAlignment = 2,
        )
    }
}
