/*
 * A coroutine body that resets the details view model's backup job, reached through the fragment.
 * create makes a copy that holds the same fragment and is bound to the new continuation. invoke
 * creates that copy and runs its body immediately, returning Unit. No step suspends.
 */
package app.details.support;

import concurrent.CoroutineScope;
import continuations.CoroutineLambdaBase;
import coroutines.Continuation;
import kotlin.Unit;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import packages.PackageFile;

import normemex.packagemanager.presentation.fragments.details.DetailsFragment;

public final class BackupJobResetCoroutine extends CoroutineLambdaBase implements Function2 {

    public final DetailsFragment fragment;

    public BackupJobResetCoroutine(DetailsFragment detailsFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = detailsFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BackupJobResetCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BackupJobResetCoroutine continuation = (BackupJobResetCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(_result);
        // The view model is fetched from the fragment each time the body runs, so the reset
        // targets whatever job it holds at that moment. null is passed as reset's only argument.
        PackageFile packageFile = this.fragment.getViewModel().backupJob;
        // When a backup job exists, reset is called on it; either way the body returns Unit.
        if (packageFile != null) {
            packageFile.reset(null);
        }
        return Unit.INSTANCE;
    }
}
