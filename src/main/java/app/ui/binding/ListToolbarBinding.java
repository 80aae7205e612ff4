/*
 * Binds a layout holding a toolbar and a list under a ConstraintLayout root. mapBindings fills a
 * three-slot array with the root at slot 0, toolbar at 1 and recycler_view at 2, as sViewsWithIds
 * sets out. The private constructor passes the list and the toolbar to its superclass. It then
 * tags the root and requests a rebind that only clears the dirty flag.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.FragmentSettingsBinding;

import normemex.packagemanager.R;

public final class ListToolbarBinding extends FragmentSettingsBinding {

    public static final android.util.SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    public ListToolbarBinding(@NonNull View root) {
        this(root, mapBindings(null, root, 3, null, sViewsWithIds));
    }

    @SuppressWarnings({"unchecked", "this-escape"})
    private ListToolbarBinding(View root, Object[] bindings) {
        // Arguments go list first, then toolbar, the reverse of their slot order.
        super(root
                , (RecyclerView) bindings[2]
                , (Toolbar) bindings[1]
        );
        this.mDirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Bit 2 marks a pending rebind, and executeBindings resets it to zero.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object source, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object viewModel) {
        return false;
    }

}
