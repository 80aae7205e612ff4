/*
 * Applies a StatusFlow, captured at construction, to the ApksViewModel's pendingFile when the
 * coroutine body runs, with the same steps as ApksApplyStateCoroutine. The body never suspends,
 * and each instance that create makes carries the same model and state.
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

public final class ApksApplyStateLambda extends CoroutineLambdaBase implements Function2 {
    public final ApksViewModel model;
    public final StatusFlow state;

    /**
     * Every instance that create makes from this one reuses the StatusFlow passed here.
     */
    public ApksApplyStateLambda(ApksViewModel viewModel, StatusFlow stalledStatusFlow, Continuation continuation) {
        super(2, continuation);
        this.model = viewModel;
        this.state = stalledStatusFlow;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApksApplyStateLambda(this.model, this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a new instance through create and returns its body's result unchanged.
        return ((ApksApplyStateLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PackageFile packageFile = this.model.pendingFile;
        // With no pending file, the body skips applyState and gives null, not Unit.
        if (packageFile != null) {
            packageFile.applyState(this.state);
            return Unit.INSTANCE;
        }
        return null;
    }
}
