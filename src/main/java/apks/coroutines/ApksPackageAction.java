/*
 * Groups confirmation-dialog callbacks for package removal under one Function1, chosen by kind,
 * with two untyped captured values. Kind 0 deletes selected items for an ApksFragment by launching
 * a coroutine in its view model's scope. Kind 1 uninstalls each listed item through an
 * ApplicationFragment's view model, and kind 2 uninstalls a single item. Other kinds do nothing.
 * The dialog branches dismiss the dialog first, and the batch branches show progress and finish
 * the fragment's action mode afterwards.
 */
package apks.coroutines;

import normemex.packagemanager.R;

import android.app.Dialog;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;

import actionmode.ActionModeController;
import app.actions.PackageListItem;
import kotlin.Unit;
import app.di.DialogHelper;
import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import normemex.packagemanager.presentation.fragments.allapks.ApksFragment;
import normemex.packagemanager.presentation.fragments.allapks.ApksViewModel;
import normemex.packagemanager.presentation.fragments.application.ApplicationFragment;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import messages.FormattedErrors;

/** Confirmation dialog callbacks for {@link ApksFragment} / {@link ApplicationFragment}, and a layout result callback. */
public final class ApksPackageAction implements Function1 {
    public final int kind;
    /**
     * Holds the fragment for kinds 0 to 2. Its type depends on the kind, and invoke casts it.
     */
    public final Object first;
    /**
     * Holds an ArrayList of items for kinds 0 and 1, or a single PackageListItem for kind 2.
     */
    public final Object second;

    /**
     * The argument order is first, kind, second. The other constructor fixes kind 1 and takes the
     * list before the fragment.
     */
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
                // The outer try is there only for its finally, which runs both when the launch
                // succeeds and when the catch below reports an error.
                try {
                    try {
                        DialogHelper.showProgress();
                        ApksViewModel viewModel = apksFragment.getViewModel();
                        Intrinsics.checkNotNullParameter(arrayList, "packageItems");
                        // launch returns at once and the deletion runs later in the view model's
                        // scope, so the catch below sees only failures from setting the work up,
                        // not failures from the deletion.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApksDeleteSuspendLambda(arrayList, viewModel, null));
                    } catch (Exception e) {
                        String str = apksFragment.getString(R.string.delete_failed);
                        Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                        // Arrays.copyOf builds a one-element argument array that holds the
                        // exception message for the delete_failed format.
                        DialogHelper.showError(String.format(str, Arrays.copyOf(new Object[]{e.getMessage()}, 1)));
                    }
                    return unit;
                } finally {
                    // This runs right after launch returns. An unset actionMode throws from inside
                    // finally, and that exception replaces the Unit return.
                    DialogHelper.hideProgress();
                    ActionModeController actionModeController = apksFragment.actionMode;
                    if (actionModeController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actionMode");
                        throw null;
                    }
                    actionModeController.finish();
                }
            case 1:
                ArrayList arrayList2 = (ArrayList) obj3;
                ApplicationFragment applicationFragment = (ApplicationFragment) obj2;
                Dialog dialog2 = (Dialog) obj;
                Intrinsics.checkNotNullParameter(dialog2, "messageDialog");
                dialog2.dismiss();
                DialogHelper.showProgressMessage(R.string.uninstalling);
                // Items are uninstalled one at a time. A failure on one item is shown and the loop
                // moves on, so one failing package does not stop the rest.
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    PackageListItem packageListItem = (PackageListItem) it.next();
                    try {
                        // The package name comes from the item's packageItem, and the view model
                        // is fetched again for each item.
                        applicationFragment.getViewModel().uninstallPackage(packageListItem.packageItem.getPackageName());
                    } catch (Exception e2) {
                        String str2 = applicationFragment.getString(R.string.uninstall_error);
                        Intrinsics.checkNotNullExpressionValue(str2, "getString(...)");
                        // FormattedErrors.show receives the one-element argument array, the count
                        // 1 and the uninstall_error text.
                        FormattedErrors.show(new Object[]{e2.getMessage()}, 1, str2);
                    }
                }
                // The progress shown above is hidden once every item was handed on.
                DialogHelper.hideProgress();
                // Reached after every item, even when some failed. An unset actionMode throws an
                // uninitialized-property exception, and by then progress is already hidden.
                ActionModeController actionModeController2 = applicationFragment.actionMode;
                if (actionModeController2 != null) {
                    actionModeController2.finish();
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("actionMode");
                throw null;
            case 2:
                ApplicationFragment applicationFragment2 = (ApplicationFragment) obj2;
                PackageListItem packageListItem2 = (PackageListItem) obj3;
                Dialog dialog3 = (Dialog) obj;
                Intrinsics.checkNotNullParameter(dialog3, "messageDialog");
                dialog3.dismiss();
                // Unlike kind 1, this kind shows no progress and leaves action mode as it is.
                try {
                    applicationFragment2.getViewModel().uninstallPackage(packageListItem2.packageItem.getPackageName());
                } catch (Exception e3) {
                    String str3 = applicationFragment2.getString(R.string.uninstall_error);
                    Intrinsics.checkNotNullExpressionValue(str3, "getString(...)");
                    FormattedErrors.show(new Object[]{e3.getMessage()}, 1, str3);
                }
                return unit;
            default:
                // Any other kind ignores its argument and returns Unit.
                return unit;
        }
    }

    /**
     * Same result as new ApksPackageAction(fragment, 1, list).
     */
    public ApksPackageAction(ArrayList arrayList, ApplicationFragment applicationFragment) {
        this.kind = 1;
        this.second = arrayList;
        this.first = applicationFragment;
    }
}
