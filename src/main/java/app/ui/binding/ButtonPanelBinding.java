/*
 * Binds a panel layout whose root is a CoordinatorLayout. mapBindings fills a nine-slot array,
 * with the root at slot 0 and the IDs from sViewsWithIds at slots 1 to 8. The private constructor
 * casts those slots into the base class's fields. After construction the binding is marked dirty
 * and a rebind is requested, and executeBindings only resets the flag because nothing is bound.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import normemex.packagemanager.R;
import com.google.android.material.textview.MaterialTextView;

public final class ButtonPanelBinding extends ButtonPanelBaseBinding {

    public static final android.util.SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.control_header, 1);
        sViewsWithIds.put(R.id.control_toolbar, 2);
        sViewsWithIds.put(R.id.section_toolbar, 3);
        sViewsWithIds.put(R.id.section_header, 4);
        sViewsWithIds.put(R.id.divider_one, 5);
        sViewsWithIds.put(R.id.divider_two, 6);
        sViewsWithIds.put(R.id.secondary_button, 7);
        sViewsWithIds.put(R.id.primary_button, 8);
    }

    public ButtonPanelBinding(@NonNull View root) {
        this(root, mapBindings(null, root, 9, null, sViewsWithIds));
    }

    @SuppressWarnings({"unchecked", "this-escape"})
    private ButtonPanelBinding(View root, Object[] bindings) {
        // Slots map as follows: primary_button (8) becomes btnPositive, secondary_button (7)
        // btnNegative, section_toolbar (3) titleDivider, section_header (4) ivImage,
        // control_header (1) container, divider_one (5) tvTitle, control_toolbar (2) tvMessage and
        // divider_two (6) footer. A cast throws ClassCastException if a view's type does not
        // match.
        super(root
                , (androidx.appcompat.widget.AppCompatButton) bindings[8]
                , (androidx.appcompat.widget.AppCompatButton) bindings[7]
                , (View) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (ConstraintLayout) bindings[1]
                , (MaterialTextView) bindings[5]
                , (MaterialTextView) bindings[2]
                , (View) bindings[6]
        );
        this.mDirtyFlags = -1;
        ((CoordinatorLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Bit 1 stays set until executeBindings clears it, so hasPendingBindings is true from
            // here until the first rebind runs.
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
        // Reports every variable id as accepted, though the value is not kept anywhere.
        return true;
    }

}
