package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import activitytab.PackageItem;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;

import callbacks.ClickForwarder;
import callbacks.ItemClickListener;

import normemex.packagemanager.app.MainApplication;

import app.ui.util.ViewUtils;
import normemex.packagemanager.R;

/**
 * Row for an AppListItem. Bit 1 tracks the expanded flag in slot 0, bit 2 a new item, and bit 4
 * the first bind. Bits 8 and 16 are set locally but never read.
 */
public final class AppItemBinding extends ViewDataBinding implements ItemClickListener {

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatImageView appIcon;

    @NonNull
    public final AppCompatTextView countLabel;

    @NonNull
    public final AppCompatTextView nameLabel;

    @NonNull
    public final AppCompatTextView packageLabel;

    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final ClickForwarder clickHandler;
    public long dirtyFlags;

    @Nullable
    public PackageItem item;

    public AppItemBinding(@NonNull View view) {
        this(view, mapBindings(null, view, 6, null, null));
    }

    private AppItemBinding(View view, Object[] objArr) {
        super(null, view, 1);
        this.iconView = (AppCompatImageView) objArr[5];
        this.appIcon = (AppCompatImageView) objArr[1];
        this.countLabel = (AppCompatTextView) objArr[4];
        this.nameLabel = (AppCompatTextView) objArr[2];
        this.packageLabel = (AppCompatTextView) objArr[3];
        this.dirtyFlags = -1L;
        this.iconView.setTag(null);
        this.appIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.countLabel.setTag(null);
        this.nameLabel.setTag(null);
        this.packageLabel.setTag(null);
        setRootTag(view);
        this.clickHandler = new ClickForwarder(0, this);
        synchronized (this) {
            // Bit 4 alone passes both the 7 and 6 masks, so the first bind fills every view and
            // attaches the click listener.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final void onClick(View view) {
        PackageItem appItem = this.item;
        if (appItem != null) {
            appItem.onItemClick(view);
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        PackageItem item = this.item;
        String searchQuery = null;
        Object iconDrawable = null;
        Drawable expandIcon = null;
        String countText = null;
        String label = null;
        String packageName = null;
        int iconPlaceholder = 0;

        if ((flags & 7L) != 0L) {
            // Package data is reloaded only for a new item or the first bind; a change to expanded
            // alone just redraws the expansion icon.
            if ((flags & 6L) != 0L) {
                normemex.packagemanager.domain.model.Package packageRef = null;
                int activityCount = 0;

                if (item != null) {
                    searchQuery = item.searchQuery;
                    packageRef = item.pkg;
                    activityCount = item.activityCount;
                    iconPlaceholder = item.iconRes;
                    // pkg is not null-checked before use, so an item without a package
                    // throws here.
                    iconDrawable = packageRef.getIcon();

                    if (iconDrawable == null) {
                        Context context = MainApplication.instance;
                        iconDrawable = context.getPackageManager().getApplicationIcon(packageRef.getApplicationInfo());
                    }
                }

                if (packageRef != null) {
                    packageName = packageRef.getPackageName();
                    label = packageRef.getName();
                }

                countText = this.countLabel.getResources().getString(R.string.activities);
                // The activity count is added after the prefix with a space, so a null item shows
                // the prefix followed by 0.
                countText = countText + " " + activityCount;
            }

            ObservableBoolean expandField = item != null ? item.expandState : null;
            // Registering the expanded field, or null, on every pass keeps slot 0 pointed at the
            // current item's flag.
            updateRegistration(0, expandField);

            boolean expanded = false;

            if (expandField != null) {
                expanded = expandField.get();
            }

            if ((flags & 7L) != 0L) {
                flags |= expanded ? 16L : 8L;
            }

            // One of two drawables is chosen by the expanded state; a null item or field counts as
            // not expanded.
            expandIcon = AppCompatResources.getDrawable(
                    this.iconView.getContext(),
                    expanded ? R.drawable.ic_expand_less : R.drawable.ic_expand_more
            );
        }

        if ((flags & 7L) != 0L) {
            this.iconView.setImageDrawable(expandIcon);
        }

        if ((flags & 6L) != 0L) {
            ViewUtils.loadImage(this.appIcon, iconDrawable, iconPlaceholder, iconPlaceholder, null);

            ViewUtils.setTextIfChanged(this.countLabel, countText);
            ViewUtils.setTextIfChanged(this.nameLabel, label);
            ViewUtils.highlightQuery(this.nameLabel, searchQuery);

            ViewUtils.setTextIfChanged(this.packageLabel, packageName);
            ViewUtils.highlightQuery(this.packageLabel, searchQuery);
        }

        if ((flags & 4L) != 0L) {
            this.rootLayout.setOnClickListener(this.clickHandler);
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
        // Only slot 0, the expanded flag, is registered, so every other code is ignored.
        if (code != 0) {
            return false;
        }
        if (keyId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @NonNull Object variable) {
        this.item = (PackageItem) variable;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyChange();
        requestRebind();
        return true;
    }
}
