/*
 * Binds a list layout with a progress bar and an optional holder under a ConstraintLayout root.
 * mapBindings fills a four-slot array, with the root at slot 0 and the three IDs at 1 to 3. The
 * private constructor hands slot 1 to StateHolderBinding.bind when it is present and casts the
 * rest. It then clears the root's tag, tags the binding onto the root and schedules a rebind whose
 * only effect is to zero the dirty flags.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import normemex.packagemanager.R;

public final class ProgressListBinding extends ProgressListBaseBinding {

    public static final android.util.SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress_holder, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.progress, 3);
    }

    public ProgressListBinding(@NonNull View root) {
        this(root, mapBindings(null, root, 4, null, sViewsWithIds));
    }

    @SuppressWarnings({"unchecked", "this-escape"})
    private ProgressListBinding(View root, Object[] bindings) {
        // The holder is wrapped with StateHolderBinding.bind only when slot 1 is present. Slot 3 is the progress bar
        // and slot 2 is the list.
        super(root
                , bindings[1] != null ? StateHolderBinding.bind((View) bindings[1]) : null
                , (ProgressBar) bindings[3]
                , (RecyclerView) bindings[2]
        );
        this.mDirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
            // After this, hasPendingBindings returns true, and it turns false once executeBindings
            // runs.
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
        // No variables exist here, so every id is refused.
        return false;
    }

}
