/*
 * Waits one remove interval, then destroys and drops cached ads older than the cache's maximum
 * age, and repeats this sweep after each interval while the scope stays active.
 */
package app.ads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import logging.LogUtils

suspend fun removeStaleAds(adCache: AdCache, scope: CoroutineScope) {
    if (!scope.isActive) return

    delay(adCache.getRemoveIntervalMillis())
    while (true) {
        val currentTime = System.currentTimeMillis()
        synchronized(adCache.cachedAds) {
            val iterator = adCache.cachedAds.iterator()
            while (iterator.hasNext()) {
                val cached = iterator.next()
                // An ad's age is the current time minus insertedAt, so with a max age of 60000 an
                // ad inserted 60001 ms ago is removed and one inserted exactly 60000 ms ago is
                // kept.
                if (currentTime - cached.insertedAt > adCache.getMaxAgeMillis()) {
                    cached.ad.destroy()
                    iterator.remove()
                    LogUtils.log("${adCache.logTag}removeStaleAds: ")
                }
            }
        }
        val message = "${adCache.logTag}removeStaleAds: "
        adCache.cachedAds.size
        LogUtils.log(message)
        if (scope.isActive) {
            delay(adCache.getRemoveIntervalMillis())
        } else {
            break
        }
    }
}
