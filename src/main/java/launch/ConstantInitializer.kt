package launch

import normemex.packagemanager.presentation.dialogs.models.MenuItemModel

/**
 * Initial values of the dashboard's lazies: kind 1 the "support" entry of the more menu (added
 * once billing is ready), any other kind the list of the more menu's extra entries.
 */
class ConstantInitializer(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        1 -> MenuItemModel(2131296807, 2131886572, 2131230978)
        else -> ArrayList<Any>()
    }
}
