/*
 * Turns an inflated view and its layout resource id into the matching binding object: each of the
 * twenty listed layout ids gets its own binding class wrapped around the view, and any other id
 * gives null. ItemAdapter.onCreateViewHolder calls it with the row's layout id, which it also uses
 * as the view type, so a null result leaves the row filled only by its own bind().
 */
package androidx.databinding;

import android.view.View;

import app.ui.binding.ActivityItemBinding;
import app.ui.binding.AppItemBinding;
import app.ui.binding.BottomNavBinding;
import app.ui.binding.ButtonPanelBinding;
import app.ui.binding.ComposeHostBinding;
import app.ui.binding.DualRecyclerBinding;
import app.ui.binding.EmptyStateBinding;
import app.ui.binding.ListToolbarBinding;
import app.ui.binding.MenuItemListBinding;
import app.ui.binding.MenuItemViewBinding;
import app.ui.binding.PackageInfoRowBinding;
import app.ui.binding.ApkFileItemBinding;
import app.ui.binding.InstalledPackageItemBinding;
import app.ui.binding.NativeAdContentBinding;
import app.ui.binding.ProgressListBinding;
import app.ui.binding.ProgressRecyclerBinding;
import app.ui.binding.ProgressToolbarListBinding;
import app.ui.binding.RecyclerTextAltItemBinding;
import app.ui.binding.RecyclerTextItemBinding;
import app.ui.binding.SearchToolbarBinding;

import normemex.packagemanager.R;

/**
 * The app's binder mapper (what the data-binding compiler would generate): builds the binding class of
 * each data-binding layout.
 */
public final class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The binding component argument is never read, and the result depends only on layoutId.
        // Because resource ids are distinct, at most one check matches, so the order of the checks
        // does not change the result.
        if (layoutId == R.layout.activity_main) {
            return new EmptyStateBinding(view);
        }
        if (layoutId == R.layout.fragment_compose_host) {
            return new ComposeHostBinding(view);
        }
        if (layoutId == R.layout.sheet_menu) {
            return new RecyclerTextItemBinding(view);
        }
        if (layoutId == R.layout.sheet_sort) {
            return new RecyclerTextAltItemBinding(view);
        }
        if (layoutId == R.layout.sheet_dual_list) {
            return new DualRecyclerBinding(view);
        }
        if (layoutId == R.layout.dialog_message) {
            return new ButtonPanelBinding(view);
        }
        // Binding class names do not follow the layout names; fragment_activities, for example,
        // yields ProgressRecyclerBinding. The only way to find a layout's binding is to read this
        // table.
        if (layoutId == R.layout.fragment_activities) {
            return new ProgressRecyclerBinding(view);
        }
        if (layoutId == R.layout.fragment_apks) {
            return new SearchToolbarBinding(view);
        }
        if (layoutId == R.layout.item_native_ad) {
            // The ad binding gets the headline, call-to-action, body and icon views found by id
            // inside the row, plus the row root cast to NativeAdView. If the root is some other
            // view type, the cast throws ClassCastException, and a missing child id passes null.
            return new NativeAdContentBinding(view, view.findViewById(R.id.ad_headline), view.findViewById(R.id.ad_call_to_action),
                    view.findViewById(R.id.ad_body), view.findViewById(R.id.ad_icon), (com.google.android.gms.ads.nativead.NativeAdView) view);
        }
        if (layoutId == R.layout.layout_cards_package) {
            return new InstalledPackageItemBinding(view);
        }
        if (layoutId == R.layout.item_apk_file) {
            return new ApkFileItemBinding(view);
        }
        if (layoutId == R.layout.fragment_application) {
            return new ProgressListBinding(view);
        }
        if (layoutId == R.layout.fragment_dashboard) {
            return new BottomNavBinding(view);
        }
        if (layoutId == R.layout.fragment_details) {
            return new ProgressToolbarListBinding(view);
        }
        if (layoutId == R.layout.fragment_settings) {
            return new ListToolbarBinding(view);
        }
        if (layoutId == R.layout.item_menu) {
            return new MenuItemViewBinding(view);
        }
        if (layoutId == R.layout.item_menu_list) {
            return new MenuItemListBinding(view);
        }
        if (layoutId == R.layout.item_details_row) {
            return new PackageInfoRowBinding(view);
        }
        if (layoutId == R.layout.item_activity) {
            return new ActivityItemBinding(view);
        }
        if (layoutId == R.layout.item_package_activities) {
            return new AppItemBinding(view);
        }
        // On null, ItemAdapter's holder keeps no binding, so its setVariable and
        // executePendingBindings calls are skipped for that row.
        return null;
    }
}
