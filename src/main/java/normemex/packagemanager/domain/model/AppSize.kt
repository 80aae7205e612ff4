/*
 * Parcelable byte counts for the app, its data and its caches, each zero by default.
 */
package normemex.packagemanager.domain.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AppSize(
    val appBytes: Long = 0,
    val dataBytes: Long = 0,
    val cacheBytes: Long = 0,
    val externalCacheBytes: Long = 0
) : Parcelable{
    /**
     * Adds only app and data bytes, so both cache counts are left out.
     */
    val totalSize
        get() = appBytes + dataBytes
}
