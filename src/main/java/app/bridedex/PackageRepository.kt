/*
 * Keeps an in-memory list of installed packages built from PackageManager data and publishes
 * changes to it. loadPackages rebuilds the whole list, emitting each package on packageEventFlow
 * and a running count on the loading-state flow before a final LOADED. addPackage and
 * removePackage change one entry at a time; only addPackage also fills network usage and installed
 * size through loadPackageStats. refreshInstalledSizes fills sizes for the whole list once, using
 * StorageStatsManager on Android O and later and a reflective PackageManager call before that.
 */
package app.bridedex

import android.content.pm.IPackageStatsObserver as PackageStatsObserver
import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.app.usage.StorageStatsManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.PackageStats
import android.net.ConnectivityManager
import android.os.Build
import android.os.UserHandle
import androidx.annotation.RequiresApi
import app.buffer.BufferedSharedFlow
import app.buffer.LoadingStatus
import app.di.DialogHelper
import app.ui.util.ViewUtils
import compat.PackageFlags
import logging.LogUtils
import normemex.packagemanager.R
import normemex.packagemanager.domain.model.AppSize
import normemex.packagemanager.domain.model.NetStat
import normemex.packagemanager.domain.model.Package
import normemex.packagemanager.domain.model.PackageActivity
import normemex.packagemanager.utils.LoadingState
import java.util.ArrayList
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class PackageRepository(val context: Context) {
    /**
     * Each package gets one NetStat per entry here, in this order, so usageStats holds the Wi-Fi
     * figure first and the mobile figure second.
     */
    val networkTypes = arrayListOf(
        ConnectivityManager.TYPE_WIFI,
        ConnectivityManager.TYPE_MOBILE
    )
    var lastUpdateTime = -1L
    /**
     * A value of -1 means sizes have not been refreshed yet. refreshInstalledSizes sets a
     * timestamp and then returns early on every later call, and nothing in this class sets it
     * back.
     */
    private var sizeUpdateTime = -1L

    /**
     * Iteration works on a snapshot of the list, so a forEach in refreshInstalledSizes is not
     * disturbed by a concurrent addPackage or removePackage.
     */
    val packages = CopyOnWriteArrayList<Package>()
    /**
     * The first argument is the replay count, so every emitted package is replayed to new
     * collectors and emit never suspends. loadPackages clears this cache before a rebuild.
     */
    private val packageEvents = MutableSharedFlow<Package>(Int.MAX_VALUE)
    val packageEventFlow = packageEvents.asSharedFlow()
    private val loadingState = BufferedSharedFlow(
        LoadingState.IDLE
    )
    val loadingStateView = loadingState

    // Pre-O fallback: asks the hidden getPackageSizeInfo API through reflection
    private suspend fun fetchPackageSize(
        packageManager: PackageManager,
        packageName: String
    ): AppSize = suspendCoroutine { continuation ->
        try {
            // The lookup needs an exact (String, observer) signature. If the method is missing, it
            // throws, and the catch below returns an empty AppSize.
            val m = packageManager.javaClass.getMethod(
                "getPackageSizeInfo",
                String::class.java,
                PackageStatsObserver::class.java
            )
            // The call reports back asynchronously, so the coroutine stays suspended until the
            // observer callback resumes it.
            m.invoke(
                packageManager,
                packageName,
                object : PackageStatsObserver.Stub() {
                    override fun onGetStatsCompleted(pStats: PackageStats?, succeeded: Boolean) {
                        if (succeeded && pStats != null) {
                            // The OBB size is stored in the externalCacheBytes field of AppSize.
                            continuation.resume(
                                AppSize(
                                    appBytes = pStats.codeSize,
                                    dataBytes = pStats.dataSize,
                                    cacheBytes = pStats.cacheSize,
                                    externalCacheBytes = pStats.externalObbSize
                                )
                            )
                        } else {
                            // A failed query or null stats resumes with a default AppSize, so the
                            // caller always gets a value.
                            continuation.resume(AppSize())
                        }
                    }
                })
        } catch (e: Exception) {
            LogUtils.log(javaClass.simpleName)
            continuation.resume(AppSize())
        }
    }

    /**
     * Rebuilds usageStats from scratch, with one entry per network type, and then sets
     * installedSize by whichever API the SDK level allows.
     */
    private suspend fun loadPackageStats(p: Package) {
        p.usageStats.clear()

        val networkStatsManager =
            context.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager
        val calendar = Calendar.getInstance()
        // The query window starts one calendar month before now, so it spans about 28 to 31 days
        // depending on the month.
        calendar.add(Calendar.MONTH, -1)

        networkTypes.forEach { network ->
            p.usageStats.add(
                queryNetStat(
                    networkStatsManager,
                    network,
                    p.uid,
                    calendar.timeInMillis
                )
            )
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val storageStatsManager =
                context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager

            // Without a storage UUID, the query is skipped and installedSize keeps its previous
            // value.
            p.applicationInfo.storageUuid?.let {
                p.installedSize = queryStorageSize(
                    storageStatsManager,
                    p.uid,
                    it,
                    p.packageName
                )
            }
        } else {
            @Suppress("DEPRECATION")
            p.installedSize = fetchPackageSize(context.packageManager, p.packageName)
        }
    }

    /**
     * Combines two sources. The first sums every per-UID detail bucket. The second scans the
     * device summary and raises each total to any larger single bucket for this UID. For example,
     * a detail sum of rx 500 and a summary bucket of rx 800 gives 800, while a summary bucket of
     * 300 keeps 500. Each pass swallows its own exception, so if both fail the result is zeros.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun queryNetStat(
        manager: NetworkStatsManager,
        networkType: Int,
        uid: Int,
        startTime: Long
    ): NetStat {
        val endTime = System.currentTimeMillis()
        var totalRx = 0L
        var totalTx = 0L

        try {
            manager.queryDetailsForUid(networkType, null, startTime, endTime, uid).use { stats ->
                val bucket = NetworkStats.Bucket()
                while (stats.hasNextBucket()) {
                    stats.getNextBucket(bucket)
                    totalRx += bucket.rxBytes
                    totalTx += bucket.txBytes
                }
            }
        } catch (_: Exception) {
        }

        try {
            manager.querySummary(networkType, null, startTime, endTime).use { stats ->
                do {
                    val bucket = NetworkStats.Bucket()
                    stats.getNextBucket(bucket)
                    if (bucket.uid == uid) {
                        // Summary buckets are compared rather than added, so only the largest
                        // matching bucket can replace the detail total.
                        if (totalRx < bucket.rxBytes) totalRx = bucket.rxBytes
                        if (totalTx < bucket.txBytes) totalTx = bucket.txBytes
                    }
                } while (stats.hasNextBucket())
            }
        } catch (_: Exception) {
        }

        LogUtils.log(javaClass.simpleName)
        return NetStat(networkType, totalRx, totalTx)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun queryStorageSize(
        storageStatsManager: StorageStatsManager,
        uid: Int,
        uuid: UUID,
        packageName: String
    ): AppSize {
        // Starts as an empty AppSize, so an exception from the outer query returns zeros.
        var size = AppSize()

        try {

            val stats =
                storageStatsManager.queryStatsForPackage(
                    uuid,
                    packageName,
                    UserHandle.getUserHandleForUid(uid)
                )
            // appBytes is set before the inner try, so a failure reading data or cache bytes still
            // keeps the app size. Each copy preserves the fields set before it.
            size = AppSize(
                appBytes = stats.appBytes,
            )
            try {
                size = size.copy(dataBytes = stats.dataBytes)
                size = size.copy(cacheBytes = stats.cacheBytes)
                // externalCacheBytes is only read from Android S on. Below that, it stays at the
                // AppSize default.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    size = size.copy(externalCacheBytes = stats.externalCacheBytes)
                }
            } catch (_: Exception) {
            }
        } catch (_: Exception) {
        }
        LogUtils.log(javaClass.simpleName)
        return size
    }

    /**
     * Duplicate names return immediately. A name the PackageManager doesn't know is swallowed with
     * no event or state change.
     */
    suspend fun addPackage(packageName: String) {
        if (packages.any { it.packageName == packageName }) return

        try {
            val packageInfo =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.packageManager.getPackageInfo(
                        packageName,
                        PackageFlags.packageInfoFlags()
                    )
                } else {
                    @Suppress("DEPRECATION")
                    context.packageManager.getPackageInfo(
                        packageName,
                        PackageFlags.FLAGS
                    )
                }

            // If no model can be built, the method returns before any stats, message, or emission.
            val packageModel = toPackageModel(packageInfo) ?: return
            loadPackageStats(packageModel)
            packages.add(packageModel)
            DialogHelper.showMessage(R.string.app_installed)
            packageEvents.emit(packageModel)
            // Progress is reported as complete, for example (120, 120) with 120 packages, right
            // before LOADED.
            loadingState.emit(
                LoadingState(
                    status = LoadingStatus.RUNNING,
                    msg = Pair(packages.size, packages.size)
                )
            )
            loadingState.emit(LoadingState.LOADED)
        } catch (e: PackageManager.NameNotFoundException) {
        }
    }

    /**
     * A name that isn't in the list is ignored. Otherwise the removed entry is emitted as a copy
     * whose action marks it as removed, so collectors can tell it apart from an added package.
     */
    suspend fun removePackage(packageName: String) {
        val packageToRemove =
            packages.firstOrNull { it.packageName == packageName } ?: return
        packages.remove(packageToRemove)
        val updatedPackage =
            packageToRemove.copy(action = "PACKAGE_REMOVED")
        packageEvents.emit(updatedPackage)
        loadingState.emit(LoadingState.LOADED)
    }

    /**
     * Runs only on its first call, because sizeUpdateTime stays set afterwards. Packages added
     * later get their size from loadPackageStats instead.
     */
    suspend fun refreshInstalledSizes() {
        if (sizeUpdateTime != -1L) {
            LogUtils.log(javaClass.simpleName)
            return
        }
        LogUtils.log(javaClass.simpleName)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val storageStatsManager =
                context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager

            // Packages without a storage UUID are skipped and keep their previous size.
            packages.forEach { packageObj ->
                packageObj.applicationInfo.storageUuid?.let { uuid ->
                    packageObj.installedSize = queryStorageSize(
                        storageStatsManager,
                        packageObj.uid,
                        uuid,
                        packageObj.packageName
                    )
                }
            }

            sizeUpdateTime = System.currentTimeMillis()
            LogUtils.log(javaClass.simpleName)
        } else {
            val packageManager = context.packageManager

            // Each reflective lookup is awaited in turn, so this loop takes as long as all the
            // callbacks together.
            packages.forEach { packageObj ->
                @Suppress("DEPRECATION")
                packageObj.installedSize =
                    fetchPackageSize(packageManager, packageObj.packageName)
            }

            sizeUpdateTime = System.currentTimeMillis()
            LogUtils.log(javaClass.simpleName)
        }
    }

    /**
     * Returns null when there is no ApplicationInfo or when activity collection or construction
     * throws, and callers then skip the package.
     */
    private fun toPackageModel(i: PackageInfo): Package? {
        val app = i.applicationInfo ?: return null

        val label = context.packageManager.getApplicationLabel(app).toString()

        val packageName = i.packageName
        // A package counts as pre-installed when its ApplicationInfo carries FLAG_SYSTEM.
        val systemPackage = (app.flags and ApplicationInfo.FLAG_SYSTEM) != 0

        // A resource id of 0 means none, so the icon falls back to the logo and then to null.
        val iconUri = if (app.icon != 0) {
            ViewUtils.buildResourceUri(packageName, app.icon)
        } else if (app.logo != 0) {
            ViewUtils.buildResourceUri(packageName, app.logo)
        } else null

        try {
            val activities = collectActivities(i)

            return Package(
                label,
                packageName,
                isPreInstalled = systemPackage,
                icon = iconUri,
                versionName = i.versionName ?: "",
                versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // From Android P on, the full 64-bit version code is used. Earlier releases
                    // widen the int versionCode.
                    i.longVersionCode
                } else {
                    @Suppress("DEPRECATION")
                    i.versionCode.toLong()
                },
                firstInstallTime = i.firstInstallTime,
                lastModified = i.lastUpdateTime,
                uid = app.uid,
                applicationInfo = app,
                activities = activities,
                packageInfo = i
            )
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Keeps only activities that are both enabled and exported, skips null entries, and sorts the
     * result by label. A package without activities yields an empty list.
     */
    fun collectActivities(packageInfo: PackageInfo): ArrayList<PackageActivity> {
        val activities = ArrayList<PackageActivity>()
        packageInfo.activities?.forEach { activity ->
            activity ?: return@forEach
            if (activity.isEnabled && activity.exported) {
                val activityIcon = if (activity.icon != 0) {
                    ViewUtils.buildResourceUri(packageInfo.packageName, activity.icon)
                } else if (activity.logo != 0) {
                    ViewUtils.buildResourceUri(packageInfo.packageName, activity.logo)
                } else null

                activities.add(
                    PackageActivity(
                        name = activity.loadLabel(context.packageManager).toString(),
                        packageName = ComponentName(
                            activity.packageName,
                            activity.name
                        ).className,
                        isEnabled = activity.isEnabled,
                        exported = activity.exported,
                        activityInfo = activity,
                        icon = activityIcon
                    )
                )
            }
        }
        // Sorting compares labels as plain strings, so uppercase labels sort before lowercase
        // ones.
        activities.sortBy { it.name }
        return activities

    }

    /**
     * Clears the list and the replay cache before rebuilding, so late collectors don't receive
     * packages from an earlier load.
     */
    suspend fun loadPackages() {
        LogUtils.log(javaClass.simpleName)
        packages.clear()
        packageEvents.resetReplayCache()

        // The SDK-dependent signature flag is combined with the others. Android P and later
        // request signing certificates, while older releases request the deprecated signatures.
        val flags =
            PackageManager.GET_ACTIVITIES or
                    PackageManager.GET_SERVICES or
                    PackageManager.GET_RECEIVERS or
                    PackageManager.GET_PROVIDERS or
                    PackageManager.GET_PERMISSIONS or
                    PackageManager.GET_CONFIGURATIONS or
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        PackageManager.GET_SIGNING_CERTIFICATES
                    } else {
                        @Suppress("DEPRECATION")
                        PackageManager.GET_SIGNATURES
                    }

        val installedPackages = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getInstalledPackages(
                PackageManager.PackageInfoFlags.of(flags.toLong())
            )
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getInstalledPackages(flags)
        }

        // The first progress value is (0, total), because the list was just cleared.
        loadingState.emit(
            LoadingState(
                status = LoadingStatus.RUNNING,
                msg = Pair(packages.size, installedPackages.size)
            )
        )

        for (packageInfo in installedPackages) {
            if (packageInfo == null) continue

            val packageModel = toPackageModel(packageInfo) ?: continue

            packages.add(packageModel)
            packageEvents.emit(packageModel)
            // Progress counts only packages that were added. If 200 are installed and 3 fail to
            // convert, the last value is (197, 200).
            loadingState.emit(
                LoadingState(
                    status = LoadingStatus.RUNNING,
                    msg = Pair(packages.size, installedPackages.size)
                )
            )

        }
        // LOADED is emitted once, after every installed package has been processed.
        loadingState.emit(LoadingState.LOADED)
        LogUtils.log(javaClass.simpleName)
    }
}
