package app.inspect

import android.content.pm.PackageManager
import android.net.Uri
import normemex.packagemanager.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * Inspects a sample APK copied into the cache dir and a text file given an .apk name. It checks
 * the fields parsed from the APK, the error id for the text file, and that neither inspection
 * leaves a file behind in the cache dir.
 */
@RunWith(RobolectricTestRunner::class)
class PackageInspectorTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun anApkFileIsInspectedAndAnotherFileIsRefused() {
        val apk = File(context.cacheDir, "sample.apk")
        apk.writeBytes(javaClass.getResourceAsStream("/apk/sample.apk")!!.readBytes())
        val inspector = PackageInspector(context)

        // Robolectric cannot read APK signatures, so the archive is parsed here without them.
        val info = context.packageManager.getPackageArchiveInfo(apk.path, PackageManager.GET_ACTIVITIES or PackageManager.GET_PERMISSIONS)
        val application = inspector.inspectApkUri(Uri.fromFile(apk), info, false)
        assertFalse(application.error.toString(), application.isFailed)
        assertEquals("sample.apk", application.fileName)
        assertEquals("com.example.sample", application.packageName)
        assertEquals("1.7", application.versionName)
        assertEquals(7L, application.versionCode)
        // The first used permission and the single activity are there because GET_PERMISSIONS and
        // GET_ACTIVITIES were asked for in the parse above.
        assertEquals("android.permission.INTERNET", application.usedPermissions!![0])
        assertEquals(listOf("com.example.sample.MainActivity"), application.activities!!.map { it.packageName })

        val text = File(context.cacheDir, "notes.apk").apply { writeText("not an apk") }
        // An .apk name alone is not enough: content that does not parse gives errorId
        // file_not_supported.
        assertEquals(R.string.file_not_supported, inspector.inspectApkUri(Uri.fromFile(text), null, false).errorId)
        // Only the two files the test wrote remain, so neither inspection leaves a file in the
        // cache dir.
        assertEquals(listOf("notes.apk", "sample.apk"), context.cacheDir.list()!!.sorted())
    }
}
