/*
 * Coroutine body for sharing the current selection. It shows the loading dialog and passes the
 * backup_status title and the view model's selectedItems to exportPackageList. Any Exception is
 * reported as an error_while_export_installer dialog with the exception's message. Its shape
 * matches ShareApkCoroutine; only the view model call and the error text differ.
 */
package app.actions;

import app.di.DialogHelper;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;

import normemex.packagemanager.R;
import normemex.packagemanager.presentation.fragments.application.ApplicationFragment;
import normemex.packagemanager.presentation.fragments.application.ApplicationViewModel;

/**
 * Coroutine body that shares the APKs of the selected packages under the "Share APK" title and keeps
 * a loading dialog up while it works.
 */
public final class ShareSelectedApksCoroutine extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ApplicationFragment fragment;

    public ShareSelectedApksCoroutine(ApplicationFragment applicationFragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = applicationFragment;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ShareSelectedApksCoroutine(fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance runs on each call. Its body has no suspension points, so the work is
        // complete when Unit is returned.
        ShareSelectedApksCoroutine shareSelectedApksCoroutine = (ShareSelectedApksCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        shareSelectedApksCoroutine.invokeSuspend(unit);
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
                // An empty selection is still passed on; this code does not check for it.
                ArrayList arrayList = fragment.getViewModel().selectedItems;
                String title = fragment.getString(R.string.backup_status);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                applicationViewModel.exportPackageList(title, arrayList);
            } catch (Exception e) {
                String format = fragment.getString(R.string.error_while_export_installer);
                Intrinsics.checkNotNullExpressionValue(format, "getString(...)");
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
