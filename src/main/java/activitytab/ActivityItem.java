/*
 * List row model for one activity of a package, made when a package row is expanded. It keeps the
 * activity and the package row's search query, both required to be non-null, and binds to the
 * activity item layout.
 */
package activitytab;

import app.list.BindingVariable;
import kotlin.jvm.internal.Intrinsics;
import normemex.packagemanager.domain.model.PackageActivity;
import normemex.packagemanager.R;

public final class ActivityItem extends BindingVariable {

    public final PackageActivity activity;
    public final String searchQuery;

    public ActivityItem(PackageActivity item, String searchQuery) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(searchQuery, "searchQuery");
        this.activity = item;
        this.searchQuery = searchQuery;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_activity;
    }

}
