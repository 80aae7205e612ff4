/*
 * Starts MainActivity under Robolectric and checks three paths. The first run lands on the
 * user-agreement destination and loads its text. An error posted through DialogHelper shows a
 * MessageDialog that its positive button closes. An ACTION_PACKAGE_ADDED broadcast reaches
 * PackageRepository's event flow. Each test records its activity controller so tearDown can take
 * it through pause, stop and destroy, and setUp installs the key-store provider and a
 * NetworkStatsManager before any activity starts.
 */
package normemex.packagemanager.presentation.activities

import android.app.usage.NetworkStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.bridedex.PackageRepository
import app.di.ComponentImpl
import app.di.DialogHelper
import app.dialogs.MessageDialog
import keystore.StandInKeyStoreProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import normemex.packagemanager.R
import normemex.packagemanager.app.MainApplication
import normemex.packagemanager.presentation.fragments.agreement.UserAgreementFragment
import normemex.packagemanager.presentation.fragments.agreement.UserAgreementViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * This is a getter, so it is read again on each use and returns the current test's
     * application; the cast holds only when Robolectric builds a MainApplication.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MainApplication

    /**
     * Set by start; it stays null in a test that starts no activity, and then tearDown does
     * nothing.
     */
    private var started: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    // DialogHelper outlives the test: a started activity left behind would show later tests' dialogs.
    @After
    fun tearDown() {
        started?.pause()?.stop()?.destroy()
    }

    /**
     * setup drives the activity through create, start, post-create, resume and visible. The
     * controller is stored before get returns the activity.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().also { started = it }.get()

    @Before
    fun setUp() {
        StandInKeyStoreProvider.install()
        // Robolectric serves no NetworkStatsManager; one without a service answers no traffic.
        shadowOf(app).setSystemService(Context.NETWORK_STATS_SERVICE, NetworkStatsManager(app, null))
    }

    /**
     * Makes at most 500 rounds 10 ms apart, about 5 s, running queued main-looper work before each
     * check. On timeout it returns without failing, and the caller's assertion reports the
     * failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun firstRunStartsOnTheAgreementWithItsText() {
        val activity = start()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The destination can only change once queued main-thread work has run, so it is polled
        // rather than read right after setup.
        idleUntil { host.navController.currentDestination?.id == R.id.userAgreementFragment }
        assertEquals(R.id.userAgreementFragment, host.navController.currentDestination?.id)

        val screen = host.childFragmentManager.primaryNavigationFragment as UserAgreementFragment
        val model = screen.viewModel.value as UserAgreementViewModel
        // The agreement text fills in asynchronously, so the test waits for a non-empty
        // contentState before checking how it begins.
        idleUntil { model.contentState.value.isNotEmpty() }
        assertTrue(model.contentState.value.startsWith("This app reads the list of installed apps"))
    }

    @Test
    fun aDialogEventShowsTheMessageDialog() {
        start()
        DialogHelper.showError("Storage is full")
        // The dialog appears only after posted main-thread work runs, so the test polls until the
        // latest shown dialog is a MessageDialog.
        idleUntil { ShadowDialog.getLatestDialog() is MessageDialog }

        val dialog = ShadowDialog.getLatestDialog() as MessageDialog
        assertTrue(dialog.isShowing)
        assertEquals("Storage is full", dialog.binding.tvMessage.text.toString())
        // The dismissal must happen synchronously on click, because the next line checks isShowing
        // without idling.
        dialog.binding.btnPositive.performClick()
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun theRegisteredReceiverPassesAnAddedPackageToTheRepository() = runBlocking {
        start()
        // The package is installed in the shadow PackageManager before the broadcast. The event
        // name Added asserted below matches the nonLocalizedLabel given here.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.added"
            versionName = "1.0"
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.example.added"
                nonLocalizedLabel = "Added"
            }
        })
        // The repository is taken from the application's generated component instead of being
        // built, so the test reads the instance that the app's graph supplies.
        val repository = (app.generatedComponent() as ComponentImpl).packageRepositoryProvider.get() as PackageRepository

        // The package: URI carries the package name after the scheme. Idling the main looper
        // delivers the broadcast to the receiver that the started activity registered.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.added")))
        shadowOf(Looper.getMainLooper()).idle()

        // first() suspends until one event arrives. withTimeout ends the wait after 10 s with a
        // TimeoutCancellationException, so the test cannot hang.
        val event = withTimeout(10_000) { repository.packageEventFlow.first() }
        assertEquals("PACKAGE_ADDED" to "Added", event.action to event.name)
    }
}
