/*
 * Binds a single-list layout with a title, a divider and a ConstraintLayout under a
 * CoordinatorLayout root, filling the fields of RecyclerTextItemBaseBinding. mapBindings builds a
 * five-slot array, with the root at slot 0 and four IDs at 1 to 4. The constructor then clears the
 * root's tag, tags the root with this binding and schedules a rebind that only resets the flag.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import normemex.packagemanager.R;
import com.google.android.material.textview.MaterialTextView;

public final class RecyclerTextAltItemBinding extends RecyclerTextItemBaseBinding {

    public static final android.util.SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.control_header, 1);
        sViewsWithIds.put(R.id.first_title, 2);
        sViewsWithIds.put(R.id.control_footer, 3);
        sViewsWithIds.put(R.id.first_recycler_view, 4);
    }

    public RecyclerTextAltItemBinding(@NonNull View root) {
        this(root, mapBindings(null, root, 5, null, sViewsWithIds));
    }

    @SuppressWarnings({"unchecked", "this-escape"})
    private RecyclerTextAltItemBinding(View root, Object[] bindings) {
        // control_footer (3) becomes divider, control_header (1) container, first_recycler_view
        // (4) recyclerView and first_title (2) titleView.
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
            // Bit 1 marks a rebind as pending until executeBindings zeroes the flags.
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
        // Reports every variable id as accepted without keeping the value.
        return true;
    }

}
