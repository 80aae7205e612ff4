/*
 * A parcelable record of one release's version name, version code and change lines; every field
 * defaults to empty or zero.
 */
package normemex.packagemanager.domain.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ChangeLog(
    val versionName: String = "",
    val versionCode: Int = 0,
    val changes: List<String> = emptyList()
) : Parcelable
