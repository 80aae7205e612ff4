/*
 * Robolectric tests that drive the dashboard's apps page the way a user would. Each test starts
 * MainActivity, accepts the agreement and waits for the first pager page to list the installed
 * packages. It then taps rows, the options sheet or the selection's action-mode menu, and checks
 * the started activities and services, dialogs, pinned shortcuts and written files. Packages are
 * registered with the shadow package manager by install, each backed by an APK file in a temporary
 * folder, and added or removed broadcasts let the list follow changes. DialogHelper's event values
 * and BackupService.running are shared static state, so setUp resets them and tests read their
 * outcomes back from them.
 */
package normemex.packagemanager.presentation.fragments.application

import android.app.Activity
import android.app.usage.NetworkStatsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.widget.RecyclerView
import ads.injection.NativeAdItem
import app.actions.PackageListItem
import app.bridedex.PackageRepository
import app.buffer.LoadingStatus
import com.google.android.gms.ads.nativead.NativeAdView
import app.di.ComponentImpl
import app.di.DialogHelper
import app.dialogs.MessageDialog
import app.menu.MenuBottomSheet
import keystore.StandInKeyStoreProvider
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import normemex.packagemanager.R
import normemex.packagemanager.app.MainApplication
import normemex.packagemanager.presentation.activities.MainActivity
import normemex.packagemanager.presentation.dialogs.models.LoadingModel
import normemex.packagemanager.presentation.fragments.allapks.ApksViewModelTest
import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment
import normemex.packagemanager.presentation.fragments.dashboard.acceptAgreement
import normemex.packagemanager.presentation.fragments.dashboard.host
import normemex.packagemanager.presentation.fragments.dashboard.idleUntil
import normemex.packagemanager.presentation.services.BackupService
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class ApplicationFragmentTest {
    /**
     * Read afresh on each use and cast to MainApplication so tests can reach its generated
     * component.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MainApplication
    /**
     * Every controller a test builds is recorded here, so tearDown can pause, stop and destroy
     * each activity in the order they were started.
     */
    private val started = ArrayList<ActivityController<MainActivity>>()
    /**
     * JUnit 4 makes a new instance for each test, so each test writes its APKs into its own fresh
     * folder.
     */
    private val apks: File = Files.createTempDirectory("apks").toFile()

    @Before
    fun setUp() {
        // Installed before any activity or data store is built, so everything created later in the
        // test finds the key store provider in place.
        StandInKeyStoreProvider.install()
        // Gives code that asks for the network stats service a real NetworkStatsManager instance
        // instead of nothing.
        shadowOf(app).setSystemService(Context.NETWORK_STATS_SERVICE, NetworkStatsManager(app, null))
        // These values are static and outlive a test, so a message or a running flag left by an
        // earlier test would otherwise satisfy or break this test's checks.
        DialogHelper.tertiaryEvents.value = null
        BackupService.running = false
        // Every test relies on these two packages: com.example.notes and com.example.clock.
        install("Notes")
        install("Clock")
    }

    @After
    fun tearDown() {
        started.forEach { it.pause().stop().destroy() }
    }

    /** A package with a real APK file and a launcher activity, as the system has it installed. */
    private fun install(label: String): String {
        // The file lands in apks under the label's name; later tests reach it as Notes.apk and
        // Clock.apk and compare its length with the shared and backed-up copies.
        val apk = ApksViewModelTest.apk(apks, label, 10, System.currentTimeMillis())
        val info = PackageInfo()
        // The package name is derived from the label, for example "Notes" gives com.example.notes,
        // which is the name rows are looked up by.
        info.packageName = "com.example." + label.lowercase()
        // Version "1.3" with code 3 shows in a row as "1.3 (3)" and in back-up file names as
        // "Notes_1.3(3).apk".
        info.versionName = "1.3"
        info.longVersionCode = 3
        info.applicationInfo = ApplicationInfo()
        info.applicationInfo!!.packageName = info.packageName
        info.applicationInfo!!.nonLocalizedLabel = label
        info.applicationInfo!!.enabled = true
        // Both source paths point at the written APK, so sharing and backing up read real bytes.
        info.applicationInfo!!.sourceDir = apk.path
        info.applicationInfo!!.publicSourceDir = apk.path
        shadowOf(app.packageManager).installPackage(info)
        // A launcher activity <package>.Main with a MAIN/LAUNCHER filter is what the sheet's
        // "Open" starts; a package without one gets an error message instead.
        val main = ComponentName(info.packageName, info.packageName + ".Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(main)
        shadowOf(app.packageManager).addIntentFilterForActivity(main,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        return info.packageName
    }

    /** As a user reaches it: the agreement's Accept, the dashboard, its first page once the apps show. */
    fun appsPage(): ApplicationFragment =
        shownApps(acceptAgreement(Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }.get()))

    /** The dashboard's first page, waited on until it shows the installed apps' rows, not its empty state. */
    private fun shownApps(dashboard: DashboardFragment): ApplicationFragment {
        // "f0" is the tag the pager's fragment adapter gives the page for item 0, so this waits
        // until that page exists and has a view.
        idleUntil { dashboard.childFragmentManager.findFragmentByTag("f0")?.view != null }
        val page = dashboard.childFragmentManager.findFragmentByTag("f0") as ApplicationFragment
        // Waiting for both baseline rows, a visible list and a hidden error layout keeps tests
        // from running against a list that is still loading or showing its empty state.
        idleUntil { row(page, "com.example.notes") >= 0 && row(page, "com.example.clock") >= 0 &&
            page.binding.recyclerView.visibility == View.VISIBLE &&
            page.binding.progressHolder.errorLayout.visibility != View.VISIBLE }
        return page
    }

    /**
     * The adapter's items also hold non-package rows such as ads, so callers filter or match by
     * type.
     */
    private fun items(page: ApplicationFragment) = page.getViewModel().adapter!!.getItems()

    /**
     * Gives the row's adapter index, or -1 when the package is not listed; callers wait on >= 0 or
     * < 0.
     */
    private fun row(page: ApplicationFragment, packageName: String) =
        items(page).indexOfFirst { it is PackageListItem && it.packageItem.packageName == packageName }

    private fun shown(page: ApplicationFragment, position: Int): View {
        // Pending adapter updates are run first so the position matches the current items.
        shadowOf(Looper.getMainLooper()).idle()
        val list = page.binding.recyclerView
        list.scrollToPosition(position)
        // Robolectric does not lay out views by itself; an exact 1080 by 1920 measure and layout
        // binds a view holder for the scrolled-to position, and the !! fails the test if the row
        // still isn't bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The row's texts: its name, package, version and sort detail. */
    private fun text(row: View, index: Int) = ((row as ViewGroup).getChildAt(index) as TextView).text.toString()

    /** Taps the app's row and then the entry of its options sheet with this title. */
    fun option(page: ApplicationFragment, packageName: String, title: String) {
        // Tapping a row opens its options sheet, which is then the latest dialog.
        shown(page, row(page, packageName)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog() as MenuBottomSheet
        val list = sheet.findViewById<RecyclerView>(R.id.recycler_view)!!
        // An unspecified measure and a 3000-pixel-tall layout bind every entry of the sheet, so
        // each title can be read from the text view at child 1 of its row.
        list.measure(0, 0)
        list.layout(0, 0, 480, 3000)
        val titles = (0 until list.adapter!!.itemCount).map {
            ((list.findViewHolderForAdapterPosition(it)!!.itemView as ViewGroup).getChildAt(1) as TextView).text.toString()
        }
        // A title that is not in the sheet gives index -1, no view holder, and a failure at the
        // !!.
        list.findViewHolderForAdapterPosition(titles.indexOf(title))!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The page's action mode is held untyped, so it is cast to the appcompat type to read its
     * title and menu.
     */
    private fun mode(page: ApplicationFragment) = page.actionMode.mode as ActionMode

    @Test
    fun listsTheInstalledAppsAndFollowsInstallsAndRemovals() {
        // A slow device: the load holds after its first package until the page has started.
        val pageStarted = CompletableDeferred<Unit>()
        // The repository is taken from the app's own component, so the test watches the same
        // instance the page loads from.
        val repository = (app.generatedComponent() as ComponentImpl).packageRepositoryProvider.get() as PackageRepository
        // The Unconfined dispatcher starts this collector at once, before the activity is built;
        // it suspends on pageStarted whenever it sees a RUNNING status.
        CoroutineScope(Dispatchers.Unconfined).launch {
            repository.loadingStateView.collect { if (it.status == LoadingStatus.RUNNING) pageStarted.await() }
        }
        val dashboard = acceptAgreement(Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }.get())
        // The page's lazyPrimary job completing shows the page got through its start while the
        // load was still held; only then is the load released.
        idleUntil { ((dashboard.childFragmentManager.findFragmentByTag("f0") as? ApplicationFragment)
            ?.getViewModel()?.lazyPrimary?.value as? Job)?.isCompleted == true }
        pageStarted.complete(Unit)
        val page = shownApps(dashboard)
        // Once loaded, each app is listed once.
        val listed = { items(page).filterIsInstance<PackageListItem>().map { it.packageItem.packageName }.sorted() }
        // Waiting until the toolbar shows its "Packages: " count and the list has at least as many
        // rows as the repository; the sorted equality after it then fails if any package was
        // listed twice.
        idleUntil { dashboard.binding.toolbar.subtitle?.startsWith("Packages: ") == true && listed().size >= repository.packages.size }
        assertEquals(repository.packages.map { it.packageName }.sorted(), listed())
        val notes = shown(page, row(page, "com.example.notes"))
        assertEquals("Notes", text(notes, 2))
        assertEquals("com.example.notes", text(notes, 3))
        // The version text combines versionName and longVersionCode: "1.3" and 3 give "1.3 (3)".
        assertEquals("1.3 (3)", text(notes, 4))

        val added = install("Camera")
        // The broadcast carries the package in a package: URI, and the open page adds the row
        // without a restart.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$added")))
        idleUntil { row(page, added) >= 0 }

        // The package is removed from the package manager before the broadcast, so a reload after
        // it no longer finds the app.
        shadowOf(app.packageManager).deletePackage(added)
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:$added")))
        idleUntil { row(page, added) < 0 }

        // A later start loads the apps again and lists each of them once.
        val again = host(Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }.get())
        // This start goes through host rather than the agreement step; the dashboard becomes the
        // primary navigation fragment once its view exists.
        idleUntil { (again.childFragmentManager.primaryNavigationFragment as? DashboardFragment)?.view != null }
        val page2 = shownApps(again.childFragmentManager.primaryNavigationFragment as DashboardFragment)
        // Exactly one notes row shows the reload did not add to rows already held.
        assertEquals(1, items(page2).count { it is PackageListItem && it.packageItem.packageName == "com.example.notes" })
    }

    @Test
    @Config(qualifiers = "h1500dp") // a phone's height: the laid-out list shows the rows that hold ad slots
    fun nativeAdRowsJoinTheListAsTheAdsStandInServesThem() {
        // Eight more packages make the list long enough for ad rows to be placed among the app
        // rows.
        for (i in 0 until 8) install("App$i")
        val page = appsPage()
        shown(page, 0)
        // Up to 100 rounds of 200 ms looper time, each followed by a short real sleep so work on
        // background threads can post back; the loop stops as soon as an ad row appears.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            if (items(page).any { it is NativeAdItem }) break
            Thread.sleep(20)
        }
        val ad = items(page).indexOfFirst { it is NativeAdItem }
        // The ad row is never the first item of the list.
        assertTrue(ad > 0)
        val adRow = shown(page, ad) as NativeAdView
        assertEquals("Ad", adRow.findViewById<TextView>(R.id.ad_headline)!!.text.toString())
        assertEquals("Apps list ads", adRow.findViewById<TextView>(R.id.ad_body)!!.text.toString())
    }

    @Test
    fun optionsSheetOpensTheAppItsSettingsStorePageAndUninstall() {
        val page = appsPage()
        // "Open" starts the launcher component registered by install.
        option(page, "com.example.notes", "Open")
        assertEquals(ComponentName("com.example.notes", "com.example.notes.Main"), shadowOf(app).nextStartedActivity.component)
        // The "Open app" entry starts the system's app details settings for the package.
        option(page, "com.example.notes", "Open app")
        val info = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.action)
        assertEquals("package:com.example.notes", info.dataString)
        option(page, "com.example.notes", "Store page")
        // The store page is opened through a market: URI carrying the package id.
        assertEquals("market://details?id=com.example.notes", shadowOf(app).nextStartedActivity.dataString)

        // No launcher activity: the app's own message instead.
        val hidden = "com.example.hidden"
        // This package has no launcher activity and no APK path.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = hidden
            applicationInfo = ApplicationInfo().apply { packageName = hidden; nonLocalizedLabel = "Hidden"; enabled = true }
        })
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$hidden")))
        idleUntil { row(page, hidden) >= 0 }
        option(page, hidden, "Open")
        // Opening it posts a message on tertiaryEvents and starts nothing.
        assertTrue((DialogHelper.tertiaryEvents.value as String).startsWith("Could not open the app: "))
        assertEquals(null, shadowOf(app).nextStartedActivity)

        // Uninstall first asks for confirmation; the delete request is only started after the
        // positive button.
        option(page, "com.example.notes", "Uninstall")
        idleUntil { ShadowDialog.getLatestDialog() is MessageDialog }
        (ShadowDialog.getLatestDialog() as MessageDialog).binding.btnPositive.performClick()
        val delete = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, delete.action)
        assertEquals("package:com.example.notes", delete.dataString)
    }

    @Test
    fun optionsSheetSharesTheApkPinsAShortcutAndOpensTheDetails() {
        val page = appsPage()
        // An APK that cannot be read: the share fails and its loading dialog goes away.
        File(apks, "Notes.apk").delete()
        // Cleared so the wait below only passes on the LoadingModel(false) this failed share
        // sends, not on an older one.
        DialogHelper.secondaryEvents.value = null
        page.getViewModel().installPackage((items(page)[row(page, "com.example.notes")] as PackageListItem).packageItem, "Share")
        idleUntil { DialogHelper.secondaryEvents.value == LoadingModel(false) }

        option(page, "com.example.clock", "Share")
        // Peeking leaves the intent queued until the chooser shows up; the next line then takes
        // it.
        idleUntil { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        val shared = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        val copy = shared.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The byte count read through the shared stream Uri matches the Clock APK's length.
        assertEquals(File(apks, "Clock.apk").length(), app.contentResolver.openInputStream(copy)!!.use { it.readBytes().size.toLong() })

        val shortcuts = app.getSystemService(ShortcutManager::class.java)!!
        // The shadow shortcut manager is told pinning is supported, so the pin request can go
        // through.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true)
        option(page, "com.example.clock", "Create shortcut")
        idleUntil { shortcuts.pinnedShortcuts.size == 1 }
        assertEquals("com.example.clock", shortcuts.pinnedShortcuts[0].intent!!.component!!.packageName)

        option(page, "com.example.clock", "Details")
        // The Details entry navigates the activity's host to the details destination, replacing
        // the dashboard.
        val nav = host(page.requireActivity() as MainActivity).navController
        idleUntil { nav.currentDestination?.id == R.id.detailsFragment }
        // The page's view is gone with the dashboard's: the view model's adapter holds neither.
        idleUntil { page.view == null }
        // Once the page's view is destroyed, the view model's adapter has no observers and no
        // listener left, so it holds nothing of the old view.
        assertFalse(page.getViewModel().adapter!!.hasObservers())
        assertEquals(null, page.getViewModel().adapter!!.listener)
    }

    @Test
    fun longPressSelectsAndTheActionModeSharesAndUninstallsTheSelection() {
        val page = appsPage()
        // A long press returns true when handled and starts selection with a count of "1" as the
        // mode's title.
        assertTrue(shown(page, row(page, "com.example.notes")).performLongClick())
        assertEquals("1", mode(page).title)
        assertTrue(page.getViewModel().selectionMode)

        mode(page).menu.performIdentifierAction(R.id.action_select_all, 0)
        // Select all checks every package row; ad rows are not counted in the title.
        assertEquals(items(page).count { it is PackageListItem }.toString(), mode(page).title)
        mode(page).menu.performIdentifierAction(R.id.action_share, 0)
        idleUntil { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        val shared = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // Sharing more than one package uses ACTION_SEND_MULTIPLE.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, shared.action)

        mode(page).menu.performIdentifierAction(R.id.action_delete, 0)
        idleUntil { ShadowDialog.getLatestDialog() is MessageDialog }
        (ShadowDialog.getLatestDialog() as MessageDialog).binding.btnPositive.performClick()
        // Confirming the delete ends the action mode and selection, starts ACTION_DELETE and
        // clears the loading dialog with LoadingModel(false).
        idleUntil { page.actionMode.mode == null }
        assertEquals(Intent.ACTION_DELETE, shadowOf(app).nextStartedActivity.action)
        assertFalse(page.getViewModel().selectionMode)
        assertEquals(LoadingModel(false), DialogHelper.secondaryEvents.value)
    }

    @Test
    fun selectionEndsOnBackOnTheOtherPageAndWhenTheSearchCloses() {
        val page = appsPage()
        val dashboard = page.requireParentFragment() as DashboardFragment
        shown(page, row(page, "com.example.notes")).performLongClick()
        // Back ends the action mode, selection mode and the row's checked state together.
        page.requireActivity().onBackPressedDispatcher.onBackPressed()
        assertEquals(null, page.actionMode.mode)
        assertFalse(page.getViewModel().selectionMode)
        assertFalse((items(page)[row(page, "com.example.notes")] as PackageListItem).checked.get())

        shown(page, row(page, "com.example.notes")).performLongClick()
        // Switching to the other pager page ends a running selection.
        dashboard.binding.viewPager.currentItem = 1
        idleUntil { page.actionMode.mode == null }

        dashboard.binding.viewPager.currentItem = 0
        // The page is switched back and waited on before the third long press.
        idleUntil { dashboard.binding.viewPager.currentItem == 0 }
        shown(page, row(page, "com.example.notes")).performLongClick()
        val search = dashboard.binding.searchBar.searchView
        // Opening and then closing the dashboard's search ends the selection too.
        search.findViewById<View>(androidx.appcompat.R.id.search_button)!!.performClick()
        search.findViewById<View>(androidx.appcompat.R.id.search_close_btn)!!.performClick()
        idleUntil { page.actionMode.mode == null }
    }

    @Test
    fun actionModeExportsTheSelectionAsCsvToTheChosenDocument() {
        val page = appsPage()
        shown(page, row(page, "com.example.clock")).performLongClick()
        // Exporting asks for a document to create, titled with the CSV file name.
        mode(page).menu.performIdentifierAction(R.id.action_export_csv, 0)
        val activity = page.requireActivity() as MainActivity
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.action)
        assertEquals("PackageMangerAppsInfoExport.csv", request.intent.getStringExtra(Intent.EXTRA_TITLE))
        val csv = File(apks, "export.csv")
        // The request is answered with a file URI in the temp folder, so the CSV is written there
        // and can be read back.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(csv)))
        idleUntil { DialogHelper.tertiaryEvents.value == R.string.export_complete }
        val text = csv.readText()
        // Package names are written quoted; the text is passed as the assertion message so a
        // failure shows the file.
        assertTrue(text, text.contains("\"com.example.clock\""))
    }

    @Test
    fun backUpAsksForAFolderAndTheServiceCopiesEachApkIntoIt() {
        val page = appsPage()
        shown(page, row(page, "com.example.notes")).performLongClick()
        // While the mode is open, a plain tap toggles a row into the selection, giving "2".
        shown(page, row(page, "com.example.clock")).performClick()
        assertEquals("2", mode(page).title)
        mode(page).menu.performIdentifierAction(R.id.action_backup_apks, 0)
        val activity = page.requireActivity() as MainActivity
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(activity).nextStartedActivityForResult
        // The started intent carries the folder-tree picker as its EXTRA_INTENT.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE,
            request.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)

        val folder = Files.createTempDirectory("backup").toFile()
        // The picker's answer is a tree URI served by TempTreeProvider over a fresh folder.
        val tree = TempTreeProvider.treeUri(folder)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(tree))
        idleUntil { page.actionMode.mode == null }
        // Answering the picker ends the selection and starts BackupService.
        val service = shadowOf(app).nextStartedService
        assertEquals(BackupService::class.java.name, service.component!!.className)

        // While a back-up runs, the single-app back-up starts nothing and only posts a message;
        // the flag is put back before the service runs.
        BackupService.running = true
        option(page, "com.example.notes", "Back up to a folder")
        assertEquals(2131886139, DialogHelper.tertiaryEvents.value)
        BackupService.running = false

        // The service is run by hand with the intent that was started, with start id 1.
        Robolectric.buildService(BackupService::class.java, service).create().startCommand(0, 1)
        // Each APK is copied as <label>_<versionName>(<versionCode>).apk, so the two selected apps
        // give exactly two files.
        idleUntil { !BackupService.running && folder.list()!!.size == 2 }
        assertEquals(setOf("Notes_1.3(3).apk", "Clock_1.3(3).apk"), folder.list()!!.toSet())
        assertEquals(File(apks, "Notes.apk").length(), File(folder, "Notes_1.3(3).apk").length())
    }

    @Test
    fun batchActionsOnAnEmptySelectionOnlySayNothingIsSelected() {
        val page = appsPage()
        shown(page, row(page, "com.example.notes")).performLongClick()
        // A second tap on the only selected row unchecks it; the mode stays open with "0".
        shown(page, row(page, "com.example.notes")).performClick()
        assertEquals("0", mode(page).title)
        // Each batch action on an empty selection posts the same message, and the value is cleared
        // before each so every action must post it anew.
        for (id in listOf(R.id.action_backup_apks, R.id.action_export_csv, R.id.action_share, R.id.action_delete)) {
            DialogHelper.tertiaryEvents.value = null
            mode(page).menu.performIdentifierAction(id, 0)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(2131886255, DialogHelper.tertiaryEvents.value)
        }
        // None of them asked for a document or folder or started anything.
        assertEquals(null, shadowOf(page.requireActivity()).peekNextStartedActivityForResult())
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
    }
}
