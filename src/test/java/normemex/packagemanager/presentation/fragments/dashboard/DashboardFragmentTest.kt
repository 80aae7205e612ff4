package normemex.packagemanager.presentation.fragments.dashboard

import android.app.usage.NetworkStatsManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import keystore.StandInKeyStoreProvider
import normemex.packagemanager.R
import normemex.packagemanager.app.MainApplication
import normemex.packagemanager.presentation.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class DashboardFragmentTest {
    private val app get() = RuntimeEnvironment.getApplication() as MainApplication
    private val started = ArrayList<ActivityController<MainActivity>>()

    @Before
    fun setUp() {
        StandInKeyStoreProvider.install()
        shadowOf(app).setSystemService(Context.NETWORK_STATS_SERVICE, NetworkStatsManager(app, null))
    }

    @After
    fun tearDown() {
        started.forEach { it.pause().stop().destroy() }
    }

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }.get()

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private fun host(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    private fun composeNode(view: View, text: String): SemanticsNode? {
        if (view is ViewRootForTest) return find(view.semanticsOwner.unmergedRootSemanticsNode, text)
        if (view is ViewGroup) for (i in 0 until view.childCount) composeNode(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun find(node: SemanticsNode, text: String): SemanticsNode? {
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) return node
        for (child in node.children) find(child, text)?.let { return it }
        return null
    }

    /** A first run: the agreement, then a tap on Accept lands on the dashboard. */
    private fun acceptAgreement(): DashboardFragment {
        val activity = start()
        val host = host(activity)
        idleUntil { host.navController.currentDestination?.id == R.id.userAgreementFragment }
        idleUntil { composeNode(activity.window.decorView, "Accept") != null }
        val accept = composeNode(activity.window.decorView, "Accept")!!
        // The button's text node is inside the clickable button.
        var node: SemanticsNode? = accept
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { host.navController.currentDestination?.id == R.id.dashboardFragment }
        idleUntil { host.childFragmentManager.primaryNavigationFragment?.view != null }
        return host.childFragmentManager.primaryNavigationFragment as DashboardFragment
    }

    @Test
    fun acceptLandsOnTheDashboardAndALaterStartGoesStraightToIt() {
        val dashboard = acceptAgreement()
        assertEquals(2, dashboard.binding.viewPager.adapter!!.itemCount)
        assertEquals(3, dashboard.binding.bottomNav.menu.size())

        val again = start()
        idleUntil { host(again).navController.currentDestination?.id == R.id.dashboardFragment }
    }
}
