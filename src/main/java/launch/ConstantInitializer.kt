package launch

import app.menu.state.MenuItemState
import normemex.packagemanager.R
import normemex.packagemanager.presentation.dialogs.models.MenuItemModel

/**
 * Initial values of the dashboard's lazies: kind 1 the "support" entry of the more menu (added
 * once billing is ready), any other kind the entries of the more menu; their ids are the cases of
 * DashboardFragment.onMenuItemClick.
 */
class ConstantInitializer(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        1 -> MenuItemState(MenuItemModel(2131296807, 2131886572, 2131230978))
        else -> arrayListOf(
            MenuItemState(MenuItemModel(2131296350, R.string.apk_files, R.drawable.ic_apk_files)),
            MenuItemState(MenuItemModel(2131296752, R.string.settings, R.drawable.ic_settings)),
            MenuItemState(MenuItemModel(2131296884, 2131886560, R.drawable.ic_system_settings)),
            MenuItemState(MenuItemModel(2131296706, R.string.link_first, R.drawable.ic_link)),
            MenuItemState(MenuItemModel(2131296822, R.string.link_second, R.drawable.ic_link)),
        )
    }
}
