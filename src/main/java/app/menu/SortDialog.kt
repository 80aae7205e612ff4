/*
 * Bottom sheet with the sort orders in one grid and the filters in another; each row's model
 * carries the Sort or Filter it stands for as its value. The dialog is passed to both adapters as
 * their item listener, so a tap on any row arrives in bindView. bindView closes the sheet and
 * routes the choice to the dashboard's view model. onCreate inflates the two-list layout and ties
 * its padding to the window insets.
 */
package app.menu

import adapters.ItemAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.di.DialogHelper
import app.dialogs.CallbackWrapper
import app.dialogs.DispatchAction
import app.list.BindingVariable
import app.menu.state.MenuItemState
import app.ui.binding.DualRecyclerBaseBinding
import app.view.ViewDecoration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import normemex.packagemanager.R
import normemex.packagemanager.domain.model.Filter
import normemex.packagemanager.domain.model.Sort
import normemex.packagemanager.presentation.dialogs.models.MenuItemModel
import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment

/**
 * The dashboard's sort and filter sheet: the sort orders on the first list, the filters on the second,
 * the current ones marked. Picking a sort by data usage or app size asks for usage access first
 * (the view model's permission gates); any other pick goes to the view model's setSort or setFilter.
 */
class SortDialog(
    context: Context,
    private val sort: Sort,
    private val filter: Filter,
    private val fragment: DashboardFragment,
) : BottomSheetDialog(context), ViewDecoration {

    /**
     * Only the row matching the current choice gets R.color.sort_checked; the others get -1. The
     * value is read back in bindView through menuItem.any.
     */
    private fun entry(value: Any, title: Int, icon: Int, checked: Boolean): BindingVariable =
        MenuItemState(MenuItemModel(0, title, icon, value, if (checked) R.color.sort_checked else -1))

    /**
     * Built once from the sort and filter passed in, which is enough because the sheet closes
     * after any pick.
     */
    private val sortAdapter = ItemAdapter(
        arrayListOf(
            entry(Sort.AZ, R.string.sort_az, R.drawable.ic_sort_option, sort == Sort.AZ),
            entry(Sort.ZA, R.string.sort_za, R.drawable.ic_sort_option, sort == Sort.ZA),
            entry(Sort.RECENTLY_UPDATED, R.string.sort_recently_updated, R.drawable.ic_sort_option, sort == Sort.RECENTLY_UPDATED),
            entry(Sort.RECENTLY_INSTALLED, R.string.sort_recently_installed, R.drawable.ic_sort_option, sort == Sort.RECENTLY_INSTALLED),
            entry(Sort.DATA_USAGE_ASC, R.string.sort_data_usage, R.drawable.ic_sort_option, sort == Sort.DATA_USAGE_ASC),
            entry(Sort.APP_SIZE_ASC, R.string.sort_app_size, R.drawable.ic_sort_option, sort == Sort.APP_SIZE_ASC),
        ), this
    )

    private val filterAdapter = ItemAdapter(
        arrayListOf(
            entry(Filter.ALL, R.string.filter_all, R.drawable.ic_filter_option, filter == Filter.ALL),
            entry(Filter.SYSTEM, R.string.filter_system, R.drawable.ic_filter_option, filter == Filter.SYSTEM),
            entry(Filter.USER, R.string.filter_user, R.drawable.ic_filter_option, filter == Filter.USER),
            entry(Filter.DISABLED, R.string.filter_disabled, R.drawable.ic_filter_option, filter == Filter.DISABLED),
        ), this
    )

    /**
     * Rows that are not MenuItemState, or that carry no value, are ignored and leave the sheet
     * open.
     */
    override fun bindView(view: View, value: BindingVariable) {
        val choice = (value as? MenuItemState)?.menuItem?.any ?: return
        // The sheet closes before any view-model call, including the permission paths.
        dismiss()
        val model = fragment.viewModel
        when (choice) {
            // These two branches must stay above is Sort, which would otherwise catch them.
            // Picking app size, for example, calls requestScanPermissionAndScan instead of
            // setSort.
            Sort.DATA_USAGE_ASC -> model.requestPermissionAndExport()
            Sort.APP_SIZE_ASC -> model.requestScanPermissionAndScan()
            is Sort -> model.setSort(choice)
            is Filter -> model.setFilter(choice)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.inflate<DualRecyclerBaseBinding>(LayoutInflater.from(context), R.layout.sheet_dual_list, null, false)
        setContentView(binding.root)
        // The dialog is the lifecycle owner, so inset updates stop reaching the binding once the
        // dialog is destroyed.
        DialogHelper.insets.observe(this, CallbackWrapper(4, DispatchAction(4, binding)))
        binding.controlToolbar.setText(R.string.sort)
        binding.sectionToolbar.setText(R.string.filter)
        // Six sorts fill two rows of three; the four filters fill one row of four.
        binding.firstRecyclerView.layoutManager = GridLayoutManager(context, 3)
        binding.firstRecyclerView.adapter = sortAdapter
        binding.secondRecyclerView.layoutManager = GridLayoutManager(context, 4)
        binding.secondRecyclerView.adapter = filterAdapter
        // Opening fully expanded shows both lists at once instead of only the collapsed peek
        // height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
