/*
 * Binds the two-list layout under a CoordinatorLayout root. mapBindings builds an eight-slot
 * array, with the root at slot 0 and sViewsWithIds placing seven views at slots 1 to 7. The
 * private constructor casts them into the base fields. Construction ends by tagging the root,
 * setting the dirty flag and requesting a rebind that only clears it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import normemex.packagemanager.R;
import com.google.android.material.textview.MaterialTextView;

public final class DualRecyclerBinding extends DualRecyclerBaseBinding {

    public static final android.util.SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.control_header, 1);
        sViewsWithIds.put(R.id.first_title, 2);
        sViewsWithIds.put(R.id.control_footer, 3);
        sViewsWithIds.put(R.id.first_recycler_view, 4);
        sViewsWithIds.put(R.id.second_title, 5);
        sViewsWithIds.put(R.id.section_footer, 6);
        sViewsWithIds.put(R.id.second_recycler_view, 7);
    }

    public DualRecyclerBinding(@NonNull View root) {
        this(root, mapBindings(null, root, 8, null, sViewsWithIds));
    }

    @SuppressWarnings({"unchecked", "this-escape"})
    private DualRecyclerBinding(View root, Object[] bindings) {
        // control_footer (3) becomes dualHeader and section_footer (6) dualFooter, control_header
        // (1) is the ConstraintLayout, first_title (2) and second_title (5) become controlToolbar
        // and sectionToolbar, and slots 4 and 7 are the two lists.
        super(root
                , (View) bindings[3]
                , (View) bindings[6]
                , (ConstraintLayout) bindings[1]
                , (RecyclerView) bindings[4]
                , (RecyclerView) bindings[7]
                , (MaterialTextView) bindings[2]
                , (MaterialTextView) bindings[5]
        );
        this.mDirtyFlags = -1;
        ((CoordinatorLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Leaves bit 1 set, so hasPendingBindings returns true until executeBindings sets the
            // flags back to 0.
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
        // Reports every variable id as accepted without storing the value.
        return true;
    }

}
