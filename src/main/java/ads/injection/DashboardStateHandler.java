/*
 * One FlowCollector serves several dashboard flows, with mode choosing how each emitted value
 * changes the fragment. A Boolean can toggle a menu item, start TeamSupportDialogLauncher, or
 * animate the search view or progress bar. A product list becomes a purchase bottom sheet, and a
 * String becomes the toolbar subtitle. A LoadingState updates the view model's subtitle, loading,
 * loaded and emptyState values. Each value is cast to the type its mode expects, so each handler
 * must be attached to a flow of the matching type. Every branch returns Unit.INSTANCE without
 * suspending.
 */
package ads.injection;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;

import android.content.ContextWrapper;
import com.android.billingclient.api.ProductDetails;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import app.menu.MenuBottomSheet;
import app.products.ProductIcons;
import app.menu.state.MenuItemDialogState;
import app.ui.util.ViewUtils;

import android.content.Context;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;

import normemex.packagemanager.presentation.dialogs.models.MenuItemModel;
import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment;
import normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModel;
import normemex.packagemanager.utils.LoadingState;
import normemex.packagemanager.R;

public final class DashboardStateHandler implements FlowCollector<Object> {
    /**
     * Values 0 to 5 select the branches of that number; any other value treats the emitted value
     * as a LoadingState.
     */
    public final int mode;
    public final DashboardFragment fragment;

    public DashboardStateHandler(DashboardFragment dashboardFragment, int i) {
        this.mode = i;
        this.fragment = dashboardFragment;
    }

