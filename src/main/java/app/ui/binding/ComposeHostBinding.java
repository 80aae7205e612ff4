/*
 * Wraps a layout whose only view is a ComposeView and gives callers the typed composeView field.
 * The public constructor asks mapBindings for a one-slot array and passes slot 0, the root itself,
 * to the private constructor. That constructor stores the view, clears its tag, tags the root and
 * requests a rebind. Nothing is bound, so executeBindings just clears the dirty flags.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import androidx.databinding.ViewDataBinding;

public final class ComposeHostBinding extends ViewDataBinding {

    public static final int defaultId = 0;

    @NonNull
    public final ComposeView composeView;
    public long mDirtyFlags;

    public ComposeHostBinding(@NonNull View root) {
        // A null viewsWithIds is enough here because the only slot needed is the tagged root.
        this(root, (ComposeView) mapBindings(null, root, 1, null, null)[0]);
    }

    @SuppressWarnings({"unchecked", "this-escape"})
    private ComposeHostBinding(View root, ComposeView composeView) {
        super(null, root, 0);
        this.composeView = composeView;
        mDirtyFlags = -1;
        this.composeView.setTag(null);
        setRootTag(root);
        synchronized(this) {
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
