/*
 * Holds one APK file for display in a data-bound list row laid out by item_apk_file. It also keeps
 * the search query and sort order it was built under, plus text derived once from the file: its
 * parent folder and a version label.
 */
package apks.coroutines;

import normemex.packagemanager.R;

import kotlin.jvm.internal.Intrinsics;

import app.list.BindingVariable;

import normemex.packagemanager.domain.model.FilePackage;
import normemex.packagemanager.domain.model.SortFile;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

public final class FilePackageListItem extends BindingVariable {
    public final FilePackage file;
    public final int iconRes;
    public final ObservableBoolean extra;
    public final String searchQuery;
    public final ObservableField<String> title;
    public final ObservableField<String> parentPath;
    public final SortFile sortType;
    public final String versionLabel;

    public FilePackageListItem(FilePackage filePackage, String str, SortFile sortTypes) {
        Intrinsics.checkNotNullParameter(filePackage, "file");
        Intrinsics.checkNotNullParameter(str, "searchQuery");
        // Each of the three arguments is checked here, so a null one throws before any field is
        // set.
        Intrinsics.checkNotNullParameter(sortTypes, "sortType");
        this.file = filePackage;
        this.searchQuery = str;
        this.sortType = sortTypes;
        // The title starts empty; as an ObservableField it can be set after construction, and
        // bound views follow the change.
        this.title = new ObservableField<>("");
        String parent = filePackage.getFile().getParent();
        // getParent returns null for a path with no parent part, such as a bare file name, and
        // that case is stored as an empty string.
        this.parentPath = new ObservableField<>(parent == null ? "" : parent);
        this.iconRes = R.drawable.ic_app_placeholder;
        this.extra = new ObservableBoolean();
        // For example, version name "2.1" with code 21 gives "2.1 (21)".
        StringBuilder append = new StringBuilder().append(filePackage.getVersionName()).append(" (").append(filePackage.getVersionCode()).append(')');
        this.versionLabel = append.toString();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_apk_file;
    }
}
