package app.menu.state

import app.list.BindingVariable
import normemex.packagemanager.R
import normemex.packagemanager.presentation.dialogs.models.MenuItemModel

/** A tile of a menu sheet's grid, showing one menu item (MenuItemViewBinding). */
class MenuItemState(@JvmField val menuItem: MenuItemModel) : BindingVariable() {
    /**
     * Returns the grid tile layout; the list form of the same item uses item_menu_list instead.
     */
    override fun getLayoutId() = R.layout.item_menu
}
