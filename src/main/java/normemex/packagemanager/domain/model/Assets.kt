/*
 * Parcelable bundle of an optional changelog list and user agreement text, both null by default.
 */
package normemex.packagemanager.domain.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Assets(
    val changelog: List<ChangeLog>? = null,
    val userAgreement: String? = null
) : Parcelable
