/*
 * Binds a list layout with a progress bar and an optional holder under a ConstraintLayout root.
 * mapBindings fills a four-slot array with the root at slot 0 and progress_holder, recycler_view
 * and progress at 1 to 3. The private constructor casts these into the base fields. It then tags
 * the root and requests a rebind that only resets the dirty flags.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import normemex.packagemanager.R;

public final class ProgressRecyclerBinding extends ProgressRecyclerBaseBinding {

    public static final android.util.SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress_holder, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.progress, 3);
    }

    public ProgressRecyclerBinding(@NonNull View root) {
        this(root, mapBindings(null, root, 4, null, sViewsWithIds));
    }

    @SuppressWarnings({"unchecked", "this-escape"})
    private ProgressRecyclerBinding(View root, Object[] bindings) {
        // Slot 1 is wrapped with StateHolderBinding.bind only when the view exists; otherwise the field stays null.
        super(root
                , bindings[1] != null ? StateHolderBinding.bind((View) bindings[1]) : null
                , (ProgressBar) bindings[3]
                , (RecyclerView) bindings[2]
        );
        // Sets all bits for the moment before the flag is narrowed to 2 below.
        this.mDirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Bit 2 keeps hasPendingBindings true until executeBindings clears it to zero.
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
        // Refuses every variable id, since this layout declares none.
        return false;
    }

}
