package app.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.view.ViewDecoration

/** A row of an ItemAdapter list: its layout, and the holder it is shown in while bound. */
abstract class BindingVariable {
    @JvmField
    var holder: RecyclerView.ViewHolder? = null

    /** The adapter's item listener, set when the row is bound. */
    @JvmField
    var listener: ViewDecoration? = null

    abstract fun getLayoutId(): Int

    /** Called each time the row is bound to [holder]. */
    open fun bind() {}

    /** A click on the row's view: handed to the adapter's item listener. */
    open fun onItemClick(view: View) {
        // Does nothing until binding has set listener.
        listener?.bindView(view, this)
    }
}
