/*
 * Coroutine body that resets an ApksViewModel. It clears the pending package file when there is
 * one, then empties the view model's items collection. It never suspends, and invoke returns Unit
 * whatever the body does.
 */
package apks.coroutines;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import coroutines.CoroutineLambdaBase;
import files.PackageFile;
import kotlin.jvm.functions.Function2;
import intrinsics.CoroutineSingletons;
import normemex.packagemanager.presentation.fragments.allapks.ApksViewModel;
import tasks.CoroutineScope;

public final class ApksClearSuspendLambda extends CoroutineLambdaBase implements Function2 {
    public final ApksViewModel model;

    /**
     * Only the view model is captured, and create passes it on to each new instance.
     */
    public ApksClearSuspendLambda(ApksViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.model = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApksClearSuspendLambda(this.model, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ApksClearSuspendLambda apksClearSuspendLambda = (ApksClearSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        apksClearSuspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ApksViewModel apksViewModel = this.model;
        PackageFile packageFile = apksViewModel.pendingFile;
        // A null pendingFile is skipped, but items are cleared in both cases.
        if (packageFile != null) {
            packageFile.clear();
        }
        // This runs after the file is cleared, so if clear throws, items keep their contents.
        apksViewModel.items.clear();
        return Unit.INSTANCE;
    }
}
