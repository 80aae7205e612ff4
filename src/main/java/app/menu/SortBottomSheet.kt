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

/**
 * Bottom sheet offering six sort orders with the current one marked; picking one sets that sort
 * type on the fragment's view model.
 */
class SortBottomSheet(
    context: Context,
    sortType: SortFile,
    private val fragment: ApksFragment,
) : BottomSheetDialog(context), ViewDecoration {
    private val cancelable = true
    /**
     * Order matters: entries pair by index with the titles and icons in init.
     */
    private val sortOptions =
        arrayListOf(
            2131296773, // AZ
            2131296780, // ZA
            2131296777, // RECENTLY_UPDATED
            2131296775, // OLDEST_UPDATED
            2131296778, // SIZE_ASC
            2131296779, // SIZE_DES
        )
    private val adapter: ItemAdapter

    init {
        // Expects one title per sort option, in the same order as sortOptions.
        val sortTitles = context.resources.getStringArray(2130903041)
        val sortIconList = arrayListOf(
            2131230960, // Icons for the sort options
            2131230961,
            2131230962,
            2131230963,
            2131230964,
            2131230965,
        )

        val data: MutableList<BindingVariable> = ArrayList()
        // If the three lists differ in length, no items are built and the sheet shows an empty
        // list.
        if (sortOptions.size == sortIconList.size && sortOptions.size == sortTitles.size) {
            // -1 matches no option, so an unlisted sort type leaves every entry unchecked.
            val currentSortOption: Int = when (sortType) {
                SortFile.AZ -> 2131296773
                SortFile.ZA -> 2131296780
                SortFile.RECENTLY_UPDATED -> 2131296777
                SortFile.OLDEST_UPDATED -> 2131296775
                SortFile.SIZE_ASC -> 2131296778
                SortFile.SIZE_DES -> 2131296779
                else -> -1
            }
            var i = 0
            for (optionId in sortOptions) {
                val checked: Boolean = optionId == currentSortOption
                val item =
                    MenuItemModel(
                        id = optionId,
                        title = sortTitles[i],
                        icon = sortIconList[i],
                        tint = if (checked) 2131099677 else -1,
                    )
                val wrapper: BindingVariable = MenuItemState(item)
                data.add(wrapper)
                // i indexes titles and icons in step with sortOptions.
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
     * Only MenuItemState entries are handled; anything else is ignored.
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
            // menuCallback may be null; then nothing is dismissed, but the sort still applies.
            fragment.menuCallback?.dismiss()
            // These ids must match sortOptions; an id not listed leaves the sort type unchanged.
            when (model.id) {
                2131296773 ->
                    fragment.viewModel.setSortType(SortFile.AZ)
                2131296780 ->
                    fragment.viewModel.setSortType(SortFile.ZA)
                2131296777 ->
                    fragment.viewModel.setSortType(SortFile.RECENTLY_UPDATED)
                2131296775 ->
                    fragment.viewModel.setSortType(SortFile.OLDEST_UPDATED)
                2131296778 ->
                    fragment.viewModel.setSortType(SortFile.SIZE_ASC)
                2131296779 ->
                    fragment.viewModel.setSortType(SortFile.SIZE_DES)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.inflate<RecyclerTextItemBaseBinding>(LayoutInflater.from(context), 2131492913, null, false)

        setContentView(binding.root)

        setCancelable(cancelable)

        val callback = DispatchAction(3, binding)
        DialogHelper.insets.observe(this, CallbackWrapper(3, callback))

        val name = binding.titleView
        val res = context.getString(2131886512)
        name.text = res

        val view = binding.recyclerView

        // At most 4 columns, so the six options fill two rows: 4 and 2.
        view.layoutManager = GridLayoutManager(view.context, if (sortOptions.size < 4) sortOptions.size else 4)

        if (view.itemAnimator != null) {
            (view.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        view.adapter = adapter

        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
