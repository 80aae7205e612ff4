/*
 * Asks the cache to load its fetch count of ads once per fetch interval while the scope stays
 * active.
 */
package app.ads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun fetchAds(adCache: AdCache, scope: CoroutineScope) {
    while (scope.isActive) {
        adCache.startLoadingAds(adCache.getFetchCount())

        delay(adCache.getFetchIntervalMillis())
    }
}
