/*
 * Data binding for a layout whose only bound view is a ConstraintLayout root, with no variables
 * and no observed fields. The constructor marks the binding dirty and requests one rebind, and
 * that pass only clears the flags.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

public final class EmptyStateBinding extends ViewDataBinding {
    public static final int NONE;
    public final ConstraintLayout rootLayout;
    public long dirtyFlags;

    static {
        NONE = 0;
    }

    public EmptyStateBinding(final View view) {
        // Only the root view is unpacked.
        super(null, view, 0);
        final ConstraintLayout layout = (ConstraintLayout) mapBindings(null, view, 1, null, null)[0];
        this.rootLayout = layout;
        this.dirtyFlags = -1L;
        this.rootLayout.setTag((Object)null);
        this.setRootTag(view);
        synchronized (this) {
            // Bit 0x2 marks the initial pass. executeBindings() has nothing to write, so it just
            // resets the flags to 0, and hasPendingBindings() then reports false.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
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
    public final boolean setVariable(final int variableId, final Object value) {
        return false;
    }
}
