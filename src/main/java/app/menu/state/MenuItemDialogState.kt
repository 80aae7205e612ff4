package app.menu.state

import app.list.BindingVariable
import normemex.packagemanager.R
import normemex.packagemanager.presentation.dialogs.models.MenuItemModel

/** A line of a menu sheet's vertical list, showing one menu item (MenuItemListBinding). */
class MenuItemDialogState(@JvmField val menuItem: MenuItemModel) : BindingVariable() {
    /**
     * Returns the list-row layout; MenuItemState wraps the same MenuItemModel but returns the grid
     * tile layout.
     */
    override fun getLayoutId() = R.layout.item_menu_list
}
