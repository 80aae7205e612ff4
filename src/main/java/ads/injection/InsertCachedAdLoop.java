/*
 * Inserts one cached native ad into the list adapter at a given position as a coroutine step. The
 * controller's cacheProvider supplies the adapter; when it returns null nothing is inserted or
 * logged, and null is returned. Otherwise the cached ad and its insertion time are wrapped in a
 * NativeAdItem, inserted at index, a log line is written, and the adapter is returned as the
 * result.
 */
package ads.injection;

import adapters.ItemAdapter;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import logging.LogUtils;
import normemex.packagemanager.domain.model.CachedAd;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class InsertCachedAdLoop extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CachedAd cachedAd;
    /**
     * Position in the adapter's item list where the ad goes; it is passed to insertItem unchanged,
     * with no range check here.
     */
    public final int index;
    public final AdInjectionController manager;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InsertCachedAdLoop(this.manager, this.index, this.cachedAd, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((InsertCachedAdLoop) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AdInjectionController adInjectionController = this.manager;
        // The adapter is fetched anew from the provider on each run, not kept in a field of this
        // step.
        ItemAdapter packageFile = (ItemAdapter) adInjectionController.cacheProvider.invoke();
        if (packageFile != null) {
            CachedAd cachedAd = this.cachedAd;
            // insertedAt is carried over from the cache entry rather than reset to the current
            // time.
            NativeAdItem nativeAdItem = new NativeAdItem(cachedAd.getAd(), cachedAd.getInsertedAt());
            packageFile.insertItem(this.index, nativeAdItem);
            LogUtils.log(adInjectionController.tag + "startAdInjectionLoop: ");
        }
        // The adapter, or null when none was available, becomes the coroutine's result.
        return packageFile;
    }

    public InsertCachedAdLoop(AdInjectionController adInjectionController, int index, CachedAd cachedAd, Continuation continuation) {
        super(2, continuation);
        this.manager = adInjectionController;
        this.index = index;
        this.cachedAd = cachedAd;
    }
}
