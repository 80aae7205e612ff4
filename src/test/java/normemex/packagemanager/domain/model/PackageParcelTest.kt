/*
 * Round-trips a Package, holding one PackageActivity, a NetStat list and an AppSize, as a
 * Parcelable array-list extra of an Intent that is written to a Parcel and read back. The platform
 * objects inside it (ApplicationInfo, PackageInfo, ActivityInfo) come back as new instances
 * without value equality. So the test first copies the unmarshalled platform fields into the
 * original and compares everything else. It then checks those platform fields by their package and
 * class names.
 */
package normemex.packagemanager.domain.model

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PackageParcelTest {
    @Test
    fun packagesSurviveTheIntentToTheBackupService() {
        val activity = PackageActivity(
            "Main", "com.example.Main", ActivityInfo().apply { name = "com.example.Main"; applicationInfo = ApplicationInfo() }, null, true, false
        )
        val pkg = Package(
            "Example", "com.example", "2.0", 20, Uri.parse("android.resource://com.example/7"), true, 5, 6,
            ApplicationInfo().apply { packageName = "com.example" }, listOf(activity), Package.ADDED,
            PackageInfo().apply { packageName = "com.example" }, 10001, arrayListOf(NetStat(1, 2, 3)), AppSize(4, 5, 6, 7)
        )
        val extra = "normemex.packagemanager.INTENT_EXTRA_PACKAGES"
        val parcel = Parcel.obtain()
        // The whole Intent is parceled, not just the list, so the extras bundle is marshalled the
        // same way it is when the intent crosses processes.
        Intent().putParcelableArrayListExtra(extra, arrayListOf(pkg)).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val intent = Intent.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        // A Bundle unparcels its contents lazily on first read, and that read needs a class loader
        // that can find Package; without this call the lookup fails.
        intent.setExtrasClassLoader(Package::class.java.classLoader)
        val back = intent.getParcelableArrayListExtra(extra, Package::class.java)!!.single()

        // The expected value takes the unmarshalled ApplicationInfo, PackageInfo and activities,
        // so this equality covers only the app's own fields; the next lines check the platform
        // objects by name.
        assertEquals(
            pkg.copy(applicationInfo = back.applicationInfo, packageInfo = back.packageInfo, activities = back.activities),
            back
        )
        assertEquals("com.example", back.applicationInfo.packageName)
        assertEquals("com.example", back.packageInfo.packageName)
        assertEquals(activity.copy(activityInfo = back.activities.single().activityInfo), back.activities.single())
        assertEquals("com.example.Main", back.activities.single().activityInfo.name)
    }
}
