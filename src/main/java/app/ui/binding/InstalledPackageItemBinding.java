/*
 * Binds one installed-package row from a PackageListItem passed in through setVariable(): name,
 * package name, version, icon, a detail line and a selection indicator. Each change sets a bit in
 * dirtyFlags and requests a rebind: 0x1 when the detail text changes, 0x2 when checked changes,
 * 0x4 when the item is replaced and 0x8 for the initial pass. executeBindings() takes a snapshot
 * of those bits, clears them, and writes only the views whose masks they hit. The detail text is
 * built from the item's sort type and stored in the item's textState, and the same pass reads it
 * back. Row clicks go to the item's onItemClick().
 */
package app.ui.binding;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;
import callbacks.ClickForwarder;
import callbacks.LongClickTarget;
import callbacks.ItemClickListener;
import callbacks.LongClickFunction;
import app.view.DecorationBinder;
import app.view.ViewDecoration;
import dates.DateUtilsKt;
import androidx.recyclerview.widget.RecyclerView;
import app.actions.PackageListItem;
import listeners.LongClickAdapter;
import app.list.BindingVariable;
import app.ui.util.ViewUtils;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import normemex.packagemanager.app.MainApplication;
import normemex.packagemanager.domain.model.Package;
import normemex.packagemanager.R;

public final class InstalledPackageItemBinding extends ViewDataBinding implements LongClickTarget, ItemClickListener {
    /**
     * Current row model, null until setVariable() runs. Each method here checks it for null before
     * using it.
     */
    public PackageListItem item;
    public final AppCompatImageView selectionIndicator;
    public final AppCompatImageView iconView;
    public final ConstraintLayout rootLayout;
    public final AppCompatTextView detailText;
    public final AppCompatTextView nameText;
    public final AppCompatTextView packageNameText;
    public final AppCompatTextView versionText;
    /**
     * Pending-change bits, read and written under synchronized(this). The value -1 marks
     * everything dirty until the constructor narrows it to 0x8.
     */
    public long dirtyFlags;
    /**
     * Wraps this binding as a LongClickTarget. executeBindings() attaches it to the root through a
     * LongClickAdapter on the 0x8 pass.
     */
    public final LongClickFunction longClickHandler;
    /**
     * Built with this binding as its ItemClickListener and set as the root's click listener on the
     * 0x8 pass.
     */
    public final ClickForwarder clickListener;

