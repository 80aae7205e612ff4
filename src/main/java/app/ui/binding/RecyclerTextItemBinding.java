/*
 * Binds a single-list layout under a CoordinatorLayout root. mapBindings fills a five-slot array,
 * with the root at slot 0 and control_header, control_toolbar, section_toolbar and recycler_view
 * at 1 to 4. The private constructor casts these into the arguments its superclass takes. It then
 * tags the root and requests a rebind that only resets the dirty flag.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import normemex.packagemanager.R;
import com.google.android.material.textview.MaterialTextView;

public final class RecyclerTextItemBinding extends RecyclerViewBaseBinding {

    public static final android.util.SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.control_header, 1);
        sViewsWithIds.put(R.id.control_toolbar, 2);
        sViewsWithIds.put(R.id.section_toolbar, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }

    public RecyclerTextItemBinding(@NonNull View root) {
        this(root, mapBindings(null, root, 5, null, sViewsWithIds));
    }

    @SuppressWarnings({"unchecked", "this-escape"})
    private RecyclerTextItemBinding(View root, Object[] bindings) {
        // Arguments go in this order: section_toolbar as a plain View, control_header as the
        // ConstraintLayout, recycler_view as the list and control_toolbar as the text. Slot order
        // and argument order therefore differ.
        super(root
                , (View) bindings[3]
                , (ConstraintLayout) bindings[1]
                , (RecyclerView) bindings[4]
                , (MaterialTextView) bindings[2]
        );
        this.mDirtyFlags = -1;
        ((CoordinatorLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Bit 1 keeps hasPendingBindings true until executeBindings zeroes the flags.
            mDirtyFlags = 1;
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
        return true;
    }

}
