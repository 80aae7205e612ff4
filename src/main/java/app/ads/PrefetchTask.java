/*
 * Coroutine body that startLoading launches once per start. When resumed, it calls
 * AdCache.prefetch with the cache's minReady count and finishes without suspending. create and
 * invoke follow the Kotlin suspend-lambda contract, so each continuation gets its own instance.
 */
package app.ads;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PrefetchTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdCache adCache;

    public PrefetchTask(AdCache adCache, Continuation continuation) {
        super(2, continuation);
        this.adCache = adCache;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PrefetchTask(this.adCache, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PrefetchTask taskPrefetchAds = (PrefetchTask) create((CoroutineScope) obj,
                (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        taskPrefetchAds.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(result);
        // With minReady 5 and maxSize 10, an empty pool asks for min(5, 10) = 5 ads, eight pending
        // ads ask for min(5, 2) = 2, and a full pool returns early.
        AdCache.prefetch(this.adCache, this.adCache.minReady);
        return Unit.INSTANCE;
    }
}
