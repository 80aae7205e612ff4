/*
 * Handles a message dialog's result by closing the dialog and then triggering the dashboard view
 * model's launcher. The argument is checked as non-null, cast to a Dialog and dismissed, and Unit
 * is returned so the object can serve as a Kotlin one-argument callback.
 */
package ads.injection;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModel;

public final class DashboardDismissHandler implements Function1 {
    public final int kind;
    public final DashboardViewModel viewModel;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(obj, "messageDialog");
                ((Dialog) obj).dismiss();
                this.viewModel.launcher.launch();
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(obj, "messageDialog");
                ((Dialog) obj).dismiss();
                this.viewModel.launcher.launch();
                return Unit.INSTANCE;
        }
    }

    /**
     * kind picks the branch in invoke, but every kind value leads to the same dismiss-then-launch
     * steps.
     */
    public DashboardDismissHandler(DashboardViewModel dashboardViewModel, int i) {
        this.kind = i;
        this.viewModel = dashboardViewModel;
    }
}
