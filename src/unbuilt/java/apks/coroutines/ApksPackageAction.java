package apks.coroutines;

import android.app.Dialog;

import androidx.lifecycle.V_2;

import actionmode.ActionModeController;
import app.actions.PackageListItem;
import core.Unit;
import app.di.DialogHelper;
import flow.Logger;
import app.functional.Function1;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import layout.LayoutResult;
import normemex.packagemanager.presentation.fragments.allapks.ApksFragment;
import normemex.packagemanager.presentation.fragments.allapks.ApksViewModel;
import normemex.packagemanager.presentation.fragments.application.ApplicationFragment;
import state.MutableState;
import tasks.CoroutineLauncher;
import toast.ToastUtils;
import app.util.BitmaskState;

/** Confirmation dialog callbacks for {@link ApksFragment} / {@link ApplicationFragment}, and a layout result callback. */
public final class ApksPackageAction implements Function1 {
    /**
     * kind picks the callback. The types of first and second depend on kind.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ApksPackageAction(Object obj, int i, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Kind 0: first is an ApksFragment, second a list. Kind 1: an ApplicationFragment and a list.
     * Kind 2: an ApplicationFragment and one item. Others: an optional Function1 and a
     * MutableState.
     */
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
                BitmaskState.checkNotNullParameter(dialog, "messageDialog");
                dialog.dismiss();
                // The finally block hides progress and ends action mode whether launching succeeds
                // or throws. The launched work may still be running then.
                try {
                    try {
                        Logger logger = DialogHelper.logger;
                        DialogHelper.showProgress();
                        ApksViewModel viewModel = apksFragment.getViewModel();
                        // The list must be non-null before the work is launched.
                        BitmaskState.checkNotNullParameter(arrayList, "packageItems");
                        CoroutineLauncher.launch(V_2.j(viewModel), null, 0, new PackageItemsSuspendLambda(arrayList, viewModel, null), 3);
                    } catch (Exception e) {
                        Logger logger2 = DialogHelper.logger;
                        String str = apksFragment.getString(2131886236);
                        BitmaskState.checkNotNullValue(str, "getString(...)");
                        // A launch error is shown in an error dialog built from the exception
                        // message instead of propagating.
                        DialogHelper.showError(String.format(str, Arrays.copyOf(new Object[]{e.getMessage()}, 1)));
                    }
                    return unit;
                } finally {
                    Logger logger3 = DialogHelper.logger;
                    DialogHelper.hideProgress();
                    ActionModeController actionModeController = apksFragment.actionMode;
                    if (actionModeController == null) {
                        // A throw here replaces the pending return from the try block.
                        BitmaskState.throwUninitialized("actionMode");
                        throw null;
                    }
                    actionModeController.finish();
                }
            case 1:
                ArrayList arrayList2 = (ArrayList) obj3;
                ApplicationFragment applicationFragment = (ApplicationFragment) obj2;
                Dialog dialog2 = (Dialog) obj;
                BitmaskState.checkNotNullParameter(dialog2, "messageDialog");
                dialog2.dismiss();
                Logger logger4 = DialogHelper.logger;
                DialogHelper.showProgressMessage(2131886463);
                // Items are handled in turn. A failure shows a toast and the loop moves on to the
                // next item.
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    PackageListItem packageListItem = (PackageListItem) it.next();
                    try {
                        applicationFragment.getViewModel().handlePackage(packageListItem.packageItem.getPackageName());
                    } catch (Exception e2) {
                        Logger logger5 = DialogHelper.logger;
                        String str2 = applicationFragment.getString(2131886242);
                        BitmaskState.checkNotNullValue(str2, "getString(...)");
                        ToastUtils.showFormatted(new Object[]{e2.getMessage()}, 1, str2);
                    }
                }
                // Action mode ends after every item, even when some failed.
                ActionModeController actionModeController2 = applicationFragment.actionMode;
                if (actionModeController2 != null) {
                    actionModeController2.finish();
                    return unit;
                }
                BitmaskState.throwUninitialized("actionMode");
                throw null;
            case 2:
                ApplicationFragment applicationFragment2 = (ApplicationFragment) obj2;
                PackageListItem packageListItem2 = (PackageListItem) obj3;
                Dialog dialog3 = (Dialog) obj;
                BitmaskState.checkNotNullParameter(dialog3, "messageDialog");
                dialog3.dismiss();
                try {
                    // Single-item form of kind 1, with the same toast on failure.
                    applicationFragment2.getViewModel().handlePackage(packageListItem2.packageItem.getPackageName());
                } catch (Exception e3) {
                    Logger logger6 = DialogHelper.logger;
                    String str3 = applicationFragment2.getString(2131886242);
                    BitmaskState.checkNotNullValue(str3, "getString(...)");
                    ToastUtils.showFormatted(new Object[]{e3.getMessage()}, 1, str3);
                }
                return unit;
            default:
                LayoutResult layoutResult = (LayoutResult) obj;
                BitmaskState.checkNotNullParameter(layoutResult, "newLayoutResult");
                ((MutableState) obj3).setValue(layoutResult);
                Function1 function1 = (Function1) obj2;
                if (function1 != null) {
                    function1.invoke(layoutResult);
                    return unit;
                }
                return unit;
        }
    }

    /**
     * Shortcut for kind 1. first is the fragment and second the list, as in the main constructor.
     */
    public ApksPackageAction(ArrayList arrayList, ApplicationFragment applicationFragment) {
        this.kind = 1;
        this.second = arrayList;
        this.first = applicationFragment;
    }
}
