/*
 * Shows a list of menu entries in a bottom sheet and passes the menuItem of each bound entry to an
 * optional MenuItemListener. The entries are copied into an ItemAdapter when the sheet is built.
 * The sheet itself is given to that adapter as its ViewDecoration, so bindView is the hook back
 * into this class. onCreate inflates sheet_menu, picks a vertical list or a grid, attaches the
 * adapter, shows or hides the header by title and opens the sheet expanded.
 */
package app.menu

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import adapters.ItemAdapter
import app.di.DialogHelper
import app.dialogs.CallbackWrapper
import app.dialogs.DispatchAction
import app.menu.state.MenuItemDialogState
import app.menu.state.MenuItemState
import app.list.BindingVariable
import app.ui.binding.RecyclerViewBaseBinding
import app.view.ViewDecoration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import normemex.packagemanager.R

class MenuBottomSheet(
    context: Context,
    private val menuItems: List<BindingVariable>,
    private val listener: MenuItemListener?,
    private val title: String?,
) : BottomSheetDialog(context), ViewDecoration {
    private val cancelable = true

    /**
     * Only MenuItemDialogState and MenuItemState carry a menuItem. Any other value returns without
     * notifying anyone, and a null listener also skips the call.
     */
    override fun bindView(view: View, value: BindingVariable) {
        val model = if (value is MenuItemDialogState) value.menuItem else if (value is MenuItemState) value.menuItem else return
        if (listener is MenuItemListener) {
            listener.onMenuItemClicked(model)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.inflate<RecyclerViewBaseBinding>(LayoutInflater.from(context), R.layout.sheet_menu, null, false)

        setContentView(binding.root)

        setCancelable(cancelable)

        val callback = DispatchAction(2, binding)
        DialogHelper.insets.observe(this, CallbackWrapper(2, callback))

        val view = binding.recyclerView

        val nonEmpty = !menuItems.isEmpty()
        val any = menuItems.any { value ->
            value is MenuItemDialogState
        }

        var manager: RecyclerView.LayoutManager? = null
        // One MenuItemDialogState anywhere in the list turns the whole sheet into a vertical list.
        // Otherwise it is a grid: for example, 3 items give 3 columns and 7 items give 4.
        if (nonEmpty && any) {
            manager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        } else {
            // One column per item, at most 4.
            // An empty list still gets one column: a grid of none cannot be built.
            val spanCount = if (menuItems.size < 4) maxOf(menuItems.size, 1) else 4

            manager = GridLayoutManager(view.context, spanCount)
        }
        view.layoutManager = manager

        // Turning off change animations lets a rebound item update in place instead of
        // cross-fading.
        if (view.itemAnimator != null) {
            val item = view.itemAnimator
            (item as SimpleItemAnimator).supportsChangeAnimations = false
        }

        view.adapter = adapter

        val textView = binding.emptyText

        // With a null or blank title, both the title text and the header view are set to GONE, so
        // the list starts at the top of the sheet.
        if (title == null || title.isBlank()) {
            textView.visibility = View.GONE
            binding.headerView.visibility = View.GONE
        } else {
            textView.text = title
        }

        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * The adapter holds its own ArrayList filled from menuItems when the sheet is constructed,
     * which is before onCreate reads it.
     */
    private val adapter = ItemAdapter(
        ArrayList<BindingVariable?>().apply {
            this.addAll(menuItems)
        }, this
    )
}
