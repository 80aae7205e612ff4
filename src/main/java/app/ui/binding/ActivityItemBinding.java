/*
 * Binds one activity row: an icon, a name label and a package label taken from an ActivityItem,
 * plus a click on the root that is passed on to that item. setVariable stores the item, sets a
 * dirty bit and requests a rebind. executeBindings then takes and clears dirtyFlags under the
 * lock, reads the item's activity and search query, and writes the views. When the activity has no
 * icon, the icon is looked up through the package manager of MainApplication.instance, and a
 * failed lookup falls back to the placeholder drawable id. No observable fields are registered, so
 * the row changes only when a new item is set.
 */
package app.ui.binding;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import activitytab.ActivityItem;

import androidx.databinding.ViewDataBinding;

import callbacks.ClickForwarder;
import callbacks.ItemClickListener;

import normemex.packagemanager.app.MainApplication;
import normemex.packagemanager.domain.model.PackageActivity;

import app.ui.util.ViewUtils;
import normemex.packagemanager.R;

/**
 * Row for an ActivityItem. Bit 1 marks a new item and bit 2 the first bind, which alone
 * attaches the click listener.
 */
public final class ActivityItemBinding extends ViewDataBinding implements ItemClickListener {

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatTextView nameLabel;

    @NonNull
    public final AppCompatTextView packageLabel;

    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final ClickForwarder clickHandler;
    /**
     * Pending-work bits, guarded by synchronized(this) in every method after construction;
     * executeBindings takes them and sets the field to 0 in one locked step.
     */
    public long dirtyFlags;

    @Nullable
    public ActivityItem item;

    public ActivityItemBinding(@NonNull View view) {
        // mapBindings gathers the layout's 4 tagged views into an array, and the private
        // constructor casts indexes 0 to 3 from it.
        this(view, mapBindings(null, view, 4, null, null));
    }

    private ActivityItemBinding(View view, Object[] objArr) {
        super(null, view, 0);
        this.iconView = (AppCompatImageView) objArr[1];
        this.nameLabel = (AppCompatTextView) objArr[2];
        this.packageLabel = (AppCompatTextView) objArr[3];
        this.dirtyFlags = -1L;
        this.iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.nameLabel.setTag(null);
        this.packageLabel.setTag(null);
        setRootTag(view);
        this.clickHandler = new ClickForwarder(0, this);
        synchronized (this) {
            // Replaces the -1 set above with only the first-bind bit; 2 & 3 is non-zero, so the
            // first pass both fills the views and attaches the listener.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void onClick(View view) {
        ActivityItem activityItem = this.item;
        // A click that arrives before any item is set is dropped.
        if (activityItem != null) {
            activityItem.onItemClick(view);
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ActivityItem item = this.item;

        String label = null;
        String packageName = null;
        Object iconDrawable = null;
        int iconPlaceholder = 0;
        String searchQuery = null;

        // With no item, every value keeps its default of null or 0, and those defaults are still
        // passed to the views below.
        if ((flags & 3L) != 0L) {
            PackageActivity activity = null;

            if (item != null) {
                activity = item.activity;
                searchQuery = item.searchQuery;

                iconDrawable = activity.getIcon();
                iconPlaceholder = R.drawable.ic_app_placeholder;

                // The package manager is asked for the activity's icon, by package and class name,
                // only when the model holds no icon of its own.
                if (iconDrawable == null) {
                    try {
                        Context context = MainApplication.instance;

                        PackageManager pm = context.getPackageManager();
                        ComponentName cn =
                                new ComponentName(
                                        activity.getActivityInfo().packageName,
                                        activity.getActivityInfo().name
                                );

                        iconDrawable = pm.getActivityIcon(cn);
                    } catch (PackageManager.NameNotFoundException e) {
                        // iconDrawable is typed Object because it holds either a Drawable or this
                        // Integer resource id.
                        iconDrawable = R.drawable.ic_app_placeholder;
                    }
                }
            }

            if (activity != null) {
                label = activity.getName();
                packageName = activity.getPackageName();
            }
        }

        if ((flags & 3L) != 0L) {
            ViewUtils.loadImage(this.iconView, iconDrawable, iconPlaceholder, iconPlaceholder, null);

            ViewUtils.setTextIfChanged(this.nameLabel, label);
            ViewUtils.highlightQuery(this.nameLabel, searchQuery);

            ViewUtils.setTextIfChanged(this.packageLabel, packageName);
            ViewUtils.highlightQuery(this.packageLabel, searchQuery);
        }

        // The listener is attached on the first pass only; it reads this.item when a click
        // arrives, so a later item needs no rewiring.
        if ((flags & 2L) != 0L) {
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
        // No field is ever registered, so every change code returns false.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @NonNull Object variable) {
        // variableId is not checked, so any variable set on this binding is cast to ActivityItem,
        // and any other type throws ClassCastException.
        this.item = (ActivityItem) variable;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyChange();
        requestRebind();
        return true;
    }
}
