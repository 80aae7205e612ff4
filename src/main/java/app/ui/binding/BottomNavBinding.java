/*
 * Builds the bottom-navigation binding from an inflated root view. The public constructor lets
 * ViewDataBinding.mapBindings collect the views into a seven-slot array, using sViewsWithIds to
 * place the views it finds by ID. The private constructor then casts each slot into a field of the
 * base class. Finally it tags the root, marks the binding dirty and requests a rebind. The
 * rebind's executeBindings only clears the flag, because no variables or observable fields are
 * bound.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import normemex.packagemanager.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import widgets.SearchBarBinding;

public final class BottomNavBinding extends BottomNavBaseBinding {

    /**
     * Maps view IDs to array slots 2 to 6; slots 0 and 1 are not listed, and mapBindings finds
     * them through the tags cleared further down.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress_holder, 2);
        sViewsWithIds.put(R.id.progress, 3);
        sViewsWithIds.put(R.id.section_divider, 4);
        sViewsWithIds.put(R.id.page_container, 5);
        sViewsWithIds.put(R.id.bottom_nav, 6);
    }

    public BottomNavBinding(@NonNull View root) {
        // Seven is the array size, one more than the highest slot used, 6.
        this(root, mapBindings(null, root, 7, null, sViewsWithIds));
    }

    @SuppressWarnings({"unchecked", "this-escape"})
    private BottomNavBinding(View root, Object[] bindings) {
        // Slot 2 (progress_holder) is wrapped as a search SearchBarBinding with 28, or passed as null.
        // Slot 4 (section_divider) becomes divider and slot 5 (page_container) becomes pager.
        super(root
                , (BottomNavigationView) bindings[6]
                , bindings[2] != null ? new SearchBarBinding(28, (SearchView) bindings[2]) : null
                , (ProgressBar) bindings[3]
                , (ConstraintLayout) bindings[0]
                , (Toolbar) bindings[1]
                , (View) bindings[4]
                , (ViewPager2) bindings[5]
        );
        // Sets every bit as a start value; the synchronized block below narrows it to the single
        // bit 2.
        this.mDirtyFlags = -1;
        // Clears the tags that let mapBindings find slots 0 and 1.
        this.container.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Any nonzero value makes hasPendingBindings report true until executeBindings runs,
            // so right after construction it returns true because the flag is 2.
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
        // Returns false for every id, so no variable can be set on this layout.
        return false;
    }

}
