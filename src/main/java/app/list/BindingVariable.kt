package app.list

import androidx.recyclerview.widget.RecyclerView

/** A row of an ItemAdapter list: its layout, and the holder it is shown in while bound. */
abstract class BindingVariable {
    @JvmField
    var holder: RecyclerView.ViewHolder? = null

    abstract fun getLayoutId(): Int

    /** Called each time the row is bound to [holder]. */
    open fun bind() {}
}
