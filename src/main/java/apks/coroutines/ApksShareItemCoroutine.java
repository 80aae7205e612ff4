/*
 * Shares one APK picked from an item menu, as a coroutine body. It shows a progress dialog, wraps
 * the menu item's payload in a one-element list and passes it, with the share title, to the view
 * model's shareFiles. Failures become an error dialog, and the progress dialog is hidden on every
 * exit.
 */
package apks.coroutines;

import normemex.packagemanager.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.di.DialogHelper;
import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import normemex.packagemanager.presentation.dialogs.models.MenuItemModel;
import normemex.packagemanager.presentation.fragments.allapks.ApksFragment;
import normemex.packagemanager.presentation.fragments.allapks.ApksViewModel;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.ResultKt;

public final class ApksShareItemCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ApksFragment fragment;
    public final MenuItemModel menuItem;

    public ApksShareItemCoroutine(ApksFragment apksFragment, MenuItemModel menuItemModel, Continuation continuation) {
        super(2, continuation);
        this.fragment = apksFragment;
        this.menuItem = menuItemModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a fresh instance carrying the same fragment and menu item; the scope
        // argument is not kept.
        return new ApksShareItemCoroutine(this.fragment, this.menuItem, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope is cast only to match create's parameters; the body then runs at once with
        // Unit as its input result.
        return ((ApksShareItemCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ApksFragment apksFragment = this.fragment;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure; otherwise the body runs to the end
        // in one pass, since nothing in it suspends.
        ResultKt.throwOnFailure(obj);
        try {
            try {
                DialogHelper.showProgress();
                ApksViewModel viewModel = apksFragment.getViewModel();
                // getAny must hold a FilePackageListItem. Anything else throws ClassCastException
                // here, and the catch below turns it into an error dialog.
                ArrayList list = kotlin.collections.CollectionsKt.arrayListOf(new FilePackageListItem[]{(FilePackageListItem) this.menuItem.getAny()});
                String string = apksFragment.getString(R.string.share_apks_title);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                viewModel.shareFiles(string, list);
            } catch (Exception e) {
                String string = apksFragment.getString(R.string.share_error);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                // The caught message fills the first placeholder of the share_error text; a null
                // message is formatted as the text "null".
                DialogHelper.showError(String.format(string, Arrays.copyOf(new Object[]{e.getMessage()}, 1)));
            }
        } catch (Throwable th) {
            // Errors that are not Exceptions, and a failure inside the error dialog itself, still
            // hide the progress dialog before they propagate.
            DialogHelper.hideProgress();
            throw th;
        }
        DialogHelper.hideProgress();
        return Unit.INSTANCE;
    }
}
