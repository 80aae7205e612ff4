package apks.coroutines;

import java.util.ArrayList;
import java.util.Arrays;

import app.di.DialogHelper;
import app.flow.DialogHost;

import checks.BitmaskState;

import continuation.Continuation;

import function.Function2;

import lambda.CoroutineLambdaBase;

import normemex.packagemanager.presentation.fragments.allapks.ApksFragment;
import normemex.packagemanager.presentation.fragments.allapks.ApksViewModel;

import scope.CoroutineScope;

import suspension.CoroutineSingletons;

import unit.Unit;

/**
 * Coroutine that shares every currently selected file while a progress dialog is shown.
 */
public final class ApksRefreshCoroutine extends CoroutineLambdaBase implements Function2 {
    public final ApksFragment fragment;

    public ApksRefreshCoroutine(ApksFragment applicationsFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = applicationsFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApksRefreshCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApksRefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ApksFragment applicationsFragment = this.fragment;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Runs with the resume value before any work; no suspension point follows, so the body
        // completes in one pass.
        com.bumptech.glide.c_2.C(obj);
        try {
            try {
                DialogHost host = DialogHelper.host;
                DialogHelper.showProgress();
                ApksViewModel viewModel = applicationsFragment.getViewModel();
                ArrayList list = applicationsFragment.getViewModel().selectedItems;
                String string = applicationsFragment.getString(2131886502);
                BitmaskState.checkValue(string, "getString(...)");
                viewModel.shareFiles(string, list);
            } catch (Exception e) {
                DialogHost host = DialogHelper.host;
                String string = applicationsFragment.getString(2131886239);
                BitmaskState.checkValue(string, "getString(...)");
                DialogHelper.showError(String.format(string, Arrays.copyOf(new Object[]{e.getMessage()}, 1)));
            }
        } catch (Throwable th) {
            DialogHost host = DialogHelper.host;
            DialogHelper.hideProgress();
            throw th;
        }
        // Normal path, including after a caught Exception, hides the progress here.
        DialogHelper.hideProgress();
        return Unit.INSTANCE;
    }
}
