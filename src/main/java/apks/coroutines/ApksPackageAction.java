package apks.coroutines;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.Arrays;

import actionmode.ActionModeController;
import app.di.DialogHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import normemex.packagemanager.presentation.fragments.allapks.ApksFragment;
import normemex.packagemanager.presentation.fragments.allapks.ApksViewModel;

/**
 * TEMPORARY scaffold of the first-commit R8 group src/unbuilt/java/apks/coroutines/ApksPackageAction.java
 * (its kinds 1 and 2 need ApplicationFragment, which joins on another branch): kind 0 is the first-commit
 * code as mended; the other kinds throw. Swap the first-commit file in at integration.
 */
public final class ApksPackageAction implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ApksPackageAction(Object obj, int i, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.first;
        Object obj3 = this.second;
        switch (this.kind) {
            case 0:
                ApksFragment apksFragment = (ApksFragment) obj2;
                ArrayList arrayList = (ArrayList) obj3;
                Dialog dialog = (Dialog) obj;
                Intrinsics.checkNotNullParameter(dialog, "messageDialog");
                dialog.dismiss();
                // The finally block hides progress and ends action mode whether launching succeeds
                // or throws. The launched work may still be running then.
                try {
                    try {
                        DialogHelper logger = DialogHelper.logger;
                        DialogHelper.showProgress();
                        ApksViewModel viewModel = apksFragment.getViewModel();
                        // The list must be non-null before the work is launched.
                        Intrinsics.checkNotNullParameter(arrayList, "packageItems");
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PackageItemsSuspendLambda(arrayList, viewModel, null));
                    } catch (Exception e) {
                        DialogHelper logger2 = DialogHelper.logger;
                        String str = apksFragment.getString(2131886236);
                        Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                        // A launch error is shown in an error dialog built from the exception
                        // message instead of propagating.
                        DialogHelper.showError(String.format(str, Arrays.copyOf(new Object[]{e.getMessage()}, 1)));
                    }
                    return unit;
                } finally {
                    DialogHelper logger3 = DialogHelper.logger;
                    DialogHelper.hideProgress();
                    ActionModeController actionModeController = apksFragment.actionMode;
                    if (actionModeController == null) {
                        // A throw here replaces the pending return from the try block.
                        Intrinsics.throwUninitializedPropertyAccessException("actionMode");
                        throw null;
                    }
                    actionModeController.finish();
                }
            default:
                throw new UnsupportedOperationException("ApksPackageAction kind " + kind + " joins with its screen");
        }
    }
}
