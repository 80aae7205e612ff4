/*
 * Shares every APK currently selected on the list screen, as a coroutine body. Between showing and
 * hiding a progress dialog, it passes the view model's selectedItems list, with the share title,
 * to shareFiles. Any Exception is reported in an error dialog built from the share_error text.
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

import normemex.packagemanager.presentation.fragments.allapks.ApksFragment;
import normemex.packagemanager.presentation.fragments.allapks.ApksViewModel;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.ResultKt;

public final class ApksShareSelectedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ApksFragment fragment;

    public ApksShareSelectedCoroutine(ApksFragment apksFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = apksFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the fragment is copied into each new instance, so the selection is read when the
        // body runs, not when the coroutine is created.
        return new ApksShareSelectedCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApksShareSelectedCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ApksFragment apksFragment = this.fragment;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result; the body then runs straight through without suspending.
        ResultKt.throwOnFailure(obj);
        try {
            try {
                DialogHelper.showProgress();
                ApksViewModel viewModel = apksFragment.getViewModel();
                // The view model's own list object is passed on, so shareFiles sees the selection
                // as it stands at this moment, even when it is empty.
                ArrayList list = apksFragment.getViewModel().selectedItems;
                String string = apksFragment.getString(R.string.share_apks_title);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                viewModel.shareFiles(string, list);
            } catch (Exception e) {
                String string = apksFragment.getString(R.string.share_error);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                // The exception message fills the first placeholder of share_error; a null message
                // appears as "null".
                DialogHelper.showError(String.format(string, Arrays.copyOf(new Object[]{e.getMessage()}, 1)));
            }
        } catch (Throwable th) {
            // Hides the progress dialog before rethrowing any Throwable that the Exception catch
            // does not handle.
            DialogHelper.hideProgress();
            throw th;
        }
        DialogHelper.hideProgress();
        return Unit.INSTANCE;
    }
}