    @Override // app.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        switch (this.mode) {
            case 0:
                ((Boolean) value).booleanValue();
                MenuItem menuItem = this.fragment.menuItem;
                // When the fragment has no menuItem, the emitted visibility is dropped.
                if (menuItem != null) {
                    menuItem.setVisible(((Boolean) value).booleanValue());
                }
                return Unit.INSTANCE;
            case 1:
                // products are offered in a fixed order, each with its icon if one is known
                List<String> order = CollectionsKt.listOf("coffee", "meal", "dinner");
                // Products are sorted by their position in the order list. An id missing from it
                // gets -1 and sorts first. For example, ids dinner, x, coffee become x, coffee,
                // dinner. sortedWith is stable, so unknown ids keep their relative order.
                List sorted = CollectionsKt.sortedWith((List<ProductDetails>) value, ComparisonsKt.compareBy(product -> order.indexOf(product.getProductId())));
                ArrayList arrayList = new ArrayList();
                Iterator it = sorted.iterator();
                while (it.hasNext()) {
                    ProductDetails product = (ProductDetails) it.next();
                    // A linear search finds the first Pair in ProductIcons.icons whose first
                    // element equals the product id.
                    Iterator it2 = ProductIcons.icons.iterator();
                    Object obj;
                    while (true) {
                        if (!it2.hasNext()) {
                            obj = null;
                            break;
                        }
                        Object next = it2.next();
                        if (Objects.equals(product.getProductId(), ((Pair) next).getFirst())) {
                            obj = next;
                            break;
                        }
                    }
                    Pair formatArgs = (Pair) obj;
                    // A product with no matching Pair gets a fixed default resource id.
                    int iconRes = formatArgs != null ? ((Number) formatArgs.getSecond()).intValue() : 2131230978;
                    DashboardFragment dashboardFragment = this.fragment;
                    // The label is a string resource, a space, then the product's name.
                    String string = dashboardFragment.getString(2131886154) + ' ' + product.getName();
                    // The ProductDetails object is stored in the model together with its label and
                    // icon.
                    MenuItemDialogState menuItemDialogState = new MenuItemDialogState(new MenuItemModel(0, string, iconRes, product, 0, 17, null));
                    arrayList.add(menuItemDialogState);
                }
                DashboardFragment dashboardFragment2 = this.fragment;
                Context context = dashboardFragment2.getContext();
                // The sheet appears only while the fragment has a context, which is cast to
                // ContextWrapper. Unlike the "more" sheet, this one is not kept in
                // fragment.menuBottomSheet, so opening "more" does not dismiss it.
                if (context != null) {
                    String title = dashboardFragment2.getString(2131886572);
                    ContextWrapper activity = (ContextWrapper) context;
                    new MenuBottomSheet(activity, arrayList, dashboardFragment2, title).show();
                }
                return Unit.INSTANCE;
            case 2:
                ((Boolean) value).booleanValue();
                // Only false starts TeamSupportDialogLauncher, in the view lifecycle scope. True does nothing.
                if (!((Boolean) value).booleanValue()) {
                    DashboardFragment dashboardFragment = this.fragment;
                    // The launch uses the view lifecycle owner's scope, so the job is cancelled
                    // when the fragment's view is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(dashboardFragment.getViewLifecycleOwner()), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                            (scope, cont) -> new TeamSupportDialogLauncher(dashboardFragment).execute((Continuation) cont));
                }
                return Unit.INSTANCE;
            case 3:
                this.fragment.binding.toolbar.setSubtitle((String) value);
                return Unit.INSTANCE;
            case 4:
                ((Boolean) value).booleanValue();
                SearchView searchView = (SearchView) this.fragment.binding.searchBar.searchView;
                ViewUtils.animateVisibility(searchView, (Boolean) value);
                return Unit.INSTANCE;
            case 5:
                // false animates the progress bar out with toolbar_progress_out; true animates it
                // in with toolbar_progress_in.
                if (!((Boolean) value).booleanValue()) {
                    DashboardFragment dashboardFragment = this.fragment;
                    ProgressBar progressBar = dashboardFragment.binding.progress;
                    ViewUtils.animateVisibilityWith(progressBar, Boolean.FALSE, new Integer(R.anim.toolbar_progress_out));
                } else {
                    DashboardFragment dashboardFragment = this.fragment;
                    ProgressBar progressBar = dashboardFragment.binding.progress;
                    ViewUtils.animateVisibilityWith(progressBar, Boolean.TRUE, new Integer(R.anim.toolbar_progress_in));
                }
                return Unit.INSTANCE;
            default:
                LoadingState loadingState = (LoadingState) value;
                // The branch is chosen by the status enum's ordinal: 1 is in progress and 2 is
                // finished. Reordering the enum constants would change which branch runs.
                switch (loadingState.getStatus().ordinal()) {
                    case 1:
                        DashboardViewModel viewModel = this.fragment.getViewModel();
                        String message = "";
                        // A Pair message gives a counter subtitle; for example, Pair(3, 10) gives
                        // "<loading label>: 3/10". Any other message leaves the subtitle empty.
                        if (loadingState.getMsg() instanceof Pair) {
                            message = this.fragment.getString(R.string.loading_label) + ": " + ((Pair) loadingState.getMsg()).getFirst() + '/' + ((Pair) loadingState.getMsg()).getSecond();
                        }
                        viewModel.updateSubtitle(message);
                        this.fragment.getViewModel().loading.setValue(Boolean.TRUE);
                        break;
                    case 2:
                        // On finish, loaded and emptyState are both set to true. The subtitle then
                        // shows the repository's package count, for example "<packages label>:
                        // 42", and loading goes false last.
                        this.fragment.getViewModel().loaded.setValue(Boolean.TRUE);
                        this.fragment.getViewModel().emptyState.setValue(Boolean.TRUE);
                        this.fragment.getViewModel().updateSubtitle(this.fragment.getString(R.string.packages_label) + ": " + this.fragment.getPackageStats.repository.getPackages().size());
                        this.fragment.getViewModel().loading.setValue(Boolean.FALSE);
                        break;
                    default:
                        // Every other status clears the subtitle and turns loading off, leaving
                        // loaded and emptyState unchanged.
                        this.fragment.getViewModel().updateSubtitle("");
                        this.fragment.getViewModel().loading.setValue(Boolean.FALSE);
                        break;
                }
                return Unit.INSTANCE;
        }
    }
}
