package normemex.packagemanager.presentation.fragments.dashboard

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import normemex.packagemanager.R
import normemex.packagemanager.presentation.activities.MainActivity
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

// Test helpers of the screens reached from MainActivity: the main looper waits, the nav host, and the
// first run's tap on the agreement's Accept.

fun idleUntil(done: () -> Boolean) {
    // Polls up to 500 times with 10 ms sleeps, about five seconds, because work done on background
    // threads posts back to the main looper and only runs after an idle.
    for (i in 0 until 500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    // A condition still false after the last round fails the test here instead of returning
    // quietly.
    assertTrue(done())
}

fun host(activity: MainActivity) =
    activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

fun composeNode(view: View, text: String): SemanticsNode? {
    // A Compose root holds its texts in its semantics tree rather than in child views, so the
    // search switches to semantics nodes there.
    if (view is ViewRootForTest) return find(view.semanticsOwner.unmergedRootSemanticsNode, text)
    if (view is ViewGroup) for (i in 0 until view.childCount) composeNode(view.getChildAt(i), text)?.let { return it }
    return null
}

private fun find(node: SemanticsNode, text: String): SemanticsNode? {
    if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) return node
    for (child in node.children) find(child, text)?.let { return it }
    return null
}

/** A first run as a user meets it: the agreement, then a tap on Accept, which lands on the dashboard. */
fun acceptAgreement(activity: MainActivity): DashboardFragment {
    val host = host(activity)
    idleUntil { composeNode(activity.window.decorView, "Accept") != null }
    var node = composeNode(activity.window.decorView, "Accept")
    // The text node itself may carry no click action, so the nearest ancestor that has one is
    // taken as the Accept button.
    while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
    node!!.config[SemanticsActions.OnClick].action!!.invoke()
    idleUntil { host.navController.currentDestination?.id == R.id.dashboardFragment }
    // The destination id changes before the fragment's view exists, so both waits are needed
    // before the cast below.
    idleUntil { host.childFragmentManager.primaryNavigationFragment?.view != null }
    return host.childFragmentManager.primaryNavigationFragment as DashboardFragment
}
