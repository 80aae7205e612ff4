/*
 * Wraps one of three single-argument callbacks for an ApksFragment in a Function1, chosen by the
 * kind given at construction. Kind 0 takes a dialog, dismisses it and navigates up. Kind 1 takes a
 * Boolean and starts background work in the fragment's view lifecycle scope. Any other kind takes
 * window insets and uses their bottom value as the list's bottom padding. Each path returns Unit.
 */
package apks.coroutines;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.Unit;
import app.ui.binding.ToolbarProgressBaseBinding;
import kotlin.jvm.functions.Function1;
import androidx.core.graphics.Insets;
import normemex.packagemanager.presentation.fragments.allapks.ApksFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/** Callbacks bound to an {@link ApksFragment}, selected by kind. */
public final class ApksDialogAction implements Function1 {
    public final int kind;
    public final ApksFragment fragment;

    public ApksDialogAction(ApksFragment apksFragment, int i) {
        this.kind = i;
        this.fragment = apksFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each branch casts the argument without checking it, so its runtime type must match the
        // kind or a ClassCastException is thrown.
        switch (this.kind) {
            case 0:
                Dialog dialog = (Dialog) obj;
                Intrinsics.checkNotNullParameter(dialog, "messageDialog");
                dialog.dismiss();
                // The fragment must still sit in a navigation host here, because findNavController
                // throws an IllegalStateException when it finds no NavController.
                NavHostFragment.findNavController(this.fragment).navigateUp();
                return Unit.INSTANCE;
            case 1:
                Boolean bool = (Boolean) obj;
                ApksFragment apksFragment = this.fragment;
                // The work runs on the IO dispatcher and is tied to the view lifecycle owner, so
                // it is cancelled when the fragment's view is destroyed. getViewLifecycleOwner
                // throws if the fragment has no view at call time.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(apksFragment.getViewLifecycleOwner()), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ApksResultSuspendLambda(bool, apksFragment, null));
                return Unit.INSTANCE;
            default:
                Insets insets = (Insets) obj;
                ApksFragment apksFragment2 = this.fragment;
                ToolbarProgressBaseBinding toolbarProgressBaseBinding = apksFragment2.binding;
                // binding is read three times, and each read must be non-null; otherwise an
                // uninitialized-property exception naming binding is thrown and nothing returns.
                if (toolbarProgressBaseBinding != null) {
                    View view = toolbarProgressBaseBinding.recyclerView;
                    int paddingLeft = view.getPaddingLeft();
                    ToolbarProgressBaseBinding toolbarProgressBaseBinding2 = apksFragment2.binding;
                    if (toolbarProgressBaseBinding2 != null) {
                        int paddingTop = toolbarProgressBaseBinding2.recyclerView.getPaddingTop();
                        ToolbarProgressBaseBinding toolbarProgressBaseBinding3 = apksFragment2.binding;
                        if (toolbarProgressBaseBinding3 != null) {
                            // Left, top and right padding are kept and only the bottom is
                            // replaced; for example, padding 8,16,8,0 with insets.bottom 48
                            // becomes 8,16,8,48.
                            view.setPadding(paddingLeft, paddingTop, toolbarProgressBaseBinding3.recyclerView.getPaddingRight(), insets.bottom);
                            return Unit.INSTANCE;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }
}
