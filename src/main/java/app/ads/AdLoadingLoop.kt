/*
 * Issues loadingMax native ad requests one after another, half a second apart, and hands each ad
 * that loads to the cache through appendNativeAd.
 */
package app.ads

import app.bridedex.LoggingCallback
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import kotlinx.coroutines.delay

suspend fun loadAds(
    adCache: AdCache, loadingMax: Int
) {
    // The repository and unit id are read again on every pass, so cache changes reach the next
    // request; a loadingMax of zero or less sends nothing.
    repeat(loadingMax) {
        val adRepository = adCache.getAdRepository()
        val adUnitId = adCache.getAdUnitId()
        val onNativeAdLoaded: (NativeAd) -> Unit = { ad ->
            adCache.appendNativeAd(ad)
        }

        val adLoader = AdLoader.Builder(adRepository.context, adUnitId)
            .forNativeAd(onNativeAdLoaded)
            .withAdListener(LoggingCallback())
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()
        adLoader.loadAd(AdRequest.Builder().build())

        // Space out consecutive ad requests
        delay(500)
    }
}
