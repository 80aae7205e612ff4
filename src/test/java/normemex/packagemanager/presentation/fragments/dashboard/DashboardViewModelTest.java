/*
 * Robolectric tests that build DashboardViewModel by hand from real collaborators, with no
 * activity, and observe it through DialogHelper's static events, the shared
 * SortFilterPackageStatus and its own flows. Usage access is switched with the shadow
 * AppOpsManager, and the app's install age with the shadow package manager. waitFor polls the main
 * looper until coroutine work has landed, failing the test if the condition never holds.
 */
package normemex.packagemanager.presentation.fragments.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.provider.Settings;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;

import ads.injection.TeamSupportFlagTask;
import app.bridedex.AppDataLoader;
import app.bridedex.PackageRepository;
import app.di.DialogHelper;
import app.inspect.CheckInstalledPackages;
import app.inspect.GetPackagesStats;
import app.inspect.PackageInfoLoader;
import app.inspect.PackageInspector;
import app.inspect.PackageManagerHelper;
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
import normemex.packagemanager.domain.model.Sort;
import permissions.PermissionManager;
import sorting.SortFilterPackageStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DashboardViewModelTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * One status per test instance, handed to each view model this test builds so its sort can be
     * read directly.
     */
    private final SortFilterPackageStatus status = new SortFilterPackageStatus();

    private DashboardViewModel viewModel(AppDataLoader appData) {
        // A new PackageRepository on each call, while appData comes from the caller so stored
        // flags carry over between two view models.
        PackageRepository repository = new PackageRepository(context);
        return new DashboardViewModel(new DispatcherProvider(), new CheckInstalledPackages(repository), status,
                new PackageManagerHelper(context), new PermissionManager(context), new GetPackagesStats(repository),
                new GetAppConfig(appData), new SaveAppConfig(appData), new PackageInfoLoader(context, new PackageInspector(context)));
    }

    /**
     * Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds, then
     * asserts, so a timeout fails the test.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void sortBySizeAndByDataUsageWaitForUsageAccess() throws Exception {
        StandInKeyStoreProvider.install();
        DashboardViewModel vm = viewModel(new AppDataLoader(new SecureDataStoreUtil(context, new CipherUtil())));
        // Both requests are made while access is refused; the dialog checked below is the last one
        // posted, and the sort stays NONE.
        usageAccess(AppOpsManager.MODE_ERRORED);
        vm.requestScanPermissionAndScan();
        vm.requestPermissionAndExport();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2131886292, DialogHelper.primaryEvents.getValue().getTitle());
        assertEquals(Sort.NONE, status.sort);
        // Its positive button opens the usage-access settings.
        DialogHelper.primaryEvents.getValue().getPositiveCallback().invoke(new Dialog(context));
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(context).getNextStartedActivity().getAction());

        // Once access is allowed, waits until sortUseCase has one subscriber before asking again,
        // so the sort it sets can reach vm.sort.
        usageAccess(AppOpsManager.MODE_ALLOWED);
        waitFor(() -> status.sortUseCase.getSubscriptionCount().getValue() == 1);
        vm.requestScanPermissionAndScan();
        // The scan request sorts by app size ascending, in both the status and the view model.
        waitFor(() -> status.sort == Sort.APP_SIZE_ASC && vm.sort == Sort.APP_SIZE_ASC);
    }

    private void usageAccess(int mode) {
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName(), mode);
    }

    private void installedAgo(long millis) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        info.firstInstallTime = System.currentTimeMillis() - millis;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * CopyOnWriteArrayList because values are added on the collector's thread while waitFor reads
     * them on the test thread.
     */
    private List<Object> asked(DashboardViewModel vm) {
        List<Object> asked = new CopyOnWriteArrayList<>();
        // Unconfined with DEFAULT start runs the collector at once up to its first suspension, so
        // it is subscribed before asked returns and misses no later event.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(JobKt.Job(null)), Dispatchers.getUnconfined(),
                CoroutineStart.DEFAULT, (scope, cont) -> vm.teamSupportShownEvents.collect((value, c) -> {
                    asked.add(value);
                    return Unit.INSTANCE;
                }, (Continuation) cont));
        return asked;
    }

    @Test
    public void teamSupportDialogIsAskedForOnceAfterTheFirstDay() throws Exception {
        StandInKeyStoreProvider.install();
        AppDataLoader appData = new AppDataLoader(new SecureDataStoreUtil(context, new CipherUtil()));
        // One minute old, not yet past the first day.
        installedAgo(60_000);
        DashboardViewModel fresh = viewModel(appData);
        List<Object> askedFresh = asked(fresh);
        // Joins the refresh job; finishing with nothing collected means the dialog was not asked
        // for.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> fresh.refreshJob.getValue().join((Continuation) c));
        assertEquals(Collections.emptyList(), askedFresh);

        // Two days old, with the same appData, in which no shown flag has been stored yet.
        installedAgo(2 * 86_400_000L);
        DashboardViewModel vm = viewModel(appData);
        List<Object> asked = asked(vm);
        // The value of refreshJob is read only for its effect, which starts the refresh; the
        // result is not needed.
        vm.refreshJob.getValue();
        // The first event is false: the dialog is due and not yet shown.
        waitFor(() -> asked.equals(Collections.singletonList(false)));
        // Running TeamSupportFlagTask against vm marks the dialog shown, after which the flow
        // emits true.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new TeamSupportFlagTask(vm).execute((Continuation) c));
        waitFor(() -> asked.equals(Arrays.asList(false, true)));
    }
}
