/*
 * Holds one package row for a data-bound list. It carries the package, the current search query
 * and the sort type, along with the observable check and text state that the row layout binds to.
 */
package app.actions;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.list.BindingVariable;

import kotlin.jvm.internal.Intrinsics;

import normemex.packagemanager.R;
import normemex.packagemanager.domain.model.Sort;

public final class PackageListItem extends BindingVariable {
    public final normemex.packagemanager.domain.model.Package packageItem;
    public final String searchQuery;
    public final ObservableBoolean checked;
    public final Sort sortType;
    public final ObservableField<String> textState;
    public final int iconResId;
    public final String versionLabel;

    /**
     * A null package, query or sort fails at once. The text state starts empty and the icon starts
     * as the placeholder. versionLabel is built once: for example, version name 2.1 and code 40
     * give "2.1 (40)".
     */
    public PackageListItem(normemex.packagemanager.domain.model.Package packageItem, String str, Sort sort) {
        Intrinsics.checkNotNullParameter(packageItem, "packageItem");
        Intrinsics.checkNotNullParameter(str, "searchQuery");
        Intrinsics.checkNotNullParameter(sort, "sortType");
        this.packageItem = packageItem;
        this.searchQuery = str;
        this.sortType = sort;
        this.textState = new ObservableField<>();
        this.textState.set("");
        this.iconResId = R.drawable.ic_app_placeholder;
        this.checked = new ObservableBoolean();
        this.versionLabel = packageItem.getVersionName() + " (" + packageItem.getVersionCode() + ")";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.layout_cards_package;
    }
}
