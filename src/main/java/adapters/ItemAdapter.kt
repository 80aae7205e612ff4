package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.list.BindingVariable

/**
 * The lists' adapter: one view type per row layout. Writers change [items] under [lock] and tell
 * [notifier] what changed.
 */
open class ItemAdapter : RecyclerView.Adapter<ItemAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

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

    override fun getItemCount() = getItems().size

    override fun getItemViewType(position: Int) = getItems()[position].getLayoutId()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItems()[position]
        item.holder = holder
        item.bind()
    }
}
