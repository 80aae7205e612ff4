package actions

import android.widget.ImageView
import android.widget.TextView
import app.list.BindingVariable
import normemex.packagemanager.R
import normemex.packagemanager.presentation.dialogs.models.MenuItemModel

/** A tile of the settings grid or of the details screen's actions row; a click is told apart by the id of its source. */
class ActionItem(@JvmField val source: MenuItemModel) : BindingVariable() {
    override fun getLayoutId() = R.layout.item_action

    override fun bind() {
        val view = holder?.itemView ?: return
        view.findViewById<ImageView>(R.id.icon)?.setImageResource(source.icon)
        // The cast throws unless title holds an Int, which setText takes as a string resource id.
        view.findViewById<TextView>(R.id.title)?.setText(source.title as Int)
    }
}
