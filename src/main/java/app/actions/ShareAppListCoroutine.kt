/*
 * Builds a table describing the selected packages, adds a footer that names this app and gives its
 * store link, and emits the table to the view model's tertiary events source. A progress dialog
 * stays up for the whole run and is hidden in finally, even on failure. Any exception becomes an
 * export_error message carrying the exception's message.
 */
package app.actions

import app.di.DialogHelper
import normemex.packagemanager.R
import normemex.packagemanager.presentation.fragments.application.ApplicationViewModel

class ShareAppListCoroutine(
    private val viewModel: ApplicationViewModel
) {

    suspend fun run() {
        try {
            DialogHelper.showProgress()

            // Each selected item must be a PackageListItem, or the cast throws and the catch
            // reports the export error.
            val packages = viewModel.selectedItems.map { (it as PackageListItem).packageItem }
            val rows: MutableList<List<String>> =
                viewModel.backup.buildRows(ArrayList(packages)) as MutableList<List<String>>
            // empty row separates the package rows from the footer
            rows.add(emptyList())

            with(viewModel.context) {
                rows.add(listOf(getString(R.string.name)))
                rows.add(listOf(getString(R.string.package_name)))

                // Inside with(context), packageName is the context's own package, not one of the
                // selected apps.
                rows.add(listOf(getString(R.string.app_name), packageName))

                rows.add(
                    listOf(
                        getString(R.string.play_store_link),
                        "https://play.google.com/store/apps/details?id=" + packageName
                    )
                )

            }

            // Each row becomes a String array, so footer rows have one or two cells while package
            // rows keep whatever width buildRows gives them.
            viewModel.tertiaryEventsSource.emit(rows.map { it.toTypedArray() }.toMutableList())
        } catch (ex: Exception) {
            DialogHelper.messages.tryEmit(
                Pair(R.string.export_error, arrayOf(ex.message))
            )
        } finally {
            DialogHelper.hideProgress()
        }
    }
}
