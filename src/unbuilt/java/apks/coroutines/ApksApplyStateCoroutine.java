/*
 * Coroutine body that hands a captured StatusFlow to the ApksViewModel's pending package file. The
 * state is taken at construction and copied into each instance that create makes, so every run
 * applies the same value. The body does not suspend.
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

public final class ApksApplyStateCoroutine extends CoroutineLambdaBase implements Function2 {
    public final ApksViewModel model;
    public final StatusFlow state;

    public ApksApplyStateCoroutine(ApksViewModel viewModel, StatusFlow stalledStatusFlow, Continuation continuation) {
        super(2, continuation);
        this.model = viewModel;
        this.state = stalledStatusFlow;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApksApplyStateCoroutine(this.model, this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke returns the body's result directly, so callers see either Unit or null.
        return ((ApksApplyStateCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption result is rethrown before pendingFile is read.
        ResultKt.throwOnFailure(obj);
        PackageFile packageFile = this.model.pendingFile;
        // pendingFile is read once. When it is null, nothing is applied and the result is null,
        // not Unit.
        if (packageFile != null) {
            packageFile.applyState(this.state);
            return Unit.INSTANCE;
        }
        return null;
    }
}
