/*
 * Finds APK archives under the shared storage root, parses each with PackageManager and publishes
 * the results as flows. refresh checks storage access and the root directory, clears the list and
 * replay caches, starts a collector on loadChannel and then walks the tree with scanDirectory.
 * scanDirectory emits one request per .apk file, and the top-level call then emits a LOADED
 * marker. The collector launches a parallel load per request through PackageLoadContinuation,
 * which calls addPackage. On the marker it waits for those loads and then emits the LOADED state.
 * deletePackage deletes a listed file and emits a copy of its entry tagged with an action.
 */
package app.bridedex

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import app.buffer.BufferedSharedFlow
import app.buffer.LoadingStatus
import dispatcher.DispatcherProvider
import logging.LogUtils
import permissions.PermissionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import normemex.packagemanager.R
import normemex.packagemanager.domain.model.FilePackage
import normemex.packagemanager.utils.LoadingState
import java.io.File
import java.util.concurrent.CancellationException

class ApkRepository(
    private val context: Context,
    private val permissions: PermissionManager,
    dispatcherProvider: DispatcherProvider
) {
    @JvmField
    val packages = ArrayList<FilePackage>()

    /**
     * Every package emitted here is replayed to new collectors until refresh resets the cache, and
     * deletions arrive here as copies with an action set.
     */
    val packageChannel: MutableSharedFlow<FilePackage> =
        MutableSharedFlow(replay = Int.MAX_VALUE)

    val packageFlow: SharedFlow<FilePackage> =
        packageChannel.asSharedFlow()

    /**
     * RUNNING states carry the number of packages loaded so far, while the FAILED state from
     * refresh carries a string resource id.
     */
    @JvmField
    val stateMutable =
        BufferedSharedFlow(LoadingState.IDLE, 1)

    val stateFlow: SharedFlow<LoadingState> =
        stateMutable.asSharedFlow()

    /**
     * Replay is unbounded, so a collector that starts late still gets this scan's requests. refresh
     * resets it; else a new collector would also receive every earlier
     * request, including those from previous scans.
     */
    val loadChannel: MutableSharedFlow<Pair<LoadingState, File?>> =
        MutableSharedFlow(replay = Int.MAX_VALUE)

    /**
     * Requests without a file are ignored, and an archive that PackageManager cannot parse returns
     * here with nothing added or emitted.
     */
    suspend fun addPackage(request: Pair<LoadingState, File?>) {

        val file = request.second ?: return

        LogUtils.log(ApkRepository::class.java.simpleName, file.toString())

        // Signing data uses GET_SIGNING_CERTIFICATES from P onward and the legacy signatures flag
        // on older releases.
        val flags =
            PackageManager.GET_ACTIVITIES or
                    PackageManager.GET_RECEIVERS or
                    PackageManager.GET_SERVICES or
                    PackageManager.GET_PROVIDERS or
                    PackageManager.GET_PERMISSIONS or
                    PackageManager.GET_CONFIGURATIONS or
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                        PackageManager.GET_SIGNING_CERTIFICATES
                    else
                        @Suppress("DEPRECATION") PackageManager.GET_SIGNATURES)

        val pm = context.packageManager

        // From TIRAMISU the flags must be wrapped in PackageInfoFlags; older releases take the
        // plain int.
        val packageInfo =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                pm.getPackageArchiveInfo(
                    file.path ?: "",
                    PackageManager.PackageInfoFlags.of(flags.toLong())
                )
            else
                @Suppress("DEPRECATION")
                pm.getPackageArchiveInfo(file.path ?: "", flags)

        val filePackage = packageInfo?.let {
            FilePackage(
                name = file.name,
                appName = pm.getApplicationLabel(it.applicationInfo!!).toString(),
                packageName = it.packageName!!,
                versionName = it.versionName ?: "",
                versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    it.longVersionCode
                else
                    @Suppress("DEPRECATION") it.versionCode.toLong(),
                icon = pm.getApplicationIcon(it.applicationInfo!!),
                length = file.length(),
                lastModified = file.lastModified(),
                applicationInfo = it.applicationInfo!!,
                packageInfo = it,
                file = file
            )
        } ?: return

        // The count emitted below is the list size after this add, so each successful load raises
        // the RUNNING count by one.
        // The loads run in parallel, so the add is synchronized.
        synchronized(packages) {
            packages += filePackage
        }

        packageChannel.emit(filePackage)

        stateMutable.emit(
            LoadingState(
                LoadingStatus.RUNNING,
                packages.size
            )
        )
    }

    /**
     * Only the outermost call, with nested false, emits the LOADED marker, and it does so after
     * every file request below it. For example, a root holding a/x.apk and y.apk emits two
     * requests and then LOADED for the root.
     */
    suspend fun scanDirectory(file: File, nested: Boolean) {

        LogUtils.log(ApkRepository::class.java.simpleName, file.name)

        try {

            if (!file.exists()) {
                return
            }

            if (file.isDirectory) {
                // Only subdirectories and .apk files are kept. If listFiles returns null, this
                // call returns without a marker.
                file.listFiles()
                    ?.filter { it.isDirectory || it.extension == "apk" }
                    ?.forEach {
                        scanDirectory(it, true)
                    } ?: return
            }

            if (file.isFile && file.extension == "apk") {
                loadChannel.emit(Pair(LoadingState.loading(), file))
            }

        } catch (e: CancellationException) {
            LogUtils.log(ApkRepository::class.java.simpleName, e.message)
            throw e
        } catch (e: Exception) {
            LogUtils.log(ApkRepository::class.java.simpleName, e.message)
        }

        if(nested) {
            return
        }

        loadChannel.emit(Pair(LoadingState.LOADED, file))
    }

    suspend fun refresh() {

        LogUtils.log(ApkRepository::class.java.simpleName)

        stateMutable.emit(LoadingState.IDLE)

        // The list and both replay caches are cleared so collectors do not receive results from an
        // earlier scan.
        packages.clear()
        packageChannel.resetReplayCache()
        loadChannel.resetReplayCache()

        // Walks up from Android/data/<package>/files to the storage root
        val directory =
            context.getExternalFilesDir(null)
                ?.parentFile
                ?.parentFile
                ?.parentFile
                ?.parentFile

        // From R, reading all of shared storage requires all-files access; earlier releases check
        // the WRITE_EXTERNAL_STORAGE grant.
        val enabled =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                Environment.isExternalStorageManager()
            else
                permissions.context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

        if (
            directory == null ||
            !directory.isDirectory ||
            !enabled
        ) {

            stateMutable.emit(
                LoadingState(
                    LoadingStatus.FAILED,
                    R.string.error_permission_is_required
                )
            )

            LogUtils.log(ApkRepository::class.java.simpleName)

            return
        }

        // Cancelling the previous collector keeps two collectors from loading the same requests.
        scanJob?.cancel()

        // The scope takes the caller's context, so this collector runs as a child of the caller's
        // job on the IO dispatcher.
        scanJob = CoroutineScope(currentCoroutineContext()).launch(Dispatchers.IO) {
            val jobs = ArrayList<Job>()
            // Loads each found archive in parallel; the LOADED marker waits for all of them
            loadChannel.collect { request ->
                if (request.first == LoadingState.LOADED) {
                    // The wait covers only loads launched so far. Clearing the list means a later
                    // marker waits only on newer loads.
                    jobs.joinAll()
                    jobs.clear()
                    stateMutable.emit(LoadingState.LOADED)
                } else {
                    jobs += launch { PackageLoadContinuation(this@ApkRepository, request)() }
                }
            }
        }

        scanDirectory(directory, false)

        LogUtils.log(ApkRepository::class.java.simpleName)
    }

    var scanJob: Job? = null

    /**
     * Returns false if the entry is not in the list or the file cannot be deleted. On success it
     * removes the entry, emits a copy marked FILE__REMOVED and then a LOADED state.
     */
    suspend fun deletePackage(filePackage: FilePackage): Boolean {

        LogUtils.log(ApkRepository::class.java.simpleName, filePackage.file.toString())

        val target =
            packages.firstOrNull { it == filePackage } ?: return false

        LogUtils.log(ApkRepository::class.java.simpleName, target.file.toString())

        if(!target.file.delete()) {
            return false
        }

        packages.remove(target)

        val deleted =
            target.copy(action = "FILE__REMOVED")

        packageChannel.emit(deleted)

        stateMutable.emit(LoadingState.LOADED)

        return true
    }
}
