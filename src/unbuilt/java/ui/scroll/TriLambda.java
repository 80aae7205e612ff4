/*
 * Three-argument coroutine lambda with three kinds: kind 0 takes a scope and a PointOffset, kind 1
 * takes a scope and a Number, and any other kind takes a ScrollState and a PointOffset. invoke
 * casts the arguments and reads the offset or float. It then builds a fresh instance of the
 * matching kind around the given continuation and runs its body at once, returning Unit.
 */
package ui.scroll;

import async.CoroutineScope;
import kotlin.coroutines.Continuation;
import functions.Function3;
import geometry.PointOffset;
import intrinsics.CoroutineSingletons;

/**
 * Three-argument suspend lambda whose bodies do nothing besides completing.
 */
public final class TriLambda extends suspend.CoroutineLambdaBase implements Function3 {
    // Selects which of the three lambda variants this instance is.
    public final int kind;

    /**
     * arity is passed to the superclass; every instance built in this code uses 3.
     */
    public TriLambda(int arity, Continuation completion, int kind) {
        super(arity, completion);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object value, Object continuation) {
        // The casts check argument types per kind, so passing a Number to kind 0, for example,
        // throws ClassCastException before any body runs.
        switch (this.kind) {
            case 0: {
                CoroutineScope scope1 = (CoroutineScope) scope;
                long offset1 = ((PointOffset) value).packedValue;
                Continuation completion = (Continuation) continuation;
                // Each call makes a new instance bound to the caller's continuation; the instance
                // receiving the call is never run itself.
                TriLambda lambda = new TriLambda(3, completion, 0);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                CoroutineScope scope2 = (CoroutineScope) scope;
                ((Number) value).floatValue();
                Continuation completion = (Continuation) continuation;
                TriLambda lambda1 = new TriLambda(3, completion, 1);
                kotlin.Unit unit1 = kotlin.Unit.INSTANCE;
                lambda1.invokeSuspend(unit1);
                return unit1;
            }
            // Any kind other than 0 and 1 lands here, and the new instance is always given kind 2,
            // whatever this one holds.
            default: {
                ScrollState owner = (ScrollState) scope;
                long offset3 = ((PointOffset) value).packedValue;
                Continuation completion = (Continuation) continuation;
                TriLambda lambda2 = new TriLambda(3, completion, 2);
                kotlin.Unit unit2 = kotlin.Unit.INSTANCE;
                lambda2.invokeSuspend(unit2);
                return unit2;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows a failed resume result; otherwise every kind returns
                // Unit at once.
                kotlin.ResultKt.throwOnFailure(result);
                return kotlin.Unit.INSTANCE;
            case 1:
                CoroutineSingletons coroutineSingletons1 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                return kotlin.Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                return kotlin.Unit.INSTANCE;
        }
    }
}
