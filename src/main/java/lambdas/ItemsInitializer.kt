/*
 * Lists the settings screen's actions, each wrapping a menu model of view id, label and icon; both
 * mail entries share one icon and both store entries another.
 */
package lambdas

import actions.ActionItem
import normemex.packagemanager.R
import normemex.packagemanager.presentation.dialogs.models.MenuItemModel

/** The settings grid: feedback mail, bug report mail, rating and update on the store page, change log. */
class ItemsInitializer(@Suppress("UNUSED_PARAMETER") kind: Int) : () -> ArrayList<ActionItem> {
    /**
     * A new ArrayList is built on each call, so a caller changing its list leaves later calls
     * untouched.
     */
    override fun invoke() = arrayListOf(
        ActionItem(MenuItemModel(R.id.settings_feedback, R.string.settings_feedback, R.drawable.ic_settings_mail)),
        ActionItem(MenuItemModel(R.id.settings_report, R.string.settings_report, R.drawable.ic_settings_mail)),
        ActionItem(MenuItemModel(R.id.settings_rate, R.string.settings_rate, R.drawable.ic_settings_store)),
        ActionItem(MenuItemModel(R.id.settings_update, R.string.settings_update, R.drawable.ic_settings_store)),
        ActionItem(MenuItemModel(R.id.settings_changelog, R.string.changelog, R.drawable.ic_info_24)),
    )
}
