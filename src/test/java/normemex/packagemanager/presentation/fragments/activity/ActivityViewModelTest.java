/*
 * Builds an ActivityViewModel and a DashboardViewModel by hand around one shared PackageRepository
 * and one SortFilterPackageStatus. It installs two packages with exported activities in the shadow
 * PackageManager and checks that searches and sorts issued on the dashboard change the rows of the
 * activity list. The shared status object is the only link between the two models: the dashboard's
 * search and sort calls reach the activity list's GetFilteredPackages through it. Rows are read as
 * "package:activityCount" strings, and the test ends by launching one activity and checking the
 * started intent.
 */
package normemex.packagemanager.presentation.fragments.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import activitytab.PackageItem;
import adapters.ItemAdapter;
import app.adapter.PackageFile;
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
import config.GetAppConfig;
import config.SaveAppConfig;
import crypto.CipherUtil;
import datastore.SecureDataStoreUtil;
import keystore.StandInKeyStoreProvider;
import dispatcher.DispatcherProvider;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import normemex.packagemanager.domain.model.Sort;
import normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModel;
import permissions.PermissionManager;
import shortcut.ShortcutPinner;
import sorting.SortFilterPackageStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModelTest.waitFor;

@RunWith(RobolectricTestRunner.class)
public class ActivityViewModelTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Each name given becomes an enabled, exported ActivityInfo that shares the package's
     * ApplicationInfo. With no names the package gets an empty activities array, not null.
     */
    private void install(String packageName, String label, String... activities) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.enabled = true;
        info.activities = new ActivityInfo[activities.length];
        for (int i = 0; i < activities.length; i++) {
            ActivityInfo activity = new ActivityInfo();
            activity.name = activities[i];
            activity.packageName = packageName;
            activity.applicationInfo = info.applicationInfo;
            activity.enabled = true;
            activity.exported = true;
            info.activities[i] = activity;
        }
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * Each item is cast to PackageItem, so any other item type in the adapter throws
     * ClassCastException. The count suffix lets one list comparison check both filtering and
     * activity counts; for example, notes with two activities gives "com.example.notes:2".
     */
    private List<String> listed(ItemAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (Object item : adapter.getItems()) {
            PackageItem row = (PackageItem) item;
            names.add(row.pkg.getPackageName() + ":" + row.activityCount);
        }
        return names;
    }

    @Test
    public void dashboardSearchAndSortListPackagesWithTheirActivitiesAndLaunchOne() throws Exception {
        install("com.example.notes", "Notes", "com.example.notes.MainActivity", "com.example.notes.EditActivity");
        install("com.example.clock", "Clock", "com.example.clock.AlarmActivity");
        PackageRepository repository = new PackageRepository(context);
        // The packages are loaded blocking, before either model is built, so the repository
        // already holds the two installed packages when the models first read it.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repository.loadPackages((Continuation) c));
        SortFilterPackageStatus status = new SortFilterPackageStatus();
        ActivityViewModel vm = new ActivityViewModel(new SubscribePackageUpdates(repository), status, new DispatcherProvider(),
                new ShortcutPinner(context), new PackageManagerHelper(context),
                new GetFilteredPackages(new GetInstalledPackages(repository), status), new GetPackageUpdatesStatus(repository),
                new AdCache(new AdRepository(context), "unit", "ActivityListingAds"));
        // listed reads rows from the adapter set here, so it has to be assigned before the
        // dashboard issues its first search.
        vm.navigator = new PackageFile(3, null);
        // Installed before AppDataLoader builds the CipherUtil-backed secure store.
        StandInKeyStoreProvider.install();
        AppDataLoader appData = new AppDataLoader(new SecureDataStoreUtil(context, new CipherUtil()));
        DashboardViewModel dashboard = new DashboardViewModel(new DispatcherProvider(), new CheckInstalledPackages(repository),
                status, new PackageManagerHelper(context), new PermissionManager(context), new GetPackagesStats(repository),
                new GetAppConfig(appData), new SaveAppConfig(appData),
                new PackageInfoLoader(context, new PackageInspector(context)));

        // The shared flows keep no value, so searching waits until both lists observe them.
        waitFor(() -> status.searchUseCase.getSubscriptionCount().getValue() == 1
                && status.sortUseCase.getSubscriptionCount().getValue() == 2);
        // The query has spaces around it yet must leave only notes, with its two activities.
        dashboard.search(" notes ");
        waitFor(() -> listed(vm.navigator).equals(List.of("com.example.notes:2")));
        // A new sort lists everything again, in that order; the next search keeps the sort.
        dashboard.setSort(Sort.ZA);
        // The expected count is taken from the repository rather than fixed at two, so the check
        // holds however many packages the repository loaded.
        waitFor(() -> listed(vm.navigator).size() == repository.getPackages().size());
        dashboard.search("com.example");
        // Under ZA, notes comes before clock. "com.example" matches both, giving two rows in
        // descending order with activity counts 2 and 1.
        waitFor(() -> listed(vm.navigator).equals(List.of("com.example.notes:2", "com.example.clock:1")));

        // The started intent is queued on the shadow application, and getNextStartedActivity takes
        // it off that queue.
        vm.launchActivity("com.example.clock", "com.example.clock.AlarmActivity");
        Intent launch = shadowOf(context).getNextStartedActivity();
        assertEquals("com.example.clock.AlarmActivity", launch.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, launch.getAction());
    }
}
