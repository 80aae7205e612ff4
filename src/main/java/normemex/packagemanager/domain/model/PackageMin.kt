/*
 * A reduced package record holding only name, package name and version, written to a Parcel as
 * three strings and then a long, in that order.
 */
package normemex.packagemanager.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.ParcelCreator

@Keep
data class PackageMin(
    val name: String,
    val packageName: String,
    val versionName: String,
    val versionCode: Long,
) : Parcelable {

    companion object {

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(21) as Parcelable.Creator<PackageMin>
    }

    /**
     * Zero, because the written content holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(name)
            writeString(packageName)
            writeString(versionName)
            writeLong(versionCode)
        }
    }
}
