package apks.coroutines;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.V_2;

import core.Unit;
import app.ui.binding.ToolbarProgressBaseBinding;
import app.functional.Function1;
import graphics.WindowInsets;
import navigation.CloseableUtils;
import normemex.packagemanager.presentation.fragments.allapks.ApksFragment;
import tasks.AppDispatchers;
import tasks.CoroutineLauncher;
import app.util.BitmaskState;

/** Callbacks bound to an {@link ApksFragment}, selected by kind. */
public final class ApksDialogAction implements Function1 {
    public final int kind;
    public final ApksFragment fragment;

    public ApksDialogAction(ApksFragment apksFragment, int i) {
        this.kind = i;
        this.fragment = apksFragment;
    }

    /**
     * Kind 0 closes the dialog and navigates up. Kind 1 handles a Boolean result in the
     * background. Other kinds apply window insets to the list.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Dialog dialog = (Dialog) obj;
                // The dialog must be non-null. It is dismissed before navigating up one level from
                // this fragment.
                BitmaskState.checkNotNullParameter(dialog, "messageDialog");
                dialog.dismiss();
                CloseableUtils.navController(this.fragment).navigateUp();
                return Unit.INSTANCE;
            case 1:
                Boolean bool = (Boolean) obj;
                ApksFragment apksFragment = this.fragment;
                // Scoped to the view's lifecycle owner on the background dispatcher. The Boolean,
                // null included, is passed on unchanged.
                CoroutineLauncher.launch(V_2.h(apksFragment.getViewLifecycleOwner()), AppDispatchers.background, 0, new ApksResultSuspendLambda(bool, apksFragment, null), 2);
                return Unit.INSTANCE;
            default:
                WindowInsets windowInsetsCompat = (WindowInsets) obj;
                ApksFragment apksFragment2 = this.fragment;
                ToolbarProgressBaseBinding toolbarProgressBaseBinding = apksFragment2.binding;
                if (toolbarProgressBaseBinding != null) {
                    // Left, top and right padding are kept and bottom padding becomes the inset's
                    // bottom value. Each binding read is checked, and a missing binding throws.
                    View view = toolbarProgressBaseBinding.recyclerView;
                    int paddingLeft = view.getPaddingLeft();
                    ToolbarProgressBaseBinding toolbarProgressBaseBinding2 = apksFragment2.binding;
                    if (toolbarProgressBaseBinding2 != null) {
                        int paddingTop = toolbarProgressBaseBinding2.recyclerView.getPaddingTop();
                        ToolbarProgressBaseBinding toolbarProgressBaseBinding3 = apksFragment2.binding;
                        if (toolbarProgressBaseBinding3 != null) {
                            view.setPadding(paddingLeft, paddingTop, toolbarProgressBaseBinding3.recyclerView.getPaddingRight(), windowInsetsCompat.bottom);
                            return Unit.INSTANCE;
                        }
                    }
                    BitmaskState.throwUninitialized("binding");
                    throw null;
                }
                BitmaskState.throwUninitialized("binding");
                throw null;
        }
    }
}
