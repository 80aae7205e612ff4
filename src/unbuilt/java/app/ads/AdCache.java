package app.ads;

import app.bridedex.AdRepository;

import normemex.packagemanager.domain.model.CachedAd;

import logging.LogUtils;

import jobs.AppDispatchers;
import jobs.CoroutineLauncher;
import jobs.DeferredJob;
import jobs.LaunchedJob;

import contexts.ContextUtils;

import scopes.ContextScope;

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
    public final ArrayDeque pendingAds;

    /**
     * Maintains lifetime of the coroutines launched via scope.
     */
    public final ContextScope scope;

    /**
     * Manages the loop to fetch new ads.
     */
    public LaunchedJob fetchJob;

    /**
     * Manages the loop to refresh existing ads.
     */
    public LaunchedJob refreshJob;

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
        this.scope = CoroutineLauncher.createScope(
                ContextUtils.combine(AppDispatchers.background, CoroutineLauncher.newRootJob()));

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
            CoroutineLauncher.launch(
                    cache.scope,
                    null,
                    0,
                    new AdLoadingLoop(required, cache, null),
                    3);
        }
    }

    /**
     * Start the pre-fetch + refresh coroutine only once.
     */
    public void startLoading() {
        // Launches only when neither loop is active, so repeated calls do not start duplicate
        // loops. All three jobs start together.
        DeferredJob deferredJob = this.fetchJob;
        if (deferredJob == null || !deferredJob.isActive()) {
            DeferredJob deferredJob2 = this.refreshJob;
            if (deferredJob2 == null || !deferredJob2.isActive()) {
                // This job is not stored, so stop reaches it only through cancelScope.
                CoroutineLauncher.launch(this.scope, null, 0,
                        new PrefetchTask(this, null), 3);
                ContextScope coroutineScope = this.scope;
                this.fetchJob = CoroutineLauncher.launch(coroutineScope,
                        null,
                        0,
                        new FetchAdsLoop(this, null), 3);
                this.refreshJob = CoroutineLauncher.launch(coroutineScope,
                        null,
                        0,
                        new RemoveStaleAdsLoop(this, null), 3);
            }
        }
    }

    public void stop() {
        DeferredJob deferredJob = this.fetchJob;
        if (deferredJob != null) {
            deferredJob.cancel(null);
        }
        DeferredJob deferredJob2 = this.refreshJob;
        if (deferredJob2 != null) {
            deferredJob2.cancel(null);
        }
        // Cancelling the scope also ends coroutines with no stored job, such as the prefetch task
        // and AdLoadingLoop launches.
        CoroutineLauncher.cancelScope(this.scope, null);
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
}
