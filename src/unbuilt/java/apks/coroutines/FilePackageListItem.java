package apks.coroutines;

import checks.BitmaskState;

import recycler.BindingVariable;

import normemex.packagemanager.domain.model.FilePackage;
import normemex.packagemanager.domain.model.SortFile;

import state.ExtraHolder;
import state.TextState;

/**
 * List row for one APK file, carrying the query and sort order it was built under.
 */
public final class FilePackageListItem extends BindingVariable {
    public final FilePackage file;
    public final int iconRes;
    public final ExtraHolder extra;
    public final String searchQuery;
    public final TextState title;
    public final TextState parentPath;
    public final SortFile sortType;
    public final String versionLabel;

    public FilePackageListItem(FilePackage filePackage, String str, SortFile sortTypes) {
        BitmaskState.checkParameter(filePackage, "file");
        BitmaskState.checkParameter(str, "searchQuery");
        BitmaskState.checkParameter(sortTypes, "sortType");
        this.file = filePackage;
        this.searchQuery = str;
        this.sortType = sortTypes;
        // The title starts empty and is left for later binding code to fill.
        this.title = new TextState("");
        String parent = filePackage.getFile().getParent();
        // A file with no parent directory gets an empty path rather than null.
        this.parentPath = new TextState(parent == null ? "" : parent);
        this.iconRes = 2131230887;
        this.extra = new ExtraHolder();
        // Label reads name then code in parentheses, e.g. version name 2.1 and code 21 give "2.1
        // (21)".
        StringBuilder append = new StringBuilder().append(filePackage.getVersionName()).append(" (").append(filePackage.getVersionCode()).append(')');
        this.versionLabel = append.toString();
    }

    @Override
    public final int getLayoutId() {
        return 2131492936;
    }
}
