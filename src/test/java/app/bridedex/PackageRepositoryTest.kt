package app.bridedex

import android.app.usage.NetworkStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import app.inspect.GetFilteredPackages
import app.inspect.GetInstalledPackages
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import normemex.packagemanager.domain.model.Filter
import normemex.packagemanager.domain.model.Sort
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sorting.SortFilterPackageStatus

/**
 * Checks PackageRepository against packages put into Robolectric's shadow package manager. One
 * test reads the installed list as GetFilteredPackages sorts, filters and searches it under a
 * SortFilterPackageStatus. The other checks the add and remove events the repository emits.
 */
@RunWith(RobolectricTestRunner::class)
class PackageRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Installs a package with the given label, system flag and last update time; the update time
     * is what the RECENTLY_UPDATED check depends on.
     */
    private fun install(name: String, label: String, system: Boolean, updated: Long) {
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = name
            versionName = "1.0"
            lastUpdateTime = updated
            applicationInfo = ApplicationInfo().apply {
                packageName = name
                nonLocalizedLabel = label
                flags = if (system) ApplicationInfo.FLAG_SYSTEM else 0
            }
        })
    }

    @Test
    fun installedPackagesAreListedSortedFilteredAndSearched() = runBlocking {
        install("com.example.alpha", "Alpha", false, 1)
        install("com.example.zeta", "Zeta", false, 3)
        install("com.android.core", "Core", true, 2)
        val repository = PackageRepository(context)
        // Loading happens before the filter is built, so every call below sees the same three
        // packages.
        repository.loadPackages()
        val status = SortFilterPackageStatus()
        val filtered = GetFilteredPackages(GetInstalledPackages(repository), status)
        // Sort and filter are read from status on each call, so changing them between calls takes
        // effect.
        fun names(query: String) = filtered(query).map { it.name }

        status.sort = Sort.AZ
        // Surrounding spaces and upper case still match the two com.example packages; Core's
        // package name does not contain example.
        assertEquals(listOf("Alpha", "Zeta"), names(" EXAMPLE "))
        status.sort = Sort.RECENTLY_UPDATED
        // Zeta, updated at 3, comes before Alpha, updated at 1.
        assertEquals(listOf("Zeta", "Alpha"), names("example"))
        status.filter = Filter.USER
        // USER drops the system package even though "com." matches all three.
        assertEquals(listOf("Zeta", "Alpha"), names("com."))
        status.filter = Filter.SYSTEM
        // SYSTEM keeps only Core, the one package with FLAG_SYSTEM.
        assertEquals(listOf("Core"), names("com."))
    }

    @Test
    fun anAddedAndARemovedPackageReachTheEventFlow() = runBlocking {
        // Robolectric serves no NetworkStatsManager; one without a service answers no traffic.
        shadowOf(context).setSystemService(Context.NETWORK_STATS_SERVICE, NetworkStatsManager(context, null))
        val repository = PackageRepository(context)
        install("com.example.added", "Added", false, 1)
        // Both events are emitted before the flow is collected, so the assertion relies on
        // packageEventFlow keeping them for a later collector.
        repository.addPackage("com.example.added")
        repository.removePackage("com.example.added")
        assertEquals(
            listOf("PACKAGE_ADDED" to "Added", "PACKAGE_REMOVED" to "Added"),
            repository.packageEventFlow.take(2).toList().map { it.action to it.name }
        )
        // Removing the package that was just added leaves the repository's list empty.
        assertEquals(0, repository.packages.size)
    }
}
