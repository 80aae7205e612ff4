/*
 * Coroutine body run for a single menu item. It shows the loading dialog, takes the Package out of
 * the item's PackageListItem and passes it with the backup_status title to the view model's
 * installPackage. Any Exception on that path becomes an error_while_install dialog with the
 * exception's message. The dialog is hidden on every way out, including a rethrown Error.
 */
package app.actions;

import app.di.DialogHelper;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

import normemex.packagemanager.R;
import normemex.packagemanager.domain.model.Package;
import normemex.packagemanager.presentation.dialogs.models.MenuItemModel;
import normemex.packagemanager.presentation.fragments.application.ApplicationFragment;
import normemex.packagemanager.presentation.fragments.application.ApplicationViewModel;

/**
 * Coroutine body that shares the APK of the package behind a menu item and keeps a loading dialog
 * up while it works.
 */
public final class ShareApkCoroutine extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ApplicationFragment fragment;
    public final MenuItemModel menuItem;

    public ShareApkCoroutine(ApplicationFragment applicationFragment, MenuItemModel menuItemModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = applicationFragment;
        this.menuItem = menuItemModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ShareApkCoroutine(fragment, menuItem, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a new instance for each call and runs its body directly; the body's result is
        // dropped and Unit is returned.
        ShareApkCoroutine shareApkCoroutine = (ShareApkCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        shareApkCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ApplicationFragment fragment = this.fragment;
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            try {
                DialogHelper.showProgress();
                ApplicationViewModel applicationViewModel = fragment.getViewModel();
                // getAny must hold a PackageListItem. Anything else throws ClassCastException,
                // which the catch below reports like any other failure.
                Package pkg = ((PackageListItem) this.menuItem.getAny()).packageItem;
                String title = fragment.getString(R.string.backup_status);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                // The "Share APK" text (backup_status) is the chooser's title, the same text the
                // selection's share uses.
                applicationViewModel.installPackage(pkg, title);
            } catch (Exception e) {
                String format = fragment.getString(R.string.error_while_install);
                Intrinsics.checkNotNullExpressionValue(format, "getString(...)");
                // The format receives exactly one argument, the exception's message, which may be
                // null.
                DialogHelper.showError(String.format(format, Arrays.copyOf(new Object[]{e.getMessage()}, 1)));
            }
        } catch (Throwable th) {
            DialogHelper.hideProgress();
            throw th;
        }
        DialogHelper.hideProgress();
        return kotlin.Unit.INSTANCE;
    }
}
