/*
 * A coroutine body that passes 2 and the stored card item to the job's insert, but only when the
 * view model holds a backup job. create copies the view model and item into an instance bound to
 * the new continuation, and invoke runs that instance's body at once, returning Unit. Nothing
 * suspends, so the call completes in one step.
 */
package app.details.support;

import concurrent.CoroutineScope;
import continuations.CoroutineLambdaBase;
import coroutines.Continuation;
import kotlin.Unit;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import packages.PackageFile;

import normemex.packagemanager.presentation.fragments.details.DetailsViewModel;

public final class BackupJobInsertCoroutine extends CoroutineLambdaBase implements Function2 {

    public final DetailsViewModel viewModel;
    public final DetailCardItem item;

    public BackupJobInsertCoroutine(DetailsViewModel detailsViewModel, DetailCardItem cardItem, Continuation continuation) {
        super(2, continuation);
        this.viewModel = detailsViewModel;
        this.item = cardItem;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BackupJobInsertCoroutine(this.viewModel, this.item, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BackupJobInsertCoroutine continuation = (BackupJobInsertCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(_result);
        // The job is read when the body runs, not at construction, so a job set or cleared in
        // between is seen. If there is no job, nothing happens.
        PackageFile packageFile = this.viewModel.backupJob;
        if (packageFile != null) {
            packageFile.insert(2, this.item);
        }
        return Unit.INSTANCE;
    }
}
