/*
 * Robolectric tests that drive MainActivity from its first run through the dashboard, working its
 * views, sheets and dialogs as a user would. Each test starts the activity through start, which
 * records the controller so tearDown can take it down, and usually taps the agreement's Accept
 * first. Between actions the main looper is drained, either once or through idleUntil, which polls
 * a condition, so the coroutines and navigation behind a tap settle before anything is asserted.
 * The singletons taken from the application's component reflect what the screens set, so tests
 * read sort, filter and query from them directly. DialogHelper's event holders carry the dialogs
 * and messages the screens post, and setUp clears the one the tests expect to start empty.
 */
package normemex.packagemanager.presentation.fragments.dashboard

import android.app.AppOpsManager
import android.app.Dialog
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bridedex.AppDataLoader
import app.buffer.LoadingStatus
import app.bridedex.PackageRepository
import app.di.ComponentImpl
import app.di.DialogHelper
import app.dialogs.MessageDialog
import app.menu.MenuBottomSheet
import app.menu.SortBottomSheet
import app.menu.SortDialog
import keystore.StandInKeyStoreProvider
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import normemex.packagemanager.R
import normemex.packagemanager.app.MainApplication
import normemex.packagemanager.domain.model.Filter
import normemex.packagemanager.domain.model.Sort
import normemex.packagemanager.domain.model.SortFile
import normemex.packagemanager.presentation.activities.MainActivity
import normemex.packagemanager.presentation.dialogs.models.MenuItemModel
import normemex.packagemanager.presentation.fragments.allapks.ApksFragment
import normemex.packagemanager.presentation.fragments.allapks.ApksViewModelTest
import normemex.packagemanager.presentation.fragments.details.DetailsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import sorting.SortFilterPackageStatus
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class DashboardFragmentTest {
    private val app get() = RuntimeEnvironment.getApplication() as MainApplication
    /**
     * The cast to ComponentImpl exposes the providers whose singletons the tests read and compare
     * with the screens.
     */
    private val component get() = app.generatedComponent() as ComponentImpl
    /**
     * Every activity built by start, kept so tearDown can end each one after the test.
     */
    private val started = ArrayList<ActivityController<MainActivity>>()

    @Before
    fun setUp() {
        // Installed first in setUp, so it is in place before any activity or encrypted store is
        // built.
        StandInKeyStoreProvider.install()
        // Registers a NetworkStatsManager built on the app as the network stats service, so a
        // lookup of that service returns an object under Robolectric.
        shadowOf(app).setSystemService(Context.NETWORK_STATS_SERVICE, NetworkStatsManager(app, null))
        // The host's storage, which the APK files screen checks.
        ShadowEnvironment.addExternalDir("storage")
        // Resets the app's own install time to now; the team support test overrides it with two
        // days back.
        installedAgo(0)
        // DialogHelper's holders are static and outlive a test, so a value from an earlier test
        // would still be here; the five-tap test relies on this one starting empty.
        DialogHelper.tertiaryEvents.value = null
    }

    @After
    fun tearDown() {
        // Takes each started activity through pause, stop and destroy, in lifecycle order.
        started.forEach { it.pause().stop().destroy() }
    }

    /**
     * Rewrites the app's own PackageInfo with a firstInstallTime that lies millis in the past and
     * reinstalls it in the shadow package manager; for example, 2 * 86_400_000 puts the install
     * two days back.
     */
    private fun installedAgo(millis: Long) {
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        info.firstInstallTime = System.currentTimeMillis() - millis
        shadowOf(app.packageManager).installPackage(info)
    }

    /**
     * setup takes the activity through create, start, resume and visible; a given intent becomes
     * its launch intent.
     */
    private fun start(intent: Intent? = null): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { started += it }.get()

    /** A first run as a user meets it: the agreement, then a tap on Accept, which lands on the dashboard. */
    private fun acceptAgreement(): DashboardFragment = acceptAgreement(start())

    /** The bottom navigation's item views, in menu order. */
    private fun tapNavigation(dashboard: DashboardFragment, index: Int) {
        (dashboard.binding.bottomNav.getChildAt(0) as ViewGroup).getChildAt(index).performClick()
        // Drains the main looper after the click, so the item's listener and the page switch run
        // before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Lays the list out at 480 by 2000 px so its rows get view holders; before layout,
     * findViewHolderForAdapterPosition returns null for every row.
     */
    private fun list(dialog: Dialog, id: Int): RecyclerView {
        val list = dialog.findViewById<RecyclerView>(id)!!
        list.measure(0, 0)
        list.layout(0, 0, 480, 2000)
        return list
    }

    /** The titles of a sheet's rows (a row is its icon, then its title). */
    private fun titles(list: RecyclerView) = (0 until list.adapter!!.itemCount).map {
        ((list.findViewHolderForAdapterPosition(it)!!.itemView as ViewGroup).getChildAt(1) as TextView).text.toString()
    }

    /**
     * A title that is absent gives index -1, whose holder is null, so the !! fails the test rather
     * than clicking a wrong row.
     */
    private fun tap(list: RecyclerView, title: String) {
        list.findViewHolderForAdapterPosition(titles(list).indexOf(title))!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A device with many apps, whose load is still running once the dashboard shows: the load's
     * progress waits for the dashboard's collector, then holds until [go]. The load runs a step ahead
     * of a held value, so with a second app installed the dashboard still shows progress meanwhile.
     */
    private fun slowLoad(go: CompletableDeferred<Unit>): PackageRepository {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.notes"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.notes"; nonLocalizedLabel = "Notes" }
        })
        // The same repository the screens use, taken from the component before the activity
        // starts.
        val repository = component.packageRepositoryProvider.get() as PackageRepository
        // Unconfined runs the collector on this thread up to its first suspension, so it is
        // subscribed before acceptAgreement starts the activity.
        CoroutineScope(Dispatchers.Unconfined).launch {
            repository.loadingStateView.collect {
                // Only RUNNING values are held; any other status passes straight through.
                if (it.status != LoadingStatus.RUNNING) return@collect
                // With this collector alone (count 1), the first RUNNING value waits for a second
                // subscriber, the dashboard; every later RUNNING value, seen with a count of 2 or
                // more, waits on go until the test completes it.
                val count = repository.loadingStateView.subscriptionCount
                if (count.value > 1) go.await() else count.first { n -> n > 1 }
            }
        }
        return repository
    }

    @Test
    fun acceptLandsOnTheDashboardAndALaterStartGoesStraightToIt() {
        val dashboard = acceptAgreement()
        // Two pages but three navigation items: item 2 opens a sheet instead of a page, as the
        // More sheet test shows.
        assertEquals(2, dashboard.binding.viewPager.adapter!!.itemCount)
        assertEquals(listOf("Apps", "Activities", "More"),
            (0 until 3).map { dashboard.binding.bottomNav.menu.getItem(it).title.toString() })

        // A second start in the same test reaches the dashboard without a tap on Accept, so the
        // acceptance outlives the first activity.
        val again = start()
        idleUntil { host(again).navController.currentDestination?.id == R.id.dashboardFragment }
    }

    @Test
    fun bottomNavigationSwitchesThePagesAndBackWalksBack() {
        val dashboard = acceptAgreement()
        tapNavigation(dashboard, 1)
        idleUntil { dashboard.binding.viewPager.currentItem == 1 }
        // Item 1 is drawer_games and item 0 drawer_archived; the selection follows the pager both
        // ways.
        assertEquals(R.id.drawer_games, dashboard.binding.bottomNav.selectedItemId)

        // Back on page 1 returns to page 0 and keeps the dashboard as the nav destination.
        dashboard.requireActivity().onBackPressedDispatcher.onBackPressed()
        idleUntil { dashboard.binding.viewPager.currentItem == 0 }
        assertEquals(R.id.drawer_archived, dashboard.binding.bottomNav.selectedItemId)
        assertEquals(R.id.dashboardFragment, host(dashboard.requireActivity() as MainActivity).navController.currentDestination?.id)
    }

    @Test
    fun loadingShowsProgressThenThePackageCountAndFiveTapsShowTheMessage() {
        // go holds the load's RUNNING values once the dashboard collects, so the subtitle can be
        // caught mid-load.
        val go = CompletableDeferred<Unit>()
        val repository = slowLoad(go)
        val dashboard = acceptAgreement()
        idleUntil { dashboard.binding.toolbar.subtitle?.startsWith("Loading: ") == true }
        assertEquals(View.VISIBLE, dashboard.binding.progress.visibility)
        // Releasing go lets the load finish; the subtitle then counts the repository's packages
        // and the progress bar goes.
        go.complete(Unit)
        idleUntil { dashboard.binding.toolbar.subtitle?.startsWith("Packages: ") == true }
        assertEquals("Packages: ${repository.packages.size}", dashboard.binding.toolbar.subtitle.toString())
        idleUntil { dashboard.binding.progress.visibility == View.GONE }
        assertEquals(View.VISIBLE, dashboard.binding.searchBar.searchView.visibility)

        // Toolbar exposes its navigation button only as a child view; it is its first ImageButton.
        val navigation = (0 until dashboard.binding.toolbar.childCount).map { dashboard.binding.toolbar.getChildAt(it) }
            .first { it is ImageButton }
        // Four taps leave tertiaryEvents empty; only the fifth posts the value checked below.
        repeat(4) { navigation.performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, DialogHelper.tertiaryEvents.value)
        navigation.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2131886335, DialogHelper.tertiaryEvents.value)
    }

    @Test
    fun searchFiltersTheListsAndClosingClearsIt() {
        val dashboard = acceptAgreement()
        val status = component.sortFilterPackageStatusProvider.get() as SortFilterPackageStatus
        val search = dashboard.binding.searchBar.searchView
        idleUntil { search.visibility == View.VISIBLE }
        // Expands the iconified SearchView by its search button, as a tap on the magnifier would.
        search.findViewById<View>(androidx.appcompat.R.id.search_button)!!.performClick()
        // With submit false only the text change is sent, and that alone reaches the status query.
        search.setQuery("clock", false)
        idleUntil { status.query == "clock" }
        // While a query is open the dashboard hides its menu item.
        assertFalse(dashboard.menuItem.isVisible)

        // SearchView's close button collapses the view only when the query is already empty; with
        // text it would just clear it, so the text is emptied first.
        search.setQuery("", false)
        search.findViewById<View>(androidx.appcompat.R.id.search_close_btn)!!.performClick()
        idleUntil { status.query == "" && dashboard.menuItem.isVisible }
        assertTrue(search.isIconified)
    }

    @Test
    fun sortAndFilterSheetSetsThemAndSizeWaitsForUsageAccess() {
        val dashboard = acceptAgreement()
        val status = component.sortFilterPackageStatusProvider.get() as SortFilterPackageStatus
        // menuItem is nullable and can be hidden, so its visibility is awaited before the sort
        // action is performed.
        idleUntil { dashboard.menuItem?.isVisible == true }
        dashboard.binding.toolbar.menu.performIdentifierAction(R.id.menu_sort, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet holds two lists: first_recycler_view for the sort order and
        // second_recycler_view for the filter.
        var sheet = ShadowDialog.getLatestDialog() as SortDialog
        tap(list(sheet, R.id.first_recycler_view), "Name Z to A")
        // The choice must reach both the shared status and the view model, and the sheet closes
        // after it.
        idleUntil { status.sort == Sort.ZA && dashboard.viewModel.sort == Sort.ZA }
        assertFalse(sheet.isShowing)

        // A fresh sheet, since the first one closed after its choice.
        dashboard.binding.toolbar.menu.performIdentifierAction(R.id.menu_sort, 0)
        shadowOf(Looper.getMainLooper()).idle()
        sheet = ShadowDialog.getLatestDialog() as SortDialog
        tap(list(sheet, R.id.second_recycler_view), "System apps")
        idleUntil { status.filter == Filter.SYSTEM && dashboard.viewModel.filter == Filter.SYSTEM }

        // Usage access refused: sorting by app size asks for it and its button opens the settings.
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
            Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        // With usage stats access refused, App size posts a MessageDialog instead of setting the
        // sort.
        dashboard.binding.toolbar.menu.performIdentifierAction(R.id.menu_sort, 0)
        shadowOf(Looper.getMainLooper()).idle()
        tap(list(ShadowDialog.getLatestDialog(), R.id.first_recycler_view), "App size")
        idleUntil { ShadowDialog.getLatestDialog() is MessageDialog }
        val dialog = ShadowDialog.getLatestDialog() as MessageDialog
        // The same title id that DashboardViewModelTest checks on primaryEvents.
        assertEquals(app.getString(2131886292), dialog.binding.tvTitle.text.toString())
        dialog.binding.btnPositive.performClick()
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).nextStartedActivity.action)
        // The size sort never took effect, so the earlier Z to A order remains.
        assertEquals(Sort.ZA, status.sort)
    }

    @Test
    fun moreSheetOpensTheScreensLinksAndSystemSettings() {
        val dashboard = acceptAgreement()
        val activity = dashboard.requireActivity() as MainActivity
        val nav = host(activity).navController
        tapNavigation(dashboard, 2)
        // Item 2 opens a MenuBottomSheet instead of a page, and the selection stays on item 0.
        var sheet = ShadowDialog.getLatestDialog() as MenuBottomSheet
        // No store on this host: billing is unavailable, so the support entry is not offered.
        assertEquals(listOf("APK files", "Settings", "System settings", "Privacy policy", "Terms of use"),
            titles(list(sheet, R.id.recycler_view)))
        assertEquals(R.id.drawer_archived, dashboard.binding.bottomNav.selectedItemId)

        tap(list(sheet, R.id.recycler_view), "APK files")
        idleUntil { nav.currentDestination?.id == R.id.apksFragment }
        // After popping back, the dashboard is read again from the nav host's primary fragment and
        // used only once its view exists.
        nav.popBackStack()
        idleUntil { host(activity).childFragmentManager.primaryNavigationFragment is DashboardFragment }
        val back = host(activity).childFragmentManager.primaryNavigationFragment as DashboardFragment
        idleUntil { back.view != null }
        tapNavigation(back, 2)
        tap(list(ShadowDialog.getLatestDialog(), R.id.recycler_view), "Settings")
        idleUntil { nav.currentDestination?.id == R.id.settingsFragment }
        nav.popBackStack()
        // The same wait after Settings before the next sheet is opened.
        idleUntil { (host(activity).childFragmentManager.primaryNavigationFragment as? DashboardFragment)?.view != null }
        val dashboard2 = host(activity).childFragmentManager.primaryNavigationFragment as DashboardFragment

        tapNavigation(dashboard2, 2)
        tap(list(ShadowDialog.getLatestDialog(), R.id.recycler_view), "Privacy policy")
        // Privacy policy starts a VIEW intent outside the app instead of a screen in the nav
        // graph.
        val link = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://docs.example/document/first/pub", link.dataString)

        tapNavigation(dashboard2, 2)
        tap(list(ShadowDialog.getLatestDialog(), R.id.recycler_view), "System settings")
        // System settings replaces the sheet with a second MenuBottomSheet of settings shortcuts.
        sheet = ShadowDialog.getLatestDialog() as MenuBottomSheet
        val system = list(sheet, R.id.recycler_view)
        assertEquals(listOf("App settings", "Storage", "Battery", "Data usage", "Usage access", "Developer options"), titles(system))
        tap(system, "Storage")
        assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, shadowOf(app).nextStartedActivity.action)

        // Developer options turned off: the app's own dialog instead of the settings screen.
        Settings.Global.putInt(app.contentResolver, "development_settings_enabled", 0)
        // With development_settings_enabled at 0, Developer options posts a primaryEvents dialog
        // and starts nothing.
        tap(system, "Developer options")
        idleUntil { DialogHelper.primaryEvents.value?.title == 2131886223 }
        // nextStartedActivity removes each start it returns, so null means nothing was started
        // after Storage.
        assertEquals(null, shadowOf(app).nextStartedActivity)

        // A settings screen the device lacks: the app's own 'cannot open' message.
        shadowOf(app).checkActivities(true)
        // checkActivities(true) makes an intent that no activity resolves throw
        // ActivityNotFoundException; Battery turns that into the 'Error: ' message.
        tap(system, "Battery")
        idleUntil { (DialogHelper.tertiaryEvents.value as? String)?.startsWith("Error: ") == true }
    }

    @Test
    fun apkFilesSortSheetSetsTheirOrder() {
        val dashboard = acceptAgreement()
        val activity = dashboard.requireActivity() as MainActivity
        tapNavigation(dashboard, 2)
        tap(list(ShadowDialog.getLatestDialog(), R.id.recycler_view), "APK files")
        // menuItem turns non-null once ApksFragment has built its toolbar menu, so the sort action
        // is used only after that.
        idleUntil { (host(activity).childFragmentManager.primaryNavigationFragment as? ApksFragment)?.menuItem != null }
        val apks = host(activity).childFragmentManager.primaryNavigationFragment as ApksFragment
        apks.binding.toolbar.menu.performIdentifierAction(R.id.menu_sort, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // The APK files screen uses SortBottomSheet, not the dashboard's SortDialog, and sets a
        // SortFile order on its own view model.
        val sheet = ShadowDialog.getLatestDialog() as SortBottomSheet
        tap(list(sheet, R.id.first_recycler_view), "Name Z to A")
        idleUntil { apks.getViewModel().sortOrder == SortFile.ZA }
    }

    @Test
    fun unavailableBillingAnswersTheProductQueryWithItsCode() {
        val dashboard = acceptAgreement()
        // The store is not on this host: the client's setup answered billing unavailable, so the
        // client is not ready and a product query is answered with the service-disconnected code.
        assertFalse(dashboard.billingClient.isReady)
        dashboard.onMenuItemClicked(MenuItemModel(2131296807, "", 0))
        // The code is posted as a String, so it is compared with "-1" and not with a number.
        idleUntil { DialogHelper.tertiaryEvents.value == "-1" }
    }

    @Test
    fun teamSupportDialogShowsOnceAfterTheFirstDay() {
        // Two days, 172,800,000 ms, which is past the first day the test name refers to.
        installedAgo(2 * 86_400_000L)
        acceptAgreement()
        idleUntil { DialogHelper.primaryEvents.value?.title == R.string.team_support_title && ShadowDialog.getLatestDialog() is MessageDialog }
        (ShadowDialog.getLatestDialog() as MessageDialog).binding.btnPositive.performClick()
        // The positive button's effect is read back from the loader's holder, where
        // TEAM_SUPPORT_DIALOG_SHOWN becomes true.
        val loader = component.appDataLoaderProvider.get() as AppDataLoader
        // read gives a Flow, so each poll blocks on first to take its current value.
        idleUntil { runBlocking { loader.holder.read("TEAM_SUPPORT_DIALOG_SHOWN", Boolean::class.java).first() } == true }
    }

    @Test
    fun aSharedApkOpensItsDetails() {
        // ApksViewModelTest.apk writes an APK labelled Shared into a temp directory; the activity
        // is then started as the target of a share of that file.
        val apk = ApksViewModelTest.apk(Files.createTempDirectory("shared").toFile(), "Shared", 10, System.currentTimeMillis())
        val activity = start(Intent(Intent.ACTION_SEND).setType("application/vnd.android.package-archive")
            .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(apk)))
        val host = host(activity)
        // No Accept is tapped, yet the shared APK lands on its details screen.
        idleUntil { host.navController.currentDestination?.id == R.id.detailsFragment }
        // The details view model takes the shared file's Uri as its exportUri, which is filled in
        // asynchronously.
        idleUntil { (host.childFragmentManager.primaryNavigationFragment as? DetailsFragment)?.viewModel?.exportUri != null }
        assertEquals(Uri.fromFile(apk), (host.childFragmentManager.primaryNavigationFragment as DetailsFragment).viewModel.exportUri)
    }
}
