/*
 * Builds the APK-listing stack by hand over three APK files that aapt builds in the storage root's
 * Download folder: ApkRepository, the storage use cases, SortPackageFilesStatus and ApksViewModel.
 * Once the scan completes, the files are handed to the repository. The test then checks search,
 * every SortFile order by label, sharing two files through a chooser, and deleting one. Its
 * helpers are static, and ApksFragmentTest reuses until.
 */
package normemex.packagemanager.presentation.fragments.allapks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import adapters.ApksPackageFileAdapter;
import app.ads.AdCache;
import app.bridedex.AdRepository;
import app.bridedex.ApkRepository;
import app.inspect.PackageManagerHelper;
import app.storage.CheckPackageFiles;
import app.storage.SortedFilteredPackageFiles;
import app.storage.GetPackageFileUpdatesStatus;
import app.storage.DeletePackageFiles;
import app.storage.ResetPackageFiles;
import app.storage.GetPackageFiles;
import app.storage.SubscribePackageFileUpdates;
import apks.coroutines.FilePackageListItem;
import apks.coroutines.ApksDeleteSuspendLambda;
import dispatcher.DispatcherProvider;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import normemex.packagemanager.domain.model.FilePackage;
import normemex.packagemanager.domain.model.SortFile;
import normemex.packagemanager.utils.LoadingState;
import permissions.PermissionManager;
import sharing.FileSharer;
import sorting.SortPackageFilesStatus;
import uri.UriHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApksViewModelTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A manifest-only APK of the given label, padded with an asset of the given size; parts go before and into application. */
    public static File apk(File dir, String label, int padding, long modified, String... parts) throws Exception {
        File work = Files.createTempDirectory("apk").toFile();
        File manifest = new File(work, "AndroidManifest.xml");
        // The package is com.example plus the lower-cased label, for example com.example.alpha,
        // with versionCode 3 and versionName 1.3.
        Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"com.example." + label.toLowerCase() + "\" android:versionCode=\"3\" android:versionName=\"1.3\">"
                + (parts.length > 0 ? parts[0] : "") + "<application android:label=\"" + label + "\">"
                + (parts.length > 1 ? parts[1] : "") + "</application></manifest>").getBytes());
        File assets = new File(work, "assets");
        assets.mkdir();
        // Random is seeded with the padding size, so a given size always yields the same bytes.
        // Random bytes barely compress, so the pads of 1000, 20 000 and 40 000 bytes order the
        // files Alpha, Gamma, Beta by size.
        byte[] pad = new byte[padding];
        new Random(padding).nextBytes(pad);
        Files.write(new File(assets, "pad.bin").toPath(), pad);
        File out = new File(dir, label + ".apk");
        // aapt must be on the PATH and the framework resources must exist at this fixed path; run
        // fails the test on a non-zero exit.
        run("aapt", "package", "-M", manifest.getPath(), "-A", assets.getPath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", out.getPath());
        // The modification time set here is what the update-time sorts order by.
        out.setLastModified(modified);
        return out;
    }

    static void run(String... command) throws Exception {
        // inheritIO sends aapt's output to the test log. Any non-zero exit code fails the
        // assertion.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }

    /**
     * Checks first, then sleeps 10 ms and idles the main looper, for up to 1000 rounds, about 10
     * s. It asserts the condition at the end, so a timeout fails here and not at the caller.
     */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Collects each row's app name in adapter order. The search and sort checks compare these
     * lists.
     */
    static List<String> labels(ApksViewModel vm) {
        List<String> labels = new ArrayList<>();
        for (Object item : vm.adapter.getItems()) labels.add(((FilePackageListItem) item).file.getAppName());
        return labels;
    }

    @Test
    public void scansSearchesSortsDeletesAndShares() throws Exception {
        // All-files access for this app, then three APK files in a folder of the storage root.
        File root = app.getExternalFilesDir(null).getParentFile().getParentFile().getParentFile().getParentFile();
        // The extra external dir and the all-files app-op are set before the repository and model
        // exist, so the scan sees storage as accessible.
        ShadowEnvironment.addExternalDir("storage");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        File folder = new File(root, "Download");
        folder.mkdirs();
        // Ages of 300 s, 100 s and 200 s make Beta the most recent, then Gamma, then Alpha, which
        // is what the update-time orders below expect.
        long now = System.currentTimeMillis();
        apk(folder, "Alpha", 1000, now - 300_000);
        File beta = apk(folder, "Beta", 40_000, now - 100_000);
        apk(folder, "Gamma", 20_000, now - 200_000);

        ApkRepository repo = new ApkRepository(app, new PermissionManager(app), new DispatcherProvider());
        SortPackageFilesStatus status = new SortPackageFilesStatus();
        ApksViewModel vm = new ApksViewModel(new PermissionManager(app), new PackageManagerHelper(app),
                new DispatcherProvider(), new SubscribePackageFileUpdates(repo), new SortedFilteredPackageFiles(new GetPackageFiles(repo), status), status,
                new CheckPackageFiles(repo), new ResetPackageFiles(repo), new UriHandler(app), new FileSharer(app),
                new DeletePackageFiles(repo), new GetPackageFileUpdatesStatus(repo), new AdCache(new AdRepository(app), "unit", "ApkListingAds"));
        vm.adapter = new ApksPackageFileAdapter(3, null);
        // Both values are read only so that the two jobs get created; the results are discarded.
        vm.statusJob.getValue();
        vm.sortJob.getValue();
        until(() -> LoadingState.LOADED.equals(vm.loadingStateFlow.getValue()));
        // The scan walked the folder, but Robolectric verifies no APK signature, so it parsed none of
        // the archives (it asks for their certificates): the files are parsed here without them and
        // handed over as the scan does.
        for (File file : folder.listFiles()) {
            PackageInfo info = app.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
            // The label comes from getApplicationLabel, that is from the android:label that apk
            // wrote, so rows read Alpha, Beta and Gamma.
            FilePackage found = new FilePackage(file.getName(), app.getPackageManager().getApplicationLabel(
                    info.applicationInfo).toString(), info.packageName, info.versionName, 3L, app.getDrawable(
                    android.R.drawable.sym_def_app_icon), file.length(), file.lastModified(), info.applicationInfo, info,
                    file, FilePackage.ADDED);
            repo.packages.add(found);
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repo.getPackageChannel().emit(found, (kotlin.coroutines.Continuation) c));
        }
        until(() -> vm.adapter.getItemCount() == 3);

        // Only Gamma's row contains "gam", so the list shrinks to it.
        vm.search("gam");
        until(() -> labels(vm).equals(Arrays.asList("Gamma")));
        // An empty query lists all three again before the sort checks.
        vm.search("");
        // Each entry names a SortFile constant followed by the expected labels. For example,
        // SIZE_ASC gives Alpha (1000-byte pad), Gamma (20 000), Beta (40 000), and
        // RECENTLY_UPDATED gives Beta (100 s old), Gamma, Alpha.
        String[][] orders = {{"AZ", "Alpha", "Beta", "Gamma"}, {"ZA", "Gamma", "Beta", "Alpha"},
                {"RECENTLY_UPDATED", "Beta", "Gamma", "Alpha"}, {"OLDEST_UPDATED", "Alpha", "Gamma", "Beta"},
                {"SIZE_ASC", "Alpha", "Gamma", "Beta"}, {"SIZE_DES", "Beta", "Gamma", "Alpha"}};
        for (String[] order : orders) {
            vm.setSortType(SortFile.valueOf(order[0]));
            // subList(1, 4) drops the constant's name. order is effectively final inside the
            // for-each, so the lambda may capture it.
            until(() -> labels(vm).equals(Arrays.asList(order).subList(1, 4)));
        }

        // After the last sort, SIZE_DES, the first two rows are Beta and Gamma. Copying them keeps
        // the selection fixed while the adapter changes.
        ArrayList<Object> selection = new ArrayList<>(vm.adapter.getItems().subList(0, 2));
        vm.shareFiles("Share APKs", selection);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals(2, streams.size());
        // The streams follow the selection order, so the first one is Beta's file.
        assertTrue(streams.get(0).toString().endsWith("/Download/Beta.apk"));

        // The delete lambda runs blocking on Beta alone, with null as its continuation. The file
        // is gone when runBlocking returns, but the list updates later, hence the poll.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ApksDeleteSuspendLambda(selection.subList(0, 1), vm, null));
        assertFalse(beta.exists());
        // SIZE_DES is still applied, so the remaining rows read Gamma then Alpha.
        until(() -> labels(vm).equals(Arrays.asList("Gamma", "Alpha")));
    }
}
