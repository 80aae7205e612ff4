/*
 * Holds one parcelable flag telling whether the agreement was accepted, false by default.
 */
package normemex.packagemanager.domain.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AppData(val isAgreementAccepted: Boolean = false) : Parcelable
