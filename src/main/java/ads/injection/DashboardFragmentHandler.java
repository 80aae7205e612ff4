/*
 * Serves as a one-argument callback for the dashboard fragment, with kind choosing what the
 * argument means. With kind 0 it receives window insets and applies the bottom inset as the bottom
 * padding of the binding's container, keeping the other three paddings. Any other kind treats the
 * argument as a Dialog, dismisses it and then calls the fragment's onDialogDismissed.
 */
package ads.injection;

import android.app.Dialog;
import android.view.View;

import app.ui.binding.BottomNavBaseBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.core.graphics.Insets;
import kotlin.jvm.internal.Intrinsics;
import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment;

public final class DashboardFragmentHandler implements Function1 {
    public final int kind;
    public final DashboardFragment fragment;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Insets insets = (Insets) obj;
                DashboardFragment dashboardFragment = this.fragment;
                BottomNavBaseBinding bottomNavBaseBinding = dashboardFragment.binding;
                // A null binding raises Kotlin's uninitialized-property exception naming binding,
                // so the padding code below only runs once the binding exists.
                if (bottomNavBaseBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View view = bottomNavBaseBinding.container;
                int paddingLeft = view.getPaddingLeft();
                int paddingTop = bottomNavBaseBinding.container.getPaddingTop();
                // The bottom padding is replaced, not added to: an inset bottom of 48 with
                // existing padding (16, 8, 16, 0) gives (16, 8, 16, 48).
                view.setPadding(paddingLeft, paddingTop, bottomNavBaseBinding.container.getPaddingRight(), insets.bottom);
                return Unit.INSTANCE;
            default:
                ((Dialog) obj).dismiss();
                this.fragment.onDialogDismissed();
                return Unit.INSTANCE;
        }
    }

    public DashboardFragmentHandler(DashboardFragment dashboardFragment, int i) {
        this.kind = i;
        this.fragment = dashboardFragment;
    }
}
