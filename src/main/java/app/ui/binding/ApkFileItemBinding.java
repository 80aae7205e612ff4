/*
 * Binds one APK file row from a FilePackageListItem: the app icon, app name, file name, version, a
 * detail line, the parent folder and a mark icon, plus click and long-click handlers on the root.
 * setVariable and three registered observables set bits in dirtyFlags. executeBindings clears
 * those bits under the lock and recomputes only the groups whose bits are set, so a parentPath
 * change rewrites just the folder label. During binding, the item's sort type decides what text is
 * written into its title field. decorateItem gives the root layout back to the item's listener
 * when that listener is a DecorationBinder.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import listeners.LongClickAdapter;

import android.os.Build;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.view.DecorationBinder;
import app.view.ViewDecoration;

import apks.coroutines.FilePackageListItem;

import dates.DateUtilsKt;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.ClickForwarder;
import callbacks.LongClickTarget;
import callbacks.ItemClickListener;
import callbacks.LongClickFunction;

import app.list.BindingVariable;

import normemex.packagemanager.domain.model.FilePackage;

import app.ui.util.ViewUtils;
import normemex.packagemanager.R;

/**
 * Row for a FilePackageListItem. Bits 1, 2 and 4 follow title, parentPath and selected,
 * matching registration slots 0 to 2. Bit 8 marks a new item and bit 16 the first bind, which
 * alone attaches the click listeners.
 */
public final class ApkFileItemBinding extends ViewDataBinding implements LongClickTarget, ItemClickListener {

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatImageView appIcon;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView appLabel;

    @NonNull
    public final AppCompatTextView titleLabel;

    @NonNull
    public final AppCompatTextView packageLabel;

    @NonNull
    public final AppCompatTextView sizeLabel;

    @NonNull
    public final AppCompatTextView installedLabel;

    @Nullable
    public final ClickForwarder clickHandler;

    @Nullable
    public final LongClickFunction longClickHandler;
    /**
     * Pending-work bits, guarded by synchronized(this) after construction; the group masks in
     * executeBindings test them.
     */
    public long dirtyFlags;

    @Nullable
    public FilePackageListItem item;

    public ApkFileItemBinding(@NonNull View view) {
        // mapBindings gathers 8 tagged views, and the private constructor casts indexes 0 to 7
        // from them.
        this(view, mapBindings(null, view, 8, null, null));
    }

