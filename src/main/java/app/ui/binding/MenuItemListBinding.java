/*
 * Binds one menu row, an icon and a title inside a clickable ConstraintLayout, from the
 * MenuItemModel held by a MenuItemDialogState. In dirtyFlags, bit 0x1 means setVariable() replaced
 * the state and bit 0x2 marks the constructor's initial pass. executeBindings() refreshes icon,
 * tint and title for either bit and attaches the click listener only for 0x2. Clicks are passed to
 * the state's onItemClick().
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import callbacks.ClickForwarder;
import callbacks.ItemClickListener;
import app.menu.state.MenuItemDialogState;
import app.list.BindingVariable;
import app.ui.util.ViewUtils;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import kotlin.jvm.internal.Intrinsics;

import normemex.packagemanager.presentation.dialogs.models.MenuItemModel;

public final class MenuItemListBinding extends ViewDataBinding implements ItemClickListener
{
    public long dirtyFlags;
    /**
     * mboundView1 holds mapBindings slot 1, the icon. mboundView2 is slot 0, the root, and
     * mboundView3 is slot 2, the title.
     */
    public final AppCompatImageView mboundView1;
    public final ConstraintLayout mboundView2;
    public final MaterialTextView mboundView3;
    /**
     * Row state set by setVariable() and null until then. A click with no state does nothing.
     */
    public MenuItemDialogState menuItem;
    public final ClickForwarder clickListener;
    
    public MenuItemListBinding(final View view) {
        super(null, view, 0);
        final Object[] g = mapBindings(null, view, 3, null, null);
        final AppCompatImageView iconView = (AppCompatImageView)g[1];
        final MaterialTextView titleView = (MaterialTextView)g[2];
        this.mboundView1 = iconView;
        this.mboundView3 = titleView;
        this.dirtyFlags = -1L;
        this.mboundView1.setTag((Object)null);
        (this.mboundView2 = (ConstraintLayout)g[0]).setTag((Object)null);
        this.mboundView3.setTag((Object)null);
        this.setRootTag(view);
        this.clickListener = new ClickForwarder(0, this);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    public final void onClick(final View view) {
        final BindingVariable bindingVariable = this.menuItem;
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
        final MenuItemDialogState menuItem = this.menuItem;
        // 0x3 covers both bits. The first pass, with no state yet, also runs this branch and
        // yields icon 0, tint -1 and a null title.
        final long changedFlags = flags & 0x3L;
        boolean iconVisible = false;
        int icon;
        int tint;
        Object title;
        if (changedFlags != 0L) {
            MenuItemModel model;
            if (menuItem != null) {
                model = menuItem.menuItem;
            }
            else {
                model = null;
            }
            // A missing state or model gives icon 0, which hides the icon view, and tint -1, which
            // leaves the colors untouched.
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
            if (icon != 0) {
                iconVisible = true;
            }
        }
        else {
            // Fallbacks for a pass with neither bit set. Nothing below reads them, since the write
            // block uses the same test.
            icon = 0;
            tint = 0;
            title = null;
        }
        if (changedFlags != 0L) {
            ViewUtils.setVisibleState(this.mboundView1, iconVisible);
            final AppCompatImageView imageView = this.mboundView1;
            Intrinsics.checkNotNullParameter(imageView, "<this>");
            // -1 means the item keeps its default colors
            if (tint != -1) {
                // A missing model sets -1 as well, since only
                // -1 skips it.
                imageView.setColorFilter(ContextCompat.getColor(imageView.getContext(), tint));
            }
            // The icon is loaded as a resource int. Icon 0 is still passed in, after the view has
            // been hidden above.
            ViewUtils.loadImage(this.mboundView1, icon, null, null, null);
            final MaterialTextView textView = this.mboundView3;
            Intrinsics.checkNotNullParameter(textView, "<this>");
            if (tint != -1) {
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), tint));
            }
            // The title is passed as an Object, and setResolvedText turns it into the text shown.
            ViewUtils.setResolvedText(this.mboundView3, title);
        }
        // The click listener is set only on the initial 0x2 pass, since the same forwarder reads
        // menuItem at click time.
        if ((flags & 0x2L) != 0L) {
            this.mboundView2.setOnClickListener(this.clickListener);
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
        // variableId is ignored. Any value is cast to MenuItemDialogState, so another type throws
        // ClassCastException.
        this.menuItem = (MenuItemDialogState)bindingVariable;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyChange();
        this.requestRebind();
        return true;
    }
}