    public InstalledPackageItemBinding(View view) {
        // The 2 is the number of observable slots, which matches the updateRegistration(0, ...) and updateRegistration(1, ...) calls
        // in executeBindings().
        super(null, view, 2);
        // The seven views are unpacked after super(); the fields below are still final.
        Object[] views = mapBindings(null, view, 7, null, null);
        // The indices follow the mapBindings array: 0 root, 1 icon, 2 selection indicator, 3 name,
        // 4 package name, 5 version, 6 detail.
        final AppCompatImageView selectionIndicator = (AppCompatImageView) views[2];
        final AppCompatImageView iconView = (AppCompatImageView) views[1];
        final ConstraintLayout rootLayout = (ConstraintLayout) views[0];
        final AppCompatTextView detailText = (AppCompatTextView) views[6];
        final AppCompatTextView nameText = (AppCompatTextView) views[3];
        final AppCompatTextView packageNameText = (AppCompatTextView) views[4];
        final AppCompatTextView versionText = (AppCompatTextView) views[5];
        // Set to all ones while the views are tagged. The synchronized block below replaces it.
        this.dirtyFlags = -1L;
        (this.selectionIndicator = selectionIndicator).setTag((Object)null);
        (this.iconView = iconView).setTag((Object)null);
        (this.rootLayout = rootLayout).setTag((Object)null);
        (this.detailText = detailText).setTag((Object)null);
        (this.nameText = nameText).setTag((Object)null);
        (this.packageNameText = packageNameText).setTag((Object)null);
        (this.versionText = versionText).setTag((Object)null);
        this.setRootTag(view);
        this.longClickHandler = new LongClickFunction(this);
        this.clickListener = new ClickForwarder(0, this);
        synchronized (this) {
            // Only the 0x8 bit is set here, so the first pass attaches the click listeners. The
            // row contents are bound once setVariable() supplies an item.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public final void onClick(final View view) {
        // The item is read once into a local, so the null check and the call see the same object.
        // With no item, the click is dropped.
        final BindingVariable bindingVariable = this.item;
        if (bindingVariable != null) {
            bindingVariable.onItemClick(view);
        }
    }

    @Override
    public final void decorateItem() {
        // Does nothing unless an item is bound and its listener is a DecorationBinder. In that
        // case the binder refreshes the root layout for this item.
        final BindingVariable bindingVariable = this.item;
        if (bindingVariable != null) {
            final ConstraintLayout view = this.rootLayout;
            Intrinsics.checkNotNullParameter(view, "view");
            ViewDecoration decoration = bindingVariable.listener;
            if (decoration != null && decoration instanceof DecorationBinder) {
                ((DecorationBinder) decoration).refreshView(view, bindingVariable);
            }
        }
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // sets fresh bits for another pass instead of being lost.
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final PackageListItem listItem = this.item;
        String contentDescription;
        String query;
        String versionName;
        int fallbackIcon;
        String packageName;
        String name;
        String detail;
        boolean detailVisible;
        boolean selected;
        Object icon;
        // 0xF covers every bit. When none is set, the final else gives every local null, 0 or
        // false, and none of the write blocks below runs.
        if ((flags & 0xFL) != 0L) {
            // 0xC is the item-replaced bit plus the initial bit. Because 0x8 is in this mask, as
            // it is in 0xD and 0xE, the constructor's first pass runs every branch, and with no
            // item yet it writes null values.
            if ((flags & 0xCL) != 0L) {
                Package packageItem;
                if (listItem != null) {
                    query = listItem.searchQuery;
                    packageItem = listItem.packageItem;
                    versionName = listItem.versionLabel;
                    fallbackIcon = listItem.iconResId;
                    final RecyclerView.ViewHolder viewHolder = listItem.holder;
                    // The detail text needs a Context for its string resources. If the holder, its
                    // itemView or the context is null, textState keeps whatever value it already
                    // had.
                    if (viewHolder != null) {
                        final View itemView = viewHolder.itemView;
                        if (itemView != null) {
                            final Context context = itemView.getContext();
                            if (context != null) {
                                // The ordinal picks the detail text. Ordinals 3 to 6 format a
                                // date, data usage or sizes; every other ordinal stores an empty
                                // string, which later hides the detail view.
                                final int sortIndex = listItem.sortType.ordinal();
                                final ObservableField<String> textState = listItem.textState;
                                final Package current = listItem.packageItem;
                                // the detail line shows the value the list is sorted by
                                switch (sortIndex) {
                                    case 3: {
                                        final String label = context.getString(R.string.sort_label_updated);
                                        Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
                                        textState.set(label + " " + DateUtilsKt.formatTimestampToDate(current.getLastModified()));
                                        break;
                                    }
                                    case 4: {
                                        final String label = context.getString(R.string.sort_label_installed);
                                        Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
                                        textState.set(label + " " + DateUtilsKt.formatTimestampToDate(current.getFirstInstallTime()));
                                        break;
                                    }
                                    case 5: {
                                        final String totalLabel = context.getString(R.string.total_data_usage);
                                        Intrinsics.checkNotNullExpressionValue(totalLabel, "getString(...)");
                                        final String rxLabel = context.getString(R.string.rx_label);
                                        Intrinsics.checkNotNullExpressionValue(rxLabel, "getString(...)");
                                        final String txLabel = context.getString(R.string.tx_label);
                                        Intrinsics.checkNotNullExpressionValue(txLabel, "getString(...)");
                                        final String totalUsage = ViewUtils.formatFileSize(current.getTotalDataUsage());
                                        final String rxUsage = ViewUtils.formatFileSize(current.getTotalRxDataUsage());
                                        final String txUsage = ViewUtils.formatFileSize(current.getTotalTxDataUsage());
                                        // Builds two lines. With total T, received R and sent S,
                                        // it reads "<total label>: T", a newline, then "<rx label>
                                        // R <tx label> S".
                                        final StringBuilder builder = new StringBuilder();
                                        builder.append(totalLabel);
                                        builder.append(": ");
                                        builder.append(totalUsage);
                                        builder.append("\n");
                                        builder.append(rxLabel);
                                        builder.append(" ").append(rxUsage).append(" ").append(txLabel);
                                        textState.set(builder.append(" ").append(txUsage).toString());
                                        break;
                                    }
                                    case 6: {
                                        final String totalLabel = context.getString(R.string.total_size);
                                        Intrinsics.checkNotNullExpressionValue(totalLabel, "getString(...)");
                                        final String appLabel = context.getString(R.string.app_size);
                                        Intrinsics.checkNotNullExpressionValue(appLabel, "getString(...)");
                                        final String dataLabel = context.getString(R.string.data_size);
                                        Intrinsics.checkNotNullExpressionValue(dataLabel, "getString(...)");
                                        final String totalSize = ViewUtils.formatFileSize(current.getInstalledSize().getTotalSize());
                                        final String appSize = ViewUtils.formatFileSize(current.getInstalledSize().getAppBytes());
                                        final String dataSize = ViewUtils.formatFileSize(current.getInstalledSize().getDataBytes());
                                        // Builds three lines: "<total label>: T", then "<app
                                        // label>: A " with a space before the second newline, then
                                        // "<data label>: D".
                                        final StringBuilder builder = new StringBuilder();
                                        builder.append(totalLabel);
                                        builder.append(": ");
                                        builder.append(totalSize);
                                        builder.append("\n");
                                        builder.append(appLabel);
                                        builder.append(": ").append(appSize).append(" \n").append(dataLabel);
                                        textState.set(builder.append(": ").append(dataSize).toString());
                                        break;
                                    }
                                    default: {
                                        // An empty string rather than null, so the 0xD block below
                                        // reads "" and hides the detail view.
                                        textState.set("");
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // The content description is an empty string whenever an item is bound and
                    // null when none is.
                    contentDescription = "";
                    final Package iconPackage = listItem.packageItem;
                    final Uri iconUri = iconPackage.getIcon();
                    // A stored icon Uri is used first. Otherwise the app icon is loaded from the
                    // package manager using the package's ApplicationInfo.
                    if (iconUri != null) {
                        icon = iconUri;
                    }
                    else {
                        final Context application = MainApplication.instance;
                        // If MainApplication.instance is unset, this throws Kotlin's
                        // UninitializedPropertyAccessException, and the throw null after it is
                        // never reached.
                        if (application == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("instance");
                            throw null;
                        }
                        icon = application.getPackageManager().getApplicationIcon(iconPackage.getApplicationInfo());
                        Intrinsics.checkNotNullExpressionValue(icon, "getApplicationIcon(...)");
                    }
                }
                else {
                    // With no item, every value read from it becomes null or 0, so the write
                    // blocks below clear the views.
                    contentDescription = null;
                    icon = null;
                    query = null;
                    versionName = null;
                    fallbackIcon = 0;
                    packageItem = null;
                }
                // packageItem is assigned only in the item branch, so both names stay null when
                // there is no item or the item holds no package.
                if (packageItem != null) {
                    packageName = packageItem.getPackageName();
                    name = packageItem.getName();
                }
                else {
                    packageName = null;
                    name = null;
                }
            }
            else {
                // Reached when only 0x1 or 0x2 is set. These values go unused, because the 0xC
                // write block below is skipped as well.
                contentDescription = null;
                icon = null;
                query = null;
                packageName = null;
                versionName = null;
                fallbackIcon = 0;
                name = null;
            }
            // 0xD joins the detail-changed bit with the item and initial bits. This block runs
            // after the switch above, so it reads the text that was just stored there in the same
            // pass.
            if ((flags & 0xDL) != 0L) {
                ObservableField<String> textState;
                if (listItem != null) {
                    textState = listItem.textState;
                }
                else {
                    textState = null;
                }
                // Slot 0 observes the current textState. Passing a new field or null moves or
                // drops the listener, and later sets arrive in onFieldChange() as localFieldId 0.
                this.updateRegistration(0, textState);
                if (textState != null) {
                    detail = textState.get();
                }
                else {
                    detail = null;
                }
                // A null detail counts as visible, and only an empty string hides the view: null
                // gives true, "" gives false, and any other text gives true.
                detailVisible = !(detail != null ? detail.isEmpty() : false);
            }
            else {
                detailVisible = false;
                detail = null;
            }
            // 0xE joins the checked-changed bit with the item and initial bits. Slot 1 then
            // observes the item's checked flag.
            if ((flags & 0xEL) != 0L) {
                ObservableBoolean selectionState;
                if (listItem != null) {
                    selectionState = listItem.checked;
                }
                else {
                    selectionState = null;
                }
                this.updateRegistration(1, selectionState);
                if (selectionState != null) {
                    selected = selectionState.get();
                }
                else {
                    selected = false;
                }
            }
            else {
                selected = false;
            }
        }
        else {
            fallbackIcon = 0;
            detailVisible = false;
            selected = false;
            icon = null;
            contentDescription = null;
            query = null;
            packageName = null;
            versionName = null;
            name = null;
            detail = null;
        }
        // This also runs on a selection change alone, so toggling checked animates the indicator
        // without rewriting the texts.
        if ((flags & 0xEL) != 0L) {
            ViewUtils.animateVisibility(this.selectionIndicator, selected);
        }
        if ((flags & 0xCL) != 0L) {
            // fallbackIcon comes from iconResId and is used for both error and placeholder.
            ViewUtils.loadImage(this.iconView, icon, fallbackIcon, fallbackIcon, null);
            // Each text is set first and then highlighted with the search query, so the highlight
            // applies to the text just set.
            ViewUtils.setTextIfChanged(this.nameText, name);
            ViewUtils.highlightQuery(this.nameText, query);
            ViewUtils.setTextIfChanged(this.packageNameText, packageName);
            ViewUtils.highlightQuery(this.packageNameText, query);
            ViewUtils.setTextIfChanged(this.versionText, versionName);
            ViewUtils.highlightQuery(this.versionText, query);
            // The content description is set only when SDK_INT is at least 4.
            if (Build.VERSION.SDK_INT >= 4) {
                this.rootLayout.setContentDescription(contentDescription);
            }
        }
        // Listeners are attached only on the 0x8 pass, so they are set once per binding rather
        // than on every item change.
        if ((flags & 0x8L) != 0L) {
            this.rootLayout.setOnClickListener(this.clickListener);
            final View view = this.rootLayout;
            final LongClickFunction longClickHandler = this.longClickHandler;
            Intrinsics.checkNotNullParameter(view, "<this>");
            Intrinsics.checkNotNullParameter(longClickHandler, "function");
            view.setOnLongClickListener(new LongClickAdapter(longClickHandler));
        }
        // Written last, so detailText gets the value read from textState after this pass's switch
        // updated it.
        if ((flags & 0xDL) != 0L) {
            ViewUtils.setTextIfChanged(this.detailText, detail);
            ViewUtils.setVisibleState(this.detailText, detailVisible);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object observable, final int fieldId) {
        // Slot 1 is the checked ObservableBoolean and slot 0 is the textState field. Any other
        // slot reports no change.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 1: {
                final ObservableBoolean selectionState = (ObservableBoolean) observable;
                // Only fieldId 0 sets bit 0x2 and returns true. Other ids fall through and return
                // false.
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x2L;
                        return true;
                    }
                }
                break;
            }
            case 0: {
                final ObservableField<String> textState = (ObservableField<String>) observable;
                return this.onChangeItem(fieldId);
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object bindingVariable) {
        // variableId is ignored, so any variable sets the item. A value that is not a
        // PackageListItem makes the cast throw ClassCastException.
        this.item = (PackageListItem) bindingVariable;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        // Bit 0x4 is set before notifying and requesting a rebind, so the next pass refreshes the
        // whole row content and both observable registrations.
        this.notifyChange();
        this.requestRebind();
        return true;
    }

    /**
     * Shared handler for slot 0. Only fieldId 0 sets bit 0x1, which the 0xD block uses to rewrite
     * just the detail text and its visibility.
     */
    public final boolean onChangeItem(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
}
