/*
 * Coroutine body bound to one ScrollState. It runs to completion in a single step without
 * suspending and returns Unit.
 */
package ui.scroll;

import async.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import intrinsics.CoroutineSingletons;

/**
 * Lambda that sets resetFlag to true and offers null to the channel.
 */
public final class MarkFlagJob extends suspend.CoroutineLambdaBase implements Function2 {
    public final ScrollState owner;

    public MarkFlagJob(ScrollState owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object owner, Continuation continuation) {
        return new MarkFlagJob(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke makes a new copy bound to the same owner and the caller's continuation, then runs
        // it at once; the scope argument is only cast.
        MarkFlagJob job = (MarkFlagJob) create((CoroutineScope) scope, (Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, so the flag stays as it was.
        kotlin.ResultKt.throwOnFailure(result);
        ScrollState owner = this.owner;
        owner.resetFlag = true;
        owner.channel.offer(null);
        return kotlin.Unit.INSTANCE;
    }
}
