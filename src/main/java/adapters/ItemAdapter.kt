package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBinderMapperImpl
import androidx.databinding.ViewDataBinding
import app.list.BindingVariable
import app.view.ViewDecoration

/**
 * The lists' adapter: one view type per row layout. Writers change [items] under [lock] and tell
 * [notifier] what changed. A row whose layout is a data-binding layout is bound through its binding;
 * a click on a row reaches [listener].
 */
open class ItemAdapter @JvmOverloads constructor(
    initial: List<BindingVariable?> = ArrayList(),
    @JvmField var listener: ViewDecoration? = null,
) : RecyclerView.Adapter<ItemAdapter.Holder>() {
    class Holder(view: View, @JvmField val binding: ViewDataBinding?) : RecyclerView.ViewHolder(view)

    /** The compiled default-arguments form the Java callers write: bit 1 of [mask] leaves out [initial]. */
    @Suppress("UNCHECKED_CAST")
    constructor(mask: Int, initial: Any?) : this(if (mask and 1 != 0) ArrayList() else initial as List<BindingVariable?>)

    @JvmField
    val lock = Any()

    /**
     * The list starts as a new list built from initial without its nulls, so later changes to the
     * caller's list do not reach the adapter.
     */
    @JvmField
    val items = MutableLiveData<MutableList<BindingVariable>>(ArrayList(initial.filterNotNull()))

    @JvmField
    val notifier: RecyclerView.Adapter<Holder> = this

    /**
     * Throws NullPointerException if the LiveData ever holds null.
     */
    fun getItems(): MutableList<BindingVariable> = items.value!!

    fun insertItem(index: Int, item: BindingVariable) {
        synchronized(lock) {
            getItems().add(index, item)
            // The notify happens inside the lock, so each change and its notification stay paired.
            notifyItemInserted(index)
        }
    }

    fun add(item: BindingVariable) = insertItem(getItems().size, item)

    fun remove(item: BindingVariable) {
        synchronized(lock) {
            val index = getItems().indexOf(item)
            // An item that is not in the list is ignored. Only the first equal item is removed.
            if (index > -1) {
                getItems().removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }

    fun clear() {
        synchronized(lock) {
            getItems().clear()
            // Clearing reports a full data change rather than a removed range.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = getItems().size

    /**
     * The view type is the layout id, so onCreateViewHolder can inflate it directly.
     */
    override fun getItemViewType(position: Int) = getItems()[position].getLayoutId()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return Holder(view, DataBinderMapperImpl().getDataBinder(null, view, viewType))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItems()[position]
        item.holder = holder
        item.listener = listener
        holder.binding?.setVariable(0, item)
        holder.binding?.executePendingBindings()
        // A row whose layout sets no click of its own hands its clicks to the row as well.
        if (!holder.itemView.hasOnClickListeners()) {
            // A position of -1, when the row is no longer bound, drops the click.
            holder.itemView.setOnClickListener { view ->
                holder.bindingAdapterPosition.takeIf { it >= 0 }?.let { getItems()[it].onItemClick(view) }
            }
        }
        // bind() runs after the pending bindings have executed, so it sees the row's views already
        // filled.
        item.bind()
    }
}
