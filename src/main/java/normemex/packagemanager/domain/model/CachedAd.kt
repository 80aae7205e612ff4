/*
 * Pairs a loaded native ad with the time it was stored.
 */
package normemex.packagemanager.domain.model

import androidx.annotation.Keep
import com.google.android.gms.ads.nativead.NativeAd

@Keep
data class CachedAd(
    val ad: NativeAd,
    val insertedAt: Long
)
