/*
 * Binds one menu row from the MenuItemModel inside a MenuItemState, using the same bit scheme and
 * steps as MenuItemListBinding. Bit 0x1 is set when setVariable() replaces the state and bit 0x2
 * marks the constructor's initial pass. executeBindings() sets icon visibility, tint, icon and
 * title for either bit. It attaches the row click listener only for 0x2, and that listener
 * forwards clicks to the state's onItemClick().
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import callbacks.ClickForwarder;
import callbacks.ItemClickListener;
import app.menu.state.MenuItemState;
import app.list.BindingVariable;
import app.ui.util.ViewUtils;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import kotlin.jvm.internal.Intrinsics;

import normemex.packagemanager.presentation.dialogs.models.MenuItemModel;

public final class MenuItemViewBinding extends ViewDataBinding implements ItemClickListener {
    public long dirtyFlags;
    public final AppCompatImageView mboundView1;
    public final ConstraintLayout mboundView2;
    public final MaterialTextView mboundView3;
    /**
     * Current state, null until setVariable() runs. onClick() reads it at click time, so clicks
     * reach a new state without a rebind.
     */
    public MenuItemState menuItem;
    public final ClickForwarder clickListener;

    /**
     * The three views are unpacked after super(), and there are no observable slots.
     */
    public MenuItemViewBinding(View view) {
        super(null, view, 0);
        Object[] objects = mapBindings(null, view, 3, null, null);
        AppCompatImageView iconView = (AppCompatImageView)objects[1];
        MaterialTextView titleView = (MaterialTextView)objects[2];
        mboundView1 = iconView;
        mboundView3 = titleView;
        this.dirtyFlags = -1L;
        mboundView1.setTag((Object)null);
        mboundView2 = (ConstraintLayout)objects[0];
        (this.mboundView2).setTag((Object)null);
        mboundView3.setTag((Object)null);
        setRootTag(view);
        // Forwards root clicks to this binding, which acts as the ItemClickListener.
        this.clickListener = new ClickForwarder(0, this);
        synchronized (this) {
            // Only 0x2 is set, yet it falls in the 0x3 mask, so the first pass also writes the
            // empty-state icon, tint and title before any setVariable().
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void onClick(final View view) {
        final BindingVariable bindingVariable = menuItem;
        if (bindingVariable != null) {
            bindingVariable.onItemClick(view);
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final MenuItemState menuItem = this.menuItem;
        // n keeps the bits that affect the content; either bit means the views must be refreshed.
        final long n = flags & 0x3L;
        boolean iconVisible = false;
        int icon;
        int tint;
        Object title;
        if (n != 0L) {
            MenuItemModel model;
            if (menuItem != null) {
                model = menuItem.menuItem;
            }
            else {
                model = null;
            }
            if (model != null) {
                icon = model.getIcon();
                tint = model.getTint();
                title = model.getTitle();
            }
            else {
                icon = 0;
                tint = -1;
                title = null;
            }
            // The icon view is shown only for a nonzero icon resource. For example, icon 0 from a
            // missing model gives iconVisible false.
            if (icon != 0) {
                iconVisible = true;
            }
        }
        else {
            // With no relevant bit these values are placeholders. tint 0 here is never used,
            // because the write block checks n again.
            icon = 0;
            tint = 0;
            title = null;
        }
        if (n != 0L) {
            ViewUtils.setVisibleState(mboundView1, iconVisible);
            final AppCompatImageView imageView = mboundView1;
            Intrinsics.checkNotNullParameter(imageView, "<this>");
            // -1 means the item keeps its default colors
            if (tint != -1) {
                // tint is passed as a resource id to ContextCompat.getColor. A missing model gives
                // -1, so no tint is applied then.
                imageView.setColorFilter(ContextCompat.getColor(imageView.getContext(), tint));
            }
            ViewUtils.loadImage(mboundView1, icon, null, null, null);
            final MaterialTextView textView = mboundView3;
            Intrinsics.checkNotNullParameter(textView, "<this>");
            // The title color follows the same rule as the icon filter: any tint other than -1 is
            // resolved as a color resource.
            if (tint != -1) {
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), tint));
            }
            ViewUtils.setResolvedText(mboundView3, title);
        }
        // Bit 0x2 alone controls the listener, so it is attached once, on the constructor's pass.
        if ((flags & 0x2L) != 0x0L) {
            mboundView2.setOnClickListener(clickListener);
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
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object bindingVariable) {
        // Ignores variableId and casts any value to MenuItemState. Bit 0x1 then triggers a
        // content-only rebind.
        this.menuItem = (MenuItemState)bindingVariable;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyChange();
        this.requestRebind();
        return true;
    }
}
