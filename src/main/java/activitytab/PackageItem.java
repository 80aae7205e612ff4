/*
 * List row model for one package. It keeps the package and the search query it matched, plus an
 * ObservableBoolean for whether its activity rows are shown and a placeholder icon resource. It
 * also holds the activity count, taken once at construction, and binds to the package item layout.
 */
package activitytab;

import androidx.databinding.ObservableBoolean;
import app.list.BindingVariable;
import kotlin.jvm.internal.Intrinsics;
import normemex.packagemanager.domain.model.Package;
import normemex.packagemanager.R;

public final class PackageItem extends BindingVariable {

    public final Package pkg;
    public final String searchQuery;
    public final ObservableBoolean expandState;
    public final int iconRes;
    public final int activityCount;

    public PackageItem(Package packageItem, String searchQuery) {
        Intrinsics.checkNotNullParameter(packageItem, "packageItem");
        Intrinsics.checkNotNullParameter(searchQuery, "searchQuery");
        this.pkg = packageItem;
        this.searchQuery = searchQuery;
        this.expandState = new ObservableBoolean();
        this.iconRes = R.drawable.ic_app_placeholder;
        this.activityCount = packageItem.getActivities().size();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_package_activities;
    }

}