    private ApkFileItemBinding(View view, Object[] objArr) {
        // The third argument, 3, is the number of observable slots that updateRegistration fills
        // below.
        super(null, view, 3);
        this.iconView = (AppCompatImageView) objArr[2];
        this.appIcon = (AppCompatImageView) objArr[1];
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.appLabel = (AppCompatTextView) objArr[4];
        this.titleLabel = (AppCompatTextView) objArr[7];
        this.packageLabel = (AppCompatTextView) objArr[3];
        this.sizeLabel = (AppCompatTextView) objArr[6];
        this.installedLabel = (AppCompatTextView) objArr[5];
        this.dirtyFlags = -1L;
        this.iconView.setTag(null);
        this.appIcon.setTag(null);
        this.rootLayout.setTag(null);
        this.appLabel.setTag(null);
        this.titleLabel.setTag(null);
        this.packageLabel.setTag(null);
        this.sizeLabel.setTag(null);
        this.installedLabel.setTag(null);
        setRootTag(view);
        this.longClickHandler = new LongClickFunction(this);
        this.clickHandler = new ClickForwarder(0, this);
        synchronized (this) {
            // Only the first-bind bit is set, but 16 lies inside every group mask (0b11111,
            // 0b11000, 0b11001, 0b11010, 0b11100), so the first pass computes and writes every
            // view.
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public final void onClick(View view) {
        FilePackageListItem filePackageListItem = this.item;
        // A click that arrives before any item is set is dropped.
        if (filePackageListItem != null) {
            filePackageListItem.onItemClick(view);
        }
    }

    /**
     * Does nothing unless an item is set and its listener is a DecorationBinder; that listener
     * then gets the root layout and the item.
     */
    @Override
    public final void decorateItem() {
        FilePackageListItem filePackageListItem = this.item;
        if (filePackageListItem != null) {
            ConstraintLayout constraintLayout = this.rootLayout;

            ViewDecoration viewDecoration = filePackageListItem.listener;

            if (viewDecoration != null && (viewDecoration instanceof DecorationBinder)) {
                ((DecorationBinder) viewDecoration).refreshView(constraintLayout, filePackageListItem);
            }
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        FilePackageListItem item = this.item;

        String titleText = null;
        boolean showTitle = false;
        String parentText = null;
        boolean showParent = false;
        boolean showExtra = false;

        Drawable appIconDrawable = null;

        String appLabelText = null;
        String fileName = null;
        String versionText = null;
        String contentDescription = null;

        String searchQuery = null;
        int appIconRes = 0;

        if ((flags & 0b11111L) != 0L) {
            // Only a new item (8) or the first bind (16) reloads the file data; a change to one
            // observable skips this block.
            if ((flags & 0b11000L) != 0L) {
                String installedValue = null;
                FilePackage filePackage = null;

                if (item != null) {
                    searchQuery = item.searchQuery;
                    installedValue = item.versionLabel;
                    appIconRes = item.iconRes;
                    filePackage = item.file;

                    // The detail text needs a Context, taken from the item view of the bound
                    // holder; with no holder, item view or context, the title field is left
                    // unchanged.
                    RecyclerView.ViewHolder holderRef = item.holder;
                    if (holderRef != null) {
                        View root = holderRef.itemView;
                        if (root != null) {
                            Context ctx = root.getContext();
                            if (ctx != null) {
                                // Ordinals 3 and 4 pick a modified-date line, 5 and 6 a size line,
                                // and any other value an empty title; for example, ordinal 5 with
                                // a length of 2048 writes the size prefix, a space, and
                                // formatFileSize(2048).
                                int contentType = item.sortType.ordinal();
                                FilePackage current = item.file;
                                // Writing title here, while binding, can raise a change on slot
                                // 0 and set bit 1, which brings another pass that reads the new
                                // text.
                                ObservableField<String> infoField = item.title;
                                // Sort by date or size shows the matching detail line
                                switch (contentType) {
                                    case 3:
                                    case 4: {
                                        String prefix = ctx.getString(R.string.modified_label);
                                        infoField.set(prefix + " " + DateUtilsKt.formatTimestampToDate(current.getLastModified()));
                                        break;
                                    }
                                    case 5:
                                    case 6: {
                                        String prefix = ctx.getString(R.string.size_label);
                                        infoField.set(prefix + " " + ViewUtils.formatFileSize(current.getLength()));
                                        break;
                                    }
                                    default:
                                        infoField.set("");
                                        break;
                                }
                            }
                        }
                    }

                    // contentDescription becomes the empty string only when an item is set; with
                    // no item it stays null.
                    contentDescription = "";
                    appIconDrawable = item.file.getIcon();
                }

                // With no item, installedValue stays null, so string concatenation ends this text
                // with the word null.
                versionText = this.installedLabel.getResources().getString(R.string.version_label) + " " + installedValue;

                String appName = null;

                if (filePackage != null) {
                    appName = filePackage.getAppName();
                    fileName = filePackage.getName();
                }

                // appName is null when there is no file package, so the label then reads the
                // prefix followed by null.
                appLabelText = this.appLabel.getResources().getString(R.string.app_label) + " " + appName;
            }

            // This block runs after the sort-type switch in the same pass, so it reads the title
            // that was just written there.
            if ((flags & 0b11001L) != 0L) {
                // Registering the field, or null, makes later changes to this item's title
                // arrive as code 0; a new item moves the listener off the old field.
                ObservableField<String> titleField = item != null ? item.title : null;
                updateRegistration(0, titleField);

                if (titleField != null) {
                    titleText = titleField.get();
                }

                // A null title counts as not empty: null gives showTitle true, "abc" gives true,
                // and only "" gives false and hides the label.
                boolean isTitleEmpty = titleText != null ? titleText.isEmpty() : false;
                showTitle = !isTitleEmpty;
            }

            if ((flags & 0b11010L) != 0L) {
                ObservableField<String> parentField = item != null ? item.parentPath : null;
                updateRegistration(1, parentField);

                String parentValue = null;
                if (parentField != null) {
                    parentValue = parentField.get();
                }

                // The same rule applies to parentPath: a null value keeps the folder label visible
                // with the prefix followed by null, and only "" hides it.
                boolean isParentEmpty = parentValue != null ? parentValue.isEmpty() : false;

                parentText = this.sizeLabel.getResources().getString(R.string.folder_label) + " " + parentValue;
                showParent = !isParentEmpty;
            }

            if ((flags & 0b11100L) != 0L) {
                ObservableBoolean extraField = item != null ? item.extra : null;
                // Slot 2 watches item.extra; a null item or field leaves showExtra false.
                updateRegistration(2, extraField);

                if (extraField != null) {
                    showExtra = extraField.get();
                }
            }
        }

        // Visibility of the mark icon changes only for bit 4, a new item or the first bind.
        if ((flags & 0b11100L) != 0L) {
            ViewUtils.setVisibleState(this.iconView, showExtra);
        }

        if ((flags & 0b11000L) != 0L) {
            ViewUtils.loadImage(this.appIcon, appIconDrawable, appIconRes, appIconRes, null);

            ViewUtils.setTextIfChanged(this.appLabel, appLabelText);
            ViewUtils.highlightQuery(this.appLabel, searchQuery);

            ViewUtils.setTextIfChanged(this.packageLabel, fileName);
            ViewUtils.highlightQuery(this.packageLabel, searchQuery);

            ViewUtils.highlightQuery(this.sizeLabel, searchQuery);

            ViewUtils.setTextIfChanged(this.installedLabel, versionText);
            ViewUtils.highlightQuery(this.installedLabel, searchQuery);

            if (Build.VERSION.SDK_INT >= 4) {
                this.rootLayout.setContentDescription(contentDescription);
            }
        }

        // The click and long-click listeners are attached on the first pass only; onClick reads
        // this.item at click time, so setting a new item needs no rewiring.
        if ((flags & 0b10000L) != 0L) {
            this.rootLayout.setOnClickListener(this.clickHandler);
            View view = this.rootLayout;
            view.setOnLongClickListener(new LongClickAdapter(this.longClickHandler));
        }

        // Title text and visibility are written together, so the label is hidden only when its
        // text is exactly "".
        if ((flags & 0b11001L) != 0L) {
            ViewUtils.setTextIfChanged(this.titleLabel, titleText);
            ViewUtils.setVisibleState(this.titleLabel, showTitle);
        }

        if ((flags & 0b11010L) != 0L) {
            ViewUtils.setTextIfChanged(this.sizeLabel, parentText);
            ViewUtils.setVisibleState(this.sizeLabel, showParent);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int code, @Nullable Object obj, int keyId) {
        // Slot codes follow the updateRegistration order: 0 is title (bit 1), 1 is parentPath
        // (bit 2), 2 is selected (bit 4). Only keyId 0, a whole-value change, marks anything
        // dirty.
        if (code == 0) {
            return onItemChanged(keyId);
        } else if (code == 1) {
            return onInfoChanged(keyId);
        } else if (code == 2) {
            if (keyId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 4L;
                }
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @NonNull Object variable) {
        // The cast ignores variableId, so a value that is not a FilePackageListItem throws
        // ClassCastException; bit 8 reruns every group because every mask includes it.
        this.item = (FilePackageListItem) variable;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        notifyChange();
        requestRebind();
        return true;
    }

    /**
     * Returns true only for keyId 0, which tells the binding framework that a rebind is needed;
     * any other key leaves dirtyFlags unchanged.
     */
    public final boolean onItemChanged(int keyId) {
        if (keyId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule for the parentPath slot, but it sets bit 2, so only the folder label is
     * recomputed.
     */
    public final boolean onInfoChanged(int keyId) {
        if (keyId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }
}
