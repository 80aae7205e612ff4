/*
 * Parcelable received and sent byte counters, tagged by a type code that defaults to -1.
 */
package normemex.packagemanager.domain.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class NetStat(
    val type: Int = -1,
    val rxBytes: Long = 0,
    val txBytes: Long = 0,
) : Parcelable {
    /**
     * Leaves out type, e.g. rxBytes 10 and txBytes 5 give "Rx: 10 | Tx: 5".
     */
    override fun toString(): String {
        return "Rx: $rxBytes | Tx: $txBytes"
    }
}
