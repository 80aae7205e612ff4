package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBinderMapperImpl
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.list.BindingVariable
import listeners.ItemClickListener

/**
 * The lists' adapter: one view type per row layout. Writers change [items] under [lock] and tell
 * [notifier] what changed.
 */
open class ItemAdapter() : RecyclerView.Adapter<ItemAdapter.Holder>() {
    /** A row's view, with its data binding when its layout has one. */
    class Holder(view: View, @JvmField val binding: ViewDataBinding? = null) : RecyclerView.ViewHolder(view)

    /** A list that starts with [initial]. */
    constructor(initial: List<BindingVariable>) : this() {
        getItems().addAll(initial)
    }

    /** Told of a click on a row. */
    @JvmField
    var listener: ItemClickListener? = null

    @JvmField
    val lock = Any()

    @JvmField
    val items = MutableLiveData<MutableList<BindingVariable>>(ArrayList())

    @JvmField
    val notifier: RecyclerView.Adapter<Holder> = this

    fun getItems(): MutableList<BindingVariable> = items.value!!

    fun insertItem(index: Int, item: BindingVariable) {
        synchronized(lock) {
            getItems().add(index, item)
            notifyItemInserted(index)
        }
    }

    fun add(item: BindingVariable) = insertItem(getItems().size, item)

    fun remove(item: BindingVariable) {
        synchronized(lock) {
            val index = getItems().indexOf(item)
            if (index > -1) {
                getItems().removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }

    fun clear() {
        synchronized(lock) {
            getItems().clear()
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = getItems().size

    override fun getItemViewType(position: Int) = getItems()[position].getLayoutId()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return Holder(view, DataBinderMapperImpl().getDataBinder(null, view, viewType))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItems()[position]
        item.holder = holder
        holder.itemView.setOnClickListener { listener?.onItemClick(it, item) }
        item.bind()
        holder.binding?.setVariable(0, item)
        holder.binding?.executePendingBindings()
    }
}
