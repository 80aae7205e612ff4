package app.changelog

import B6.j_2
import I6.e_2
import T6.B_2
import app.di.DialogHelper
import normemex.packagemanager.R
import normemex.packagemanager.presentation.fragments.settings.SettingsViewModel
import z6.d_2

/**
 * Suspend block that loads the changelog entries and shows them in one dialog. Each entry starts
 * with three newlines and a version line.
 */
internal class ChangelogDialogLambda(
    private val viewModel: SettingsViewModel,
    completion: d_2<Any?>,
): j_2(2, completion), e_2<B_2, d_2<Unit>, Any?> {
    override suspend fun l(result: Any?): Any? {
        DialogHelper.prepare()
        val changeLogs = viewModel.getChangeLogs()
        val title = buildString {
            changeLogs.forEach { log ->
                append("\n\n\n").append("v").append(log.versionName)
                log.changes.forEach {
                    append("\n- $it")
                }
            }
        }
        // Runs before show, so the text is complete when the dialog opens.
        DialogHelper.finish()
        DialogHelper.show(
            R.string.changelog,
            text = title.trim(),
            textAlignment = 2,
        )
        return Unit
    }

    override fun b(value: Any?, completion: d_2<Any?>): d_2<Unit> =
        ChangelogDialogLambda(viewModel, completion) as d_2<Unit>

    override fun i(scope: B_2, completion: d_2<Unit>): Any? {
        return (b(scope, completion as d_2<Any?>) as ChangelogDialogLambda).l(Unit)
    }
}
