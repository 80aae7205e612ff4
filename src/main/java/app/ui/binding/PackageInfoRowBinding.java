/*
 * Binds a TitleValueItem to a row with one icon and three text labels, with no click handling and
 * no observed fields. setVariable stores the item, sets bit 1 and requests a rebind. The
 * constructor sets bit 2 so that the first pass runs. executeBindings passes the item's icon id,
 * title, value and subtitle to ViewUtils, or 0 and nulls when no item is set.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

import app.details.support.TitleValueItem;

import app.list.BindingVariable;

import app.ui.util.ViewUtils;

public final class PackageInfoRowBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatTextView firstLabel;

    @NonNull
    public final AppCompatTextView secondLabel;

    @NonNull
    public final AppCompatTextView thirdLabel;
    public long dirtyFlags;

    @Nullable
    public TitleValueItem item;

    public PackageInfoRowBinding(@NonNull View view) {
        // Five views are mapped: the root at index 0, which keeps no field, then the icon and the
        // three labels.
        this(view, mapBindings(null, view, 5, null, null));
    }

    private PackageInfoRowBinding(View view, Object[] objArr) {
        super(null, view, 0);
        this.iconView = (AppCompatImageView) objArr[1];
        this.firstLabel = (AppCompatTextView) objArr[2];
        this.secondLabel = (AppCompatTextView) objArr[3];
        this.thirdLabel = (AppCompatTextView) objArr[4];
        this.dirtyFlags = -1L;
        this.iconView.setTag(null);
        ((ConstraintLayout) objArr[0]).setTag(null);
        this.firstLabel.setTag(null);
        this.secondLabel.setTag(null);
        this.thirdLabel.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // First-bind bit; 2 & 3 is non-zero, so the first pass writes the views even before
            // any item is set.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        TitleValueItem item = this.item;
        Object title = null;
        int icon = 0;
        Object value = null;
        Object subtitle = null;

        // With no item, the defaults reach the views: icon id 0 and three null texts.
        if (((flags & 3L) != 0L) && item != null) {
            icon = item.iconRes;
            title = item.title;
            value = item.value;
            subtitle = item.subtitle;
        }

        if ((flags & 3L) != 0L) {
            ViewUtils.loadImage(this.iconView, icon, null, null, null);
            ViewUtils.bindText(this.firstLabel, title);
            ViewUtils.bindText(this.secondLabel, value);
            ViewUtils.bindText(this.thirdLabel, subtitle);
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
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @NonNull Object variable) {
        // variableId is not checked, so any variable is cast to TitleValueItem, and any other type
        // throws ClassCastException.
        this.item = (TitleValueItem) variable;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyChange();
        requestRebind();
        return true;
    }
}
