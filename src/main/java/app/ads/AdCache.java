package app.ads;

import app.bridedex.AdRepository;

import normemex.packagemanager.domain.model.CachedAd;

import logging.LogUtils;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * AdCache to store and handle the lifecycle of ads.
 */
public final class AdCache {

    /**
     * AdRepository instance.
     */
    public final AdRepository repository;

    public final String adUnitId;

    public final String placement;

    /**
     * Log prefix.
     */
    public final String logTag;

    /**
     * AdCache configuration.
     */
    public final int maxSize;
    public final long expiryMs;
    public final long retryDelayMs;
    public final long refreshIntervalMs;
    public final int minReady;
    public final int maxConcurrent;

    /**
     * Pool of ads that are ready to be used.
     */
    public final ArrayDeque<CachedAd> pendingAds;

    /**
     * Maintains lifetime of the coroutines launched via scope.
     */
    public final CoroutineScope scope;

    /**
     * Manages the loop to fetch new ads.
     */
    public Job fetchJob;

    /**
     * Manages the loop to refresh existing ads.
     */
    public Job refreshJob;

    /**
     * AdCache constructor.
     * Stores the input parameters, sets the fixed configuration
     * and builds a new coroutine scope for later use.
     */
    public AdCache(AdRepository repository, String adUnitId,
                   String placement) {
        this.repository = repository;
        this.adUnitId = adUnitId;
        this.placement = placement;
        // Fixed limits: at most 10 pooled ads, a target of 5 ready, 60 s expiry and retry delay,
        // and a 30 s refresh period.
        this.maxSize = 10;
        this.expiryMs = 60000L;
        this.minReady = 5;
        this.maxConcurrent = 5;
        this.retryDelayMs = 60000L;
        this.refreshIntervalMs = 30000L;
        this.logTag = AdCache.class.getSimpleName() + ": ";
        this.pendingAds = new ArrayDeque();
        // Background dispatcher plus its own root job, so stop can cancel everything launched on
        // this scope together.
        this.scope = CoroutineScopeKt.CoroutineScope(
                Dispatchers.getIO().plus(JobKt.Job(null)));

    }

    /**
     * Fill up the pending pool until either “min-ready” or “max-size” is satisfied.
     */
    public static void prefetch(AdCache cache, int min) {
        // Does nothing when the pool already holds maxSize ads.
        synchronized (cache.pendingAds) {
            if (cache.pendingAds.size() >= cache.maxSize) {
                return;
            }
        }
        // Requests at most the free room. With min 5, maxSize 10 and 7 pooled, required is 3; with
        // 2 pooled it is 5. A min of zero or less launches nothing.
        int required = Math.min(min, cache.maxSize - cache.pendingAds.size());
        if (required > 0) {
            BuildersKt.launch(
                    cache.scope,
                    kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    (scope, cont) -> AdLoadingLoopKt.loadAds(cache, required, (Continuation) cont));
        }
    }

    /**
     * Start the pre-fetch + refresh coroutine only once.
     */
    public void startLoading() {
        // Launches only when neither loop is active, so repeated calls do not start duplicate
        // loops. All three jobs start together.
        Job fetchJob = this.fetchJob;
        if (fetchJob == null || !fetchJob.isActive()) {
            Job refreshJob = this.refreshJob;
            if (refreshJob == null || !refreshJob.isActive()) {
                // This job is not stored, so stop reaches it only through cancel.
                BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new PrefetchTask(this, null));
                CoroutineScope coroutineScope = this.scope;
                this.fetchJob = BuildersKt.launch(coroutineScope,
                        kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        (scope, cont) -> FetchAdsLoopKt.fetchAds(this, (CoroutineScope) scope, (Continuation) cont));
                this.refreshJob = BuildersKt.launch(coroutineScope,
                        kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        (scope, cont) -> RemoveStaleAdsLoopKt.removeStaleAds(this, (CoroutineScope) scope, (Continuation) cont));
            }
        }
    }

    public void stop() {
        Job fetchJob = this.fetchJob;
        if (fetchJob != null) {
            fetchJob.cancel(null);
        }
        Job refreshJob = this.refreshJob;
        if (refreshJob != null) {
            refreshJob.cancel(null);
        }
        // Cancelling the scope also ends coroutines with no stored job, such as the prefetch task
        // and AdLoadingLoop launches.
        CoroutineScopeKt.cancel(this.scope, null);
        // Pooled ads are destroyed under the pool lock before the pool is emptied.
        synchronized (this.pendingAds) {
            Iterator it = this.pendingAds.iterator();
            while (it.hasNext()) {
                ((CachedAd) it.next()).getAd().destroy();
            }
            this.pendingAds.clear();
            String str = this.logTag + "stop: ";
            this.pendingAds.size();
            LogUtils.log(str);
        }
    }

    // The loops' (AdLoadingLoop, FetchAdsLoop, RemoveStaleAdsLoop) view of this cache.

    public AdRepository getAdRepository() {
        return repository;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ArrayDeque<CachedAd> getCachedAds() {
        return pendingAds;
    }

    public int getFetchCount() {
        return minReady;
    }

    public long getFetchIntervalMillis() {
        return retryDelayMs;
    }

    public long getRemoveIntervalMillis() {
        return refreshIntervalMs;
    }

    public long getMaxAgeMillis() {
        return expiryMs;
    }

    public void startLoadingAds(int count) {
        prefetch(this, count);
    }

    /**
     * Queues a loaded ad, stamped with the time it arrived.
     */
    public void appendNativeAd(NativeAd ad) {
        synchronized (pendingAds) {
            pendingAds.addLast(new CachedAd(ad, System.currentTimeMillis()));
        }
    }
}
