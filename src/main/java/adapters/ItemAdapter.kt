package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.list.BindingVariable
import listeners.ItemClickListener

/**
 * The lists' adapter: one view type per row layout. Writers change [items] under [lock] and tell
 * [notifier] what changed.
 */
open class ItemAdapter() : RecyclerView.Adapter<ItemAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItems()[position]
        item.holder = holder
        holder.itemView.setOnClickListener { listener?.onItemClick(it, item) }
        item.bind()
    }
}
