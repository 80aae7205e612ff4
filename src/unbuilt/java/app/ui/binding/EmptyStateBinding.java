package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import models.BindingVariable;
import y1.a_2;
import y1.k;

/**
 * A static layout with no variables and no observed values. Binding only clears the dirty bits.
 */
public final class EmptyStateBinding extends k {
    public static final int NONE;
    public final ConstraintLayout rootLayout;
    public long dirtyFlags;

    static {
        NONE = 0;
    }

    public EmptyStateBinding(final View view) {
        // Only the root view is unpacked, and it is taken before super().
        final ConstraintLayout layout = (ConstraintLayout)k.g(view, 1, null)[0];
        super(0, view, null);
        this.rootLayout = layout;
        this.dirtyFlags = -1L;
        this.rootLayout.setTag((Object)null);
        this.l(view);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.j();
    }

    @Override
    public final void d() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean e() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean h(final int localFieldId, final int fieldId, final a_2 observable) {
        return false;
    }

    @Override
    public final boolean m(final BindingVariable bindingVariable) {
        return false;
    }
}
