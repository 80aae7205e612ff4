/*
 * Builds ApplicationViewModel by hand from use cases over one PackageRepository holding a single
 * package, then drives a search through a DashboardViewModel that shares the same
 * SortFilterPackageStatus. The search result reaches the view model's adapter, and the test then
 * calls its uninstall, share, store-page, back-up and CSV paths directly, reading back started
 * intents and emitted events. The collected helper subscribes to a shared flow before an action
 * runs, since a value emitted with no subscriber would be lost.
 */
package normemex.packagemanager.presentation.fragments.application;

import static normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModelTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.gson.Gson;

import adapters.ItemAdapter;
import app.actions.PackageListItem;
import app.actions.ShareAppListCoroutine;
import app.ads.AdCache;
import app.bridedex.AdRepository;
import app.bridedex.AppDataLoader;
import app.bridedex.PackageRepository;
import app.inspect.GetFilteredPackages;
import app.inspect.GetInstalledPackages;
import app.inspect.CheckInstalledPackages;
import app.inspect.SubscribePackageUpdates;
import app.inspect.GetPackageUpdatesStatus;
import app.inspect.GetPackagesStats;
import app.inspect.PackageInfoLoader;
import app.inspect.PackageInspector;
import app.inspect.PackageManagerHelper;
import app.storage.DocumentExporter;
import app.storage.TempObjectWriter;
import config.GetAppConfig;
import config.SaveAppConfig;
import crypto.CipherUtil;
import datastore.SecureDataStoreUtil;
import dispatcher.DispatcherProvider;
import keystore.StandInKeyStoreProvider;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.flow.SharedFlow;
import normemex.packagemanager.domain.model.Package;
import normemex.packagemanager.domain.model.PackageMin;
import normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModel;
import permissions.PermissionManager;
import sharing.FileSharer;
import shortcut.ShortcutPinner;
import sorting.SortFilterPackageStatus;
import uri.OpenUriUseCase;
import uri.UriHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ApplicationViewModelTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * The one status object is given to both view models, and a search posted by the dashboard
     * reaches the list through it.
     */
    private final SortFilterPackageStatus status = new SortFilterPackageStatus();

    /**
     * Launched on the Unconfined dispatcher in a new Job scope, the collector subscribes before
     * launch returns; values then land in a list that can be read from the test thread while it
     * fills.
     */
    private static List<Object> collected(SharedFlow<Object> flow) {
        List<Object> values = new CopyOnWriteArrayList<>();
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(JobKt.Job(null)), Dispatchers.getUnconfined(),
                CoroutineStart.DEFAULT, (scope, cont) -> flow.collect((value, c) -> {
                    values.add(value);
                    return Unit.INSTANCE;
                }, (Continuation) cont));
        return values;
    }

    /** The shared flows keep no value, so a search waits until the list observes them. */
    private String waitForObservers(String query) throws InterruptedException {
        // Waits for exactly one subscriber to the search flow and returns the query unchanged, so
        // search is only called after the wait.
        waitFor(() -> status.searchUseCase.getSubscriptionCount().getValue() == 1);
        return query;
    }

    @Test
    public void dashboardSearchListsAppsAndTheirRequestsAreBuilt() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.versionName = "1.2";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(context.getPackageManager()).installPackage(info);
        PackageRepository repository = new PackageRepository(context);
        // The load runs to completion first, so the repository already holds the package when the
        // use cases read it.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repository.loadPackages((Continuation) c));
        UriHandler uris = new UriHandler(context);
        ApplicationViewModel vm = new ApplicationViewModel(context, status, new DispatcherProvider(),
                new SubscribePackageUpdates(repository), new PackageManagerHelper(context), new ShortcutPinner(context),
                new FileSharer(context), new OpenUriUseCase(context, uris),
                new GetFilteredPackages(new GetInstalledPackages(repository), status), new GetPackageUpdatesStatus(repository),
                new DocumentExporter(context, uris), new PermissionManager(context), new TempObjectWriter(context, new Gson()),
                new AdCache(new AdRepository(context), "unit", "AppListingAds"));
        // An adapter is set before the search so its results have somewhere to land.
        vm.adapter = new ItemAdapter();
        // Installed before SecureDataStoreUtil is built for the dashboard's config loader.
        StandInKeyStoreProvider.install();
        AppDataLoader appData = new AppDataLoader(new SecureDataStoreUtil(context, new CipherUtil()));
        new DashboardViewModel(new DispatcherProvider(), new CheckInstalledPackages(repository), status,
                new PackageManagerHelper(context), new PermissionManager(context), new GetPackagesStats(repository),
                new GetAppConfig(appData), new SaveAppConfig(appData), new PackageInfoLoader(context, new PackageInspector(context)))
                .search(waitForObservers("notes"));
        // The query "notes" matches the one installed package, so the adapter ends up with one
        // item.
        waitFor(() -> vm.adapter.getItems().size() == 1);
        PackageListItem item = (PackageListItem) vm.adapter.getItems().get(0);
        Package pkg = item.packageItem;
        assertEquals("com.example.notes", pkg.getPackageName());

        // Uninstalling starts ACTION_DELETE with a package: URI naming the app.
        vm.uninstallPackage(pkg.getPackageName());
        Intent uninstall = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());

        vm.sharePackage(pkg);
        Intent share = shadowOf(context).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share chooser wraps a text that ends with the package's store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.example.notes"));

        vm.launcher.openPackagePage(pkg.getPackageName());
        assertEquals("market://details?id=com.example.notes", shadowOf(context).getNextStartedActivity().getDataString());

        // Back-up: the selection is kept as PackageMin rows and the folder picker is asked for.
        List<Object> backup = collected(vm.secondaryEvents);
        vm.exportPackages(new ArrayList<>(Arrays.asList(item)));
        waitFor(() -> backup.equals(Arrays.asList(true)));
        // The export keeps the selection in allItems as PackageMin rows.
        assertEquals("com.example.notes", ((PackageMin) vm.allItems.get(0)).getPackageName());

        List<Object> csv = collected(vm.tertiaryEvents);
        vm.selectedItems.add(item);
        // Runs the CSV coroutine over the selected item to completion; the rows arrive on
        // tertiaryEvents as a list of string arrays.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new ShareAppListCoroutine(vm).run((Continuation) c));
        List<String[]> rows = (List<String[]>) csv.get(0);
        // Row 1 holds the selected app, with its package name in column 1.
        assertEquals("com.example.notes", rows.get(1)[1]);
        // The last row's second column links to this app's own store page.
        assertEquals("https://play.google.com/store/apps/details?id=" + context.getPackageName(), rows.get(rows.size() - 1)[1]);
    }
}
