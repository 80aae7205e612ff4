package app.actions;

import app.di.DialogHelper;
import app.flow.DialogHost;
import continuations.CoroutineLambdaBase;
import jobs.CoroutineScope;
import jvm.BitmaskState;

import java.util.ArrayList;
import java.util.Arrays;

import normemex.packagemanager.R;
import normemex.packagemanager.presentation.fragments.application.ApplicationFragment;
import normemex.packagemanager.presentation.fragments.application.ApplicationViewModel;

/**
 * Coroutine body that exports the selected packages with a backup status title and keeps a loading
 * dialog up while it works.
 */
public final class BackupCoroutine extends CoroutineLambdaBase implements functions.Function2 {
    public final ApplicationFragment fragment;

    public BackupCoroutine(ApplicationFragment applicationFragment, coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = applicationFragment;
    }

    @Override
    public final coroutines.Continuation create(Object obj, coroutines.Continuation continuation) {
        return new BackupCoroutine(fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BackupCoroutine backupCoroutine = (BackupCoroutine) create((CoroutineScope) obj, (coroutines.Continuation) obj2);
        runtime.Unit unit = runtime.Unit.INSTANCE;
        backupCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ApplicationFragment fragment = this.fragment;
        intrinsics.CoroutineSingletons suspended = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.C(obj);
        try {
            try {
                DialogHelper.showLoading();
                ApplicationViewModel applicationViewModel = fragment.getViewModel();
                // The selected list is passed as it is, not copied, so changes made to the
                // selection during the export can be seen by it.
                ArrayList arrayList = fragment.getViewModel().selectedPackages;
                String title = fragment.getString(R.string.backup_status);
                BitmaskState.checkNotNullExpressionValue(title, "getString(...)");
                applicationViewModel.exportPackageList(title, arrayList);
            } catch (Exception e) {
                DialogHost dialogHost = DialogHelper.state;
                String format = fragment.getString(R.string.error_while_export_installer);
                BitmaskState.checkNotNullExpressionValue(format, "getString(...)");
                DialogHelper.showError(String.format(format, Arrays.copyOf(new Object[]{e.getMessage()}, 1)));
            }
        } catch (Throwable th) {
            DialogHelper.hideLoading();
            throw th;
        }
        // This is the normal path, both for success and after an error was shown.
        DialogHelper.hideLoading();
        return runtime.Unit.INSTANCE;
    }
}
