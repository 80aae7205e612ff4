/*
 * Coroutine body tied to one ScrollState that sets stopFlag and offers null on the channel,
 * completing with Unit in one step.
 */
package ui.scroll;

import async.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import intrinsics.CoroutineSingletons;

public final class StopFlagJob extends suspend.CoroutineLambdaBase implements Function2 {
    public final ScrollState owner;

    public StopFlagJob(ScrollState scrollState, Continuation continuation) {
        super(2, continuation);
        this.owner = scrollState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StopFlagJob(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke creates a new copy for the caller's continuation and runs its body right
        // away; the scope is cast but not used.
        StopFlagJob job = (StopFlagJob) create((CoroutineScope) scope, (Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, so stopFlag stays unchanged.
        kotlin.ResultKt.throwOnFailure(obj);
        ScrollState scrollState = this.owner;
        scrollState.stopFlag = true;
        scrollState.channel.offer(null);
        return kotlin.Unit.INSTANCE;
    }
}
