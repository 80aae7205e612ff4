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
    /**
     * The return type depends on kind: kind 1 gives one MenuItemState, any other an ArrayList of
     * them. Each call builds new objects, so no entry is shared between lazies.
     */
    override fun invoke(): Any = when (kind) {
        1 -> MenuItemState(MenuItemModel(R.id.menu_support, R.string.support_us, R.drawable.ic_product_default))
        else -> arrayListOf(
            MenuItemState(MenuItemModel(R.id.menu_apk_files, R.string.apk_files, R.drawable.ic_apk_files)),
            MenuItemState(MenuItemModel(R.id.menu_settings, R.string.settings, R.drawable.ic_settings)),
            MenuItemState(MenuItemModel(R.id.menu_system_settings, R.string.system_settings, R.drawable.ic_system_settings)),
            MenuItemState(MenuItemModel(R.id.menu_link_first, R.string.link_first, R.drawable.ic_link)),
            MenuItemState(MenuItemModel(R.id.menu_link_second, R.string.link_second, R.drawable.ic_link)),
        )
    }
}
