/*
 * Binds a layout with a toolbar, its own progress bar, a list, a main progress bar, an optional
 * search bar and an optional holder, all under a ConstraintLayout root. mapBindings fills a
 * seven-slot array: slot 0 is the root, slot 1 is the toolbar found through its tag, and slots 2
 * to 6 come from sViewsWithIds. The private constructor wraps or casts each slot for its
 * superclass. It then clears the tags on the root and toolbar, tags the root with this binding and
 * requests a rebind that only zeroes the dirty flags.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import databinding.FragmentApksBinding;

import normemex.packagemanager.R;
import widgets.SearchBarBinding;

public final class SearchToolbarBinding extends FragmentApksBinding {

    public static final android.util.SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress_holder, 2);
        sViewsWithIds.put(R.id.search_holder, 3);
        sViewsWithIds.put(R.id.toolbar_progress, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.progress, 6);
    }

    public SearchToolbarBinding(@NonNull View root) {
        // Seven slots: one for the root, one for the tagged toolbar and five for the listed IDs.
        this(root, mapBindings(null, root, 7, null, sViewsWithIds));
    }

    @SuppressWarnings({"unchecked", "this-escape"})
    private SearchToolbarBinding(View root, Object[] bindings) {
        // Slot 2 (progress_holder) goes into a SearchBarBinding as a SearchView, and slot 3
        // (search_holder) goes through StateHolderBinding.bind. Either one is null when its view is absent.
        super(root
                , bindings[2] != null ? new SearchBarBinding(28, (SearchView) bindings[2]) : null
                , bindings[3] != null ? StateHolderBinding.bind((View) bindings[3]) : null
                , (ProgressBar) bindings[6]
                , (RecyclerView) bindings[5]
                , (Toolbar) bindings[1]
                , (ProgressBar) bindings[4]
        );
        this.mDirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Slot 1 is not in sViewsWithIds, so mapBindings found it by its tag; clearing the tag
        // here leaves the toolbar untagged.
        this.toolbar.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Bit 2 keeps hasPendingBindings true until executeBindings runs.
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
