/*
 * Holds one installed app's metadata, activities, network usage records and size, and flattens
 * them into a Parcel. writeToParcel emits each value in a fixed sequence, with lists written as a
 * count followed by each element's own fields, so anything reading the Parcel back must follow
 * that same sequence. The usage getters recompute their sums from usageStats on every access.
 */
package normemex.packagemanager.domain.model

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.ParcelCreator

@Keep
data class Package(
    val name: String,
    val packageName: String,
    val versionName: String,
    val versionCode: Long,
    val icon: Uri?,
    val isPreInstalled: Boolean,
    var firstInstallTime: Long,
    var lastModified: Long,
    val applicationInfo: ApplicationInfo,
    val activities: List<PackageActivity>,
    val action: String = ADDED,
    val packageInfo: PackageInfo,
    val uid: Int,
    val usageStats: ArrayList<NetStat> = arrayListOf(),
    var installedSize: AppSize = AppSize()
) : Parcelable {
    companion object {

        /**
         * Values for action; the constructor uses ADDED when none is given.
         */
        const val ADDED = "PACKAGE_ADDED"
        const val REMOVED = "PACKAGE_REMOVED"

        // Shared creator; the index selects the model type it builds.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(19) as Parcelable.Creator<Package>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(name)
            writeString(packageName)
            writeString(versionName)
            writeLong(versionCode)
            writeParcelable(icon, flags)
            // The flag goes out as an int, 1 for true and 0 for false.
            writeInt(if (isPreInstalled) 1 else 0)
            writeLong(firstInstallTime)
            writeLong(lastModified)
            writeParcelable(applicationInfo, flags)
            // The count comes before the elements so a reader knows how many follow; an empty list
            // writes just 0.
            writeInt(activities.size)
            activities.forEach { it.writeToParcel(this, flags) }
            writeString(action)
            writeParcelable(packageInfo, flags)
            writeInt(uid)
            writeInt(usageStats.size)
            usageStats.forEach { it.writeToParcel(this, flags) }
            installedSize.writeToParcel(this, flags)
        }
    }

    val totalDataUsage: Long
        get() {
            // Adds both directions for each record; stats of (tx 10, rx 5) and (tx 3, rx 2) give
            // 20, and an empty list gives 0.
            return usageStats.sumOf { it.txBytes  + it.rxBytes}
        }

    val totalRxDataUsage: Long
        get() {
            return usageStats.sumOf { it.rxBytes }
        }

    val totalTxDataUsage: Long
        get() {
            return usageStats.sumOf { it.txBytes }
        }
}
