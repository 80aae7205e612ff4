/*
 * Callback contract that hands a clicked menu item model to the implementer.
 */
package app.menu;

import normemex.packagemanager.presentation.dialogs.models.MenuItemModel;

public interface MenuItemListener {
    void onMenuItemClicked(MenuItemModel item);
}
