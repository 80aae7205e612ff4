/*
 * A coroutine body that hands the stored binding variable to the view model's backup job through
 * update. create pairs the same view model and variable with the new continuation. invoke builds
 * that instance and runs its body right away, returning Unit. The body contains no suspension
 * point.
 */
package app.details.support;

import binding.BindingVariable;
import concurrent.CoroutineScope;
import continuations.CoroutineLambdaBase;
import coroutines.Continuation;
import kotlin.Unit;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import packages.PackageFile;

import normemex.packagemanager.presentation.fragments.details.DetailsViewModel;

public final class BackupJobUpdateCoroutine extends CoroutineLambdaBase implements Function2 {

    public final DetailsViewModel viewModel;
    /**
     * Passed unchanged to update; this class never reads it.
     */
    public final BindingVariable callback;

    public BackupJobUpdateCoroutine(DetailsViewModel detailsViewModel, BindingVariable bindingVariable, Continuation continuation) {
        super(2, continuation);
        this.viewModel = detailsViewModel;
        this.callback = bindingVariable;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BackupJobUpdateCoroutine(this.viewModel, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BackupJobUpdateCoroutine continuation = (BackupJobUpdateCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(_result);
        // The job is read when the body runs. If the view model has none, the variable is dropped
        // without error.
        PackageFile packageFile = this.viewModel.backupJob;
        if (packageFile != null) {
            packageFile.update(this.callback);
        }
        return Unit.INSTANCE;
    }
}
