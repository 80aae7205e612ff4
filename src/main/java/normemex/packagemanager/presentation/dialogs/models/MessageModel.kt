/*
 * Describes a message's content, button titles, callbacks and display flags, and flattens them to
 * a Parcel and back through the Parcelable mechanism. The Parcel constructor must read each field
 * in exactly the order writeToParcel writes it, including the optional gravity, which takes one or
 * two ints.
 */
package normemex.packagemanager.presentation.dialogs.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class MessageModel(
    val title: Int = -1,
    val messageRes: Int = -1,
    val messageString: String = "",
    val isCancelable: Boolean = true,
    val positiveBtnTitle: Int = -1,
    val negativeBtnTitle: Int = -1,
    val positiveCallback: ((data: Any?) -> Unit)? = null,
    val negativeCallback: ((data: Any?) -> Unit)? = null,
    val isVisible: Boolean = false,
    val isWarningType: Boolean = false,
    val gravity: Int? = 4,
    val image: Int = -1
) : Parcelable {
    /**
     * Mirrors writeToParcel field by field; gravity is read as a flag int, then as a value int
     * only when the flag is nonzero, so 1 then 4 gives 4, while 0 gives null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString().orEmpty(),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readSerializable() as ((Any?) -> Unit)?,
        parcel.readSerializable() as ((Any?) -> Unit)?,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(title)
        dest.writeInt(messageRes)
        dest.writeString(messageString)
        dest.writeInt(if (isCancelable) 1 else 0)
        dest.writeInt(positiveBtnTitle)
        dest.writeInt(negativeBtnTitle)
        // Callbacks are written as Serializable objects and come back through readSerializable at
        // the same two positions.
        dest.writeSerializable(positiveCallback as Serializable?)
        dest.writeSerializable(negativeCallback as Serializable?)
        dest.writeInt(if (isVisible) 1 else 0)
        dest.writeInt(if (isWarningType) 1 else 0)
        // Presence flag first, then the value only when it is set
        dest.writeInt(if (gravity != null) 1 else 0)
        gravity?.let {
            dest.writeInt(gravity)
        }

        // Image follows gravity, so it sits one int earlier in the Parcel when gravity is null.
        dest.writeInt(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MessageModel> {
        override fun createFromParcel(parcel: Parcel): MessageModel {
            return MessageModel(parcel)
        }

        override fun newArray(size: Int): Array<MessageModel?> {
            return arrayOfNulls(size)
        }
    }
}
