/*
 * Exercises the details screen's view model for two sources of one package: an app installed into
 * Robolectric's package manager and an APK file parsed from disk. Each run passes a loading block
 * to load, which collects every row the model's menu flow emits while the block runs on the IO
 * dispatcher. checkSections then asserts the rows both sources share, and the remaining asserts
 * cover the rows and action counts that differ. The file-based model finally writes its manifest
 * through saveManifest, and the written text is compared with the parsed manifest.
 */
package normemex.packagemanager.presentation.fragments.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ads.AdCache;
import app.bridedex.AdRepository;
import app.bridedex.PackageRepository;
import app.details.support.SectionItem;
import app.details.support.LabelItem;
import app.details.support.ListItem;
import app.details.support.TitleValueItem;
import app.inspect.GetPackagesStats;
import app.inspect.PackageInspector;
import app.inspect.PackageManagerHelper;
import app.storage.DocumentExporter;
import app.storage.TempObjectWriter;
import detail.LoadDetailsBlock;
import dispatcher.DispatcherProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;
import normemex.packagemanager.R;
import normemex.packagemanager.presentation.fragments.allapks.ApksViewModelTest;
import normemex.packagemanager.utils.LoadingState;
import permissions.PermissionManager;
import uri.OpenUriUseCase;
import uri.UriHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailsViewModelTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a fresh view model over the Robolectric application, so each case starts with no
     * package loaded; the open-URI use case and the document exporter share one UriHandler.
     */
    private DetailsViewModel model() {
        UriHandler uris = new UriHandler(app);
        return new DetailsViewModel(app, new PackageInspector(app), new DispatcherProvider(), new OpenUriUseCase(app, uris),
                new DocumentExporter(app, uris), new PackageManagerHelper(app), new PermissionManager(app),
                new GetPackagesStats(new PackageRepository(app)), new TempObjectWriter(app, new Gson()),
                new AdCache(new AdRepository(app), "unit", "DetailsAds"));
    }

    /** Runs the loading block off the main thread, as the screen does, and returns the rows it shows. */
    @SuppressWarnings("unchecked")
    private static List<Object> load(DetailsViewModel vm, Function2 block) throws Exception {
        // Synchronized because the collector appends rows while the block runs on an IO thread,
        // and the test thread reads the list afterwards.
        List<Object> rows = Collections.synchronizedList(new ArrayList<>());
        // The collector is launched on the unconfined dispatcher before the block is started, so
        // it handles each emission in the emitting thread.
        FlowKt.launchIn(FlowKt.onEach(vm.getMenuLiveData(), (row, c) -> {
            rows.add(row);
            return Unit.INSTANCE;
        }), CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined()));
        Job job = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), Dispatchers.getIO(),
                CoroutineStart.DEFAULT, block);
        // Blocks the test thread until the loading job has finished; the rows gathered by then are
        // returned.
        ApksViewModelTest.until(job::isCompleted);
        return rows;
    }

    /**
     * Returns true on the first matching row. A SectionItem matches on its titleRes alone. A
     * TitleValueItem must match the title and, when value is non-null, the value too, so a null
     * value accepts any value. Example: has(rows, R.string.general, null) passes on the General
     * section row.
     */
    private static boolean has(List<Object> rows, Object title, Object value) {
        for (Object row : rows) {
            if (row instanceof SectionItem && title.equals(((SectionItem) row).titleRes)) return true;
            if (row instanceof TitleValueItem && ((TitleValueItem) row).title.equals(title)
                    && (value == null || value.equals(((TitleValueItem) row).value))) return true;
        }
        return false;
    }

    /**
     * Assertions shared by the installed case and the file case: row 0 is the label header holding
     * the app name and the package name, followed by the general, permission, activity and service
     * rows derived from the generated APK.
     */
    private static void checkSections(List<Object> rows) {
        LabelItem header = (LabelItem) rows.get(0);
        assertEquals("Delta", header.title);
        assertEquals("com.example.delta", header.subtitle);
        assertTrue(has(rows, R.string.general, null));
        assertTrue(has(rows, R.string.package_name, "com.example.delta"));
        assertTrue(has(rows, R.string.version_name, "1.3"));
        assertTrue(has(rows, R.string.used_permissions, null));
        // A permission row uses the permission string itself as its title, so a String is matched
        // here instead of a resource id.
        assertTrue(has(rows, "android.permission.CAMERA", null));
        assertTrue(has(rows, R.string.activities, null));
        assertTrue(has(rows, R.string.services, null));
    }

    @Test
    public void installedPackageAndApkFileDetailsAndManifestExport() throws Exception {
        File dir = Files.createTempDirectory("details").toFile();
        // The manifest fragments add a CAMERA permission, an exported Main activity and a Sync
        // service, which are the entries checkSections looks for.
        File apk = ApksViewModelTest.apk(dir, "Delta", 100, System.currentTimeMillis(),
                "<uses-permission android:name=\"android.permission.CAMERA\"/>",
                "<activity android:name=\".Main\" android:exported=\"true\"/><service android:name=\".Sync\"/>");

        // Installed: the apps list hands the package over in a temp file.
        int flags = PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_PERMISSIONS;
        // These flags make the parsed info carry the activities, services and permissions the
        // sections are built from.
        PackageInfo info = app.getPackageManager().getPackageArchiveInfo(apk.getPath(), flags);
        // Both source paths point at the generated file, so the installed package resolves to a
        // real APK on disk.
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        // The installer and initiating package are set to the store's package, which the
        // app-source row is expected to report as R.string.app_store_google.
        shadowOf(app.getPackageManager()).setInstallSourceInfo("com.example.delta", "com.android.vending", "com.android.vending");
        DetailsViewModel installed = model();
        // The package name reaches the model indirectly: a map with the key packageName is
        // serialized to a temp file, and that file is what setCurrentPackageName receives.
        installed.setCurrentPackageName(new TempObjectWriter(app, new Gson())
                .writeTempFile(Collections.singletonMap("packageName", "com.example.delta")));
        // The model's own LoadDetailsBlock does the loading; afterwards the loading state must
        // read LOADED.
        List<Object> rows = load(installed, new LoadDetailsBlock(installed, null));
        assertEquals(LoadingState.LOADED, installed.getLoadingLiveData().getValue());
        checkSections(rows);
        assertTrue(has(rows, R.string.install_status, null));
        assertTrue(has(rows, R.string.app_source, R.string.app_store_google));
        // Row 1 is the action list. The installed app has 4 actions here, and the file case below
        // has 5.
        assertEquals(4, ((ListItem) rows.get(1)).items.size());

        // An APK file: no installation rows, and the re-export action comes first. Robolectric verifies
        // no APK signature, so the archive is parsed here without the certificates inspectApkUri asks for.
        DetailsViewModel file = model();
        // The file model gets a content URI for the generated APK from UriHandler.
        file.setExportUri(new UriHandler(app).toUri(apk));
        PackageInfo archive = app.getPackageManager().getPackageArchiveInfo(apk.getPath(), flags);
        // The domain Application is built straight from the archive info, with the apk File passed
        // in as its source.
        normemex.packagemanager.domain.model.Application parsed =
                file.getPackageInformation().buildApplication(app.getPackageManager(), archive, false, apk);
        // Calls the companion loadDetails directly with the parsed application; the cast adapts
        // the lambda's untyped continuation to the expected parameter type.
        rows = load(file, (scope, c) -> DetailsViewModel.Companion.loadDetails(file, parsed, true,
                (kotlin.coroutines.Continuation<? super Unit>) c));
        checkSections(rows);
        assertFalse(has(rows, R.string.install_status, null));
        assertEquals(5, ((ListItem) rows.get(1)).items.size());

        File out = new File(dir, "manifest.xml");
        // The target file is created before saveManifest writes to it through its file URI.
        out.createNewFile();
        assertTrue(file.saveManifest(Uri.fromFile(out)));
        String manifest = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        // The written bytes, decoded as UTF-8, must equal the manifest string held by the model's
        // application exactly.
        assertEquals(file.application.getManifest(), manifest);
        assertTrue(manifest.contains("<manifest"));
    }
}
