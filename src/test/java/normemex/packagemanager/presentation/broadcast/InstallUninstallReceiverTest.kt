package normemex.packagemanager.presentation.broadcast

import android.app.usage.NetworkStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import app.bridedex.PackageRepository
import app.di.ComponentImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import normemex.packagemanager.app.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InstallUninstallReceiverTest {
    @Test
    fun anAddedPackageReachesTheAppsRepository() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        // Robolectric serves no NetworkStatsManager; one without a service answers no traffic.
        shadowOf(app).setSystemService(Context.NETWORK_STATS_SERVICE, NetworkStatsManager(app, null))
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.added"
            versionName = "1.0"
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.example.added"
                nonLocalizedLabel = "Added"
            }
        })
        val repository = (app.generatedComponent() as ComponentImpl).packageRepositoryProvider.get() as PackageRepository

        InstallUninstallReceiver().onReceive(app, Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.added")))

        val event = withTimeout(10_000) { repository.packageEventFlow.first() }
        assertEquals("PACKAGE_ADDED" to "Added", event.action to event.name)
    }
}
