/*
 * Coroutine body that forwards one package list item to the view model's fileStatusBus through
 * updateItem, and does nothing when that bus is not set.
 */
package app.actions;

import continuations.CoroutineLambdaBase;
import jobs.CoroutineScope;

import normemex.packagemanager.presentation.fragments.application.ApplicationViewModel;

public final class FileStatusUpdateCoroutine extends CoroutineLambdaBase implements functions.Function2 {
    public final ApplicationViewModel viewModel;
    public final PackageListItem item;

    public FileStatusUpdateCoroutine(ApplicationViewModel applicationViewModel, PackageListItem packageListItem, coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = applicationViewModel;
        this.item = packageListItem;
    }

    @Override
    public final coroutines.Continuation create(Object obj, coroutines.Continuation continuation) {
        return new FileStatusUpdateCoroutine(viewModel, item, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the variants that always return Unit, invoke hands back the body's own result, so
        // a caller sees null when no bus was set.
        return ((FileStatusUpdateCoroutine) create((CoroutineScope) obj, (coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        intrinsics.CoroutineSingletons suspended = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        adapters.PackageFile packageFile = viewModel.fileStatusBus;
        if (packageFile != null) {
            PackageListItem item = this.item;
            packageFile.updateItem(item);
            return kotlin.Unit.INSTANCE;
        }
        // Null rather than Unit marks that the item was not forwarded.
        return null;
    }
}
