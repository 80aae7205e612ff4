package app.bridedex

import android.app.AppOpsManager
import android.graphics.drawable.ColorDrawable
import app.buffer.LoadingStatus
import dispatcher.DispatcherProvider
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import normemex.packagemanager.R
import normemex.packagemanager.domain.model.FilePackage
import normemex.packagemanager.utils.LoadingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import permissions.PermissionManager
import java.io.File

/**
 * Runs ApkRepository against real files under the emulated external storage root. A scan first
 * fails without the manage-external-storage app op, then succeeds and reports both APKs, and
 * finally one package is deleted. Results are read from the repository's state, load and package
 * flows, not from return values. The test therefore waits on those flows with timeouts and cancels
 * the scans it started, so that runBlocking can return.
 */
@RunWith(RobolectricTestRunner::class)
class ApkRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun apkFilesOnStorageAreFoundAndOneIsDeleted() = runBlocking {
        // Four parents up from the app's external files dir, Android/data/<package>/files, is the
        // storage root the test fills with files.
        val root = context.getExternalFilesDir(null)!!.parentFile!!.parentFile!!.parentFile!!.parentFile!!
        val folder = File(root, "Download/old").apply { mkdirs() }
        val apk = javaClass.getResourceAsStream("/apk/sample.apk")!!.readBytes()
        File(root, "Download/a.apk").writeBytes(apk)
        File(folder, "b.apk").writeBytes(apk)
        // A non-APK file next to an APK in the nested folder, which must be left out of the
        // results.
        File(folder, "notes.txt").writeText("not an apk")
        val repository = ApkRepository(context, PermissionManager(context), DispatcherProvider())
        // Registers the root as an external storage directory in Robolectric's environment.
        ShadowEnvironment.addExternalDir(root.path)
        val appOps = shadowOf(context.getSystemService(AppOpsManager::class.java))
        val uid = context.applicationInfo.uid

        // MODE_ERRORED on MANAGE_EXTERNAL_STORAGE makes this refresh end in the permission error
        // state.
        appOps.setMode(AppOpsManager.OP_MANAGE_EXTERNAL_STORAGE, uid, context.packageName, AppOpsManager.MODE_ERRORED)
        // The refresh is joined inside a 30 second timeout, so a scan that hangs fails the test
        // instead of blocking it.
        withTimeout(30_000) { launch { repository.refresh() }.join() }
        assertEquals(
            LoadingState(LoadingStatus.FAILED, R.string.error_permission_is_required),
            repository.stateFlow.first()
        )

        appOps.setMode(AppOpsManager.OP_MANAGE_EXTERNAL_STORAGE, uid, context.packageName, AppOpsManager.MODE_ALLOWED)
        // Not joined: the scan keeps running, and the test waits for the LOADED state instead.
        val scan = launch { repository.refresh() }
        withTimeout(30_000) { repository.stateFlow.first { it == LoadingState.LOADED } }
        // Each file found is replayed as a LOADING pair whose second element is the file. Sorting
        // makes the check independent of scan order; the top-level APK and the nested one both
        // count, and the text file does not.
        val found = repository.loadChannel.replayCache.filter { it.first == LoadingState.LOADING }
        assertEquals(listOf("a.apk", "b.apk"), found.map { it.second!!.name }.sorted())
        // A second scan hands its collector this scan's requests only, not the first scan's too.
        val rescan = launch(start = CoroutineStart.UNDISPATCHED) { repository.refresh() }
        assertEquals(3, repository.loadChannel.replayCache.size)

        // Robolectric cannot read APK signatures, so addPackage's parse yields nothing here; the
        // entry it would add is built from the same file.
        val file = File(root, "Download/a.apk")
        // The archive info supplies the real package name and ApplicationInfo that the entry
        // needs.
        val info = context.packageManager.getPackageArchiveInfo(file.path, 0)!!
        val entry = FilePackage(
            file.name, "Sample", info.packageName, "1.7", 7, ColorDrawable(), file.length(), file.lastModified(),
            info.applicationInfo!!, info, file
        )
        // The entry is added by hand; deletePackage must then remove both the file and the list
        // entry and emit a REMOVED event.
        repository.packages += entry
        assertTrue(repository.deletePackage(entry))
        assertFalse(file.exists())
        assertTrue(repository.packages.isEmpty())
        assertEquals(FilePackage.REMOVED, repository.packageFlow.replayCache.last().action)
        // runBlocking waits for its child coroutines, so both still-running scans are cancelled to
        // let the test end.
        scan.cancel()
        rescan.cancel()
    }
}
