/*
 * Reacts to two kinds of input for the details fragment, picked by the kind set at construction.
 * Kind 0 takes a Boolean and launches ClearPendingRefresh with it on the view lifecycle scope. Any
 * other kind takes window insets and sets the list's bottom padding.
 */
package app.details.support;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import androidx.core.graphics.Insets;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import normemex.packagemanager.presentation.fragments.details.DetailsFragment;

import kotlin.jvm.internal.Intrinsics;
import app.ui.binding.ToolbarListBaseBinding;

public class PaddingCallback implements Function1 {

    public final int kind;
    public final DetailsFragment fragment;

    public PaddingCallback(DetailsFragment detailsFragment, int kind) {
        this.kind = kind;
        this.fragment = detailsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                final Boolean value = (Boolean) obj;
                final DetailsFragment fragment = this.fragment;
                // The coroutine is tied to the view's lifecycle and runs on the IO dispatcher.
                // getViewLifecycleOwner throws if the fragment has no view yet.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, c) -> new ClearPendingRefresh(value, fragment).invoke((Continuation) c));
                return Unit.INSTANCE;
            }
            default: {
                final Insets insets = (Insets) obj;
                final DetailsFragment fragment = this.fragment;
                final ToolbarListBaseBinding binding = fragment.binding;
                // Binding is read once and checked; a null binding throws instead
                // of silently skipping padding.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View view = binding.recyclerView;
                int paddingLeft = view.getPaddingLeft();
                int paddingTop = binding.recyclerView.getPaddingTop();
                // Only the bottom changes, and it is replaced rather than added to, so repeated
                // insets don't stack. For example, padding (16, 8, 16, 0) with a bottom inset of
                // 48 becomes (16, 8, 16, 48).
                view.setPadding(paddingLeft, paddingTop, binding.recyclerView.getPaddingRight(), insets.bottom);
                return Unit.INSTANCE;
            }
        }
    }
}
