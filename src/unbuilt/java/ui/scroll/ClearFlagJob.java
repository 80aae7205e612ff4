/*
 * Coroutine body bound to one ScrollState that sets its resetFlag and offers null on its channel,
 * then completes with Unit without ever suspending.
 */
package ui.scroll;

import async.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import intrinsics.CoroutineSingletons;

public final class ClearFlagJob extends suspend.CoroutineLambdaBase implements Function2 {
    public final ScrollState owner;

    public ClearFlagJob(ScrollState scrollState, Continuation continuation) {
        super(2, continuation);
        this.owner = scrollState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearFlagJob(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke builds a fresh copy for the caller's continuation and runs its body at once;
        // the scope is cast but otherwise unused.
        ClearFlagJob job = (ClearFlagJob) create((CoroutineScope) scope, (Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before the flag changes.
        kotlin.ResultKt.throwOnFailure(obj);
        ScrollState scrollState = this.owner;
        scrollState.resetFlag = true;
        scrollState.channel.offer(null);
        return kotlin.Unit.INSTANCE;
    }
}
