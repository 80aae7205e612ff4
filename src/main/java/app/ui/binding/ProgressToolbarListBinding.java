/*
 * Binds a layout with a toolbar, a list, a progress bar and an optional holder under a
 * ConstraintLayout root. mapBindings fills a five-slot array, with the root at slot 0 and
 * search_holder, toolbar, recycler_view and progress at 1 to 4. The private constructor hands
 * these to its superclass in the order holder, bar, list, toolbar. It then tags the root and
 * requests a rebind that only resets the dirty flags.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.FragmentDetailsBinding;

import normemex.packagemanager.R;

public final class ProgressToolbarListBinding extends FragmentDetailsBinding {

    public static final android.util.SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_holder, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.progress, 4);
    }

    public ProgressToolbarListBinding(@NonNull View root) {
        // Five is one more than the highest slot used, 4.
        this(root, mapBindings(null, root, 5, null, sViewsWithIds));
    }

    @SuppressWarnings({"unchecked", "this-escape"})
    private ProgressToolbarListBinding(View root, Object[] bindings) {
        // Slot 1 (search_holder) goes through StateHolderBinding.bind only when it is present. Slot 4 is the
        // progress bar, slot 3 is the list and slot 2 is the toolbar.
        super(root
                , bindings[1] != null ? StateHolderBinding.bind((View) bindings[1]) : null
                , (ProgressBar) bindings[4]
                , (RecyclerView) bindings[3]
                , (Toolbar) bindings[2]
        );
        this.mDirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Bit 2 keeps hasPendingBindings true until executeBindings clears it.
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
        // Every variable id is refused.
        return false;
    }

}
