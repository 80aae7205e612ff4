/*
 * Carries a visibility flag and a message, given either as text or as a resource id, and
 * round-trips them through a Parcel for Android's Parcelable mechanism.
 */
package normemex.packagemanager.presentation.dialogs.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class LoadingModel(
    val isVisible: Boolean = false,
    val messageString: String = "",
    val messageRes: Int = -1
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; a null string falls back to empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString() ?: "",
        parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is stored as 1 or 0 and restored by comparing with 0.
        dest.writeInt(if (isVisible) 1 else 0)
        dest.writeString(messageString)
        dest.writeInt(messageRes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoadingModel> {
        override fun createFromParcel(parcel: Parcel): LoadingModel {
            return LoadingModel(parcel)
        }

        override fun newArray(size: Int): Array<LoadingModel?> {
            return arrayOfNulls(size)
        }
    }
}
