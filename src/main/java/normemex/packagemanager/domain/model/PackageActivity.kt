/*
 * Describes one activity of an app, with its ActivityInfo, icon and enabled and exported flags,
 * and writes these fields to a Parcel in declaration order. Package writes each of its activities
 * inline through this method, so this field order is also part of the Package Parcel layout.
 */
package normemex.packagemanager.domain.model

import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.ParcelCreator

@Keep
data class PackageActivity(
    val name: String,
    val packageName: String,
    val activityInfo: ActivityInfo,
    val icon: Uri?,
    val isEnabled: Boolean,
    val exported: Boolean
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(packageName)
        dest.writeParcelable(activityInfo, flags)
        dest.writeParcelable(icon, flags)
        dest.writeInt(if (isEnabled) 1 else 0)
        dest.writeInt(if (exported) 1 else 0)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(20) as Parcelable.Creator<PackageActivity>
    }
}
