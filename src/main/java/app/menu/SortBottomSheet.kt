/*
 * Offers the file sort orders of an ApksFragment as a grid of icon items in a bottom sheet, marks
 * the order in use and applies the one that is picked. The init block pairs three parallel sources
 * by position into MenuItemState wrappers for an ItemAdapter: the sortOptions ids, the
 * sort_file_titles string array and an icon list. bindView maps the id of a picked item back to a
 * SortFile, dismisses the fragment's menuCallback and passes the choice to the fragment's
 * viewModel. onCreate only inflates sheet_sort, sets the title text, lays out the grid and expands
 * the sheet.
 */
package app.menu

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import adapters.ItemAdapter
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.di.DialogHelper
import app.dialogs.CallbackWrapper
import app.dialogs.DispatchAction
import app.menu.state.MenuItemState
import app.list.BindingVariable
import app.ui.binding.RecyclerTextItemBaseBinding
import app.view.ViewDecoration
import normemex.packagemanager.domain.model.SortFile
import normemex.packagemanager.presentation.dialogs.models.MenuItemModel
import normemex.packagemanager.presentation.fragments.allapks.ApksFragment
import normemex.packagemanager.R

class SortBottomSheet(
    context: Context,
    sortType: SortFile,
    private val fragment: ApksFragment,
) : BottomSheetDialog(context), ViewDecoration {
    private val cancelable = true
    /**
     * The order of this list is the pairing key: entry i takes title i of sort_file_titles and
     * icon i of sortIconList. Reordering one list without the others mislabels the items.
     */
    private val sortOptions =
        arrayListOf(
            R.id.sort_file_az, // AZ
            R.id.sort_file_za, // ZA
            R.id.sort_file_recently_updated, // RECENTLY_UPDATED
            R.id.sort_file_oldest_updated, // OLDEST_UPDATED
            R.id.sort_file_size_asc, // SIZE_ASC
            R.id.sort_file_size_des, // SIZE_DES
        )
    /**
     * Assigned once in init, after data has been built, and attached to the RecyclerView in
     * onCreate.
     */
    private val adapter: ItemAdapter

    init {
        val sortTitles = context.resources.getStringArray(R.array.sort_file_titles)
        val sortIconList = arrayListOf(
            R.drawable.ic_sort_file_az, // Icons for the sort options
            R.drawable.ic_sort_file_za,
            R.drawable.ic_sort_file_recently_updated,
            R.drawable.ic_sort_file_oldest_updated,
            R.drawable.ic_sort_file_size_asc,
            R.drawable.ic_sort_file_size_des,
        )

        val data: MutableList<BindingVariable> = ArrayList()
        // If the three lengths differ, no item is built and the sheet shows an empty grid rather
        // than indexing past the shorter list.
        if (sortOptions.size == sortIconList.size && sortOptions.size == sortTitles.size) {
            // Each SortFile maps to its option id. The else value -1 matches no id, so in that
            // case no item is tinted.
            val currentSortOption: Int = when (sortType) {
                SortFile.AZ -> R.id.sort_file_az
                SortFile.ZA -> R.id.sort_file_za
                SortFile.RECENTLY_UPDATED -> R.id.sort_file_recently_updated
                SortFile.OLDEST_UPDATED -> R.id.sort_file_oldest_updated
                SortFile.SIZE_ASC -> R.id.sort_file_size_asc
                SortFile.SIZE_DES -> R.id.sort_file_size_des
                else -> -1
            }
            var i = 0
            for (optionId in sortOptions) {
                // Only the option equal to currentSortOption is checked. For example, with
                // SIZE_ASC only the fifth item (index 4) gets the sort_checked tint, and the other
                // five get -1.
                val checked: Boolean = optionId == currentSortOption
                val item =
                    MenuItemModel(
                        id = optionId,
                        title = sortTitles[i],
                        icon = sortIconList[i],
                        tint = if (checked) R.color.sort_checked else -1,
                    )
                val wrapper: BindingVariable = MenuItemState(item)
                data.add(wrapper)
                i++
            }
        }

        adapter =
            ItemAdapter(
                data,
                this,
            )
    }

    /**
     * Values other than MenuItemState are ignored.
     */
    override fun bindView(view: View, value: BindingVariable) {
        val wrapper =
            if (value is MenuItemState) {
                value
            } else {
                return
            }

        if (fragment is ApksFragment) {
            val model = wrapper.menuItem
            // The menuCallback is dismissed before the sort type is set, and the call is skipped
            // when menuCallback is null. An id that matches none of the six branches dismisses the
            // menu without changing the sort.
            fragment.menuCallback?.dismiss()
            when (model.id) {
                R.id.sort_file_az ->
                    fragment.viewModel.setSortType(SortFile.AZ)
                R.id.sort_file_za ->
                    fragment.viewModel.setSortType(SortFile.ZA)
                R.id.sort_file_recently_updated ->
                    fragment.viewModel.setSortType(SortFile.RECENTLY_UPDATED)
                R.id.sort_file_oldest_updated ->
                    fragment.viewModel.setSortType(SortFile.OLDEST_UPDATED)
                R.id.sort_file_size_asc ->
                    fragment.viewModel.setSortType(SortFile.SIZE_ASC)
                R.id.sort_file_size_des ->
                    fragment.viewModel.setSortType(SortFile.SIZE_DES)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.inflate<RecyclerTextItemBaseBinding>(LayoutInflater.from(context), R.layout.sheet_sort, null, false)

        setContentView(binding.root)

        setCancelable(cancelable)

        val callback = DispatchAction(3, binding)
        DialogHelper.insets.observe(this, CallbackWrapper(3, callback))

        val name = binding.titleView
        val res = context.getString(R.string.sort_by)
        name.text = res

        val view = binding.recyclerView

        // Six options give min(6, 4) = 4 columns, so the items wrap into rows of 4 and 2.
        view.layoutManager = GridLayoutManager(view.context, if (sortOptions.size < 4) sortOptions.size else 4)

        // Change animations are off so items update in place without cross-fading.
        if (view.itemAnimator != null) {
            (view.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        view.adapter = adapter

        // The sheet opens fully expanded.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
