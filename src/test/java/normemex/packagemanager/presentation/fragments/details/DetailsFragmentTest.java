/*
 * Robolectric tests of DetailsFragment, reached in two ways: hosted alone in HostActivity with its
 * package named through a temp file argument, and opened from the apps list under MainActivity
 * through ApplicationFragmentTest's setup. The first checks the rows and a repeatable CSV export
 * through a create-document result; the second checks that Back up APK asks for a folder and
 * starts BackupService only on an OK result. Activity results are delivered with receiveResult on
 * the shadow activity, and the main looper is polled between steps.
 */
package normemex.packagemanager.presentation.fragments.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.nio.file.Files;
import java.util.Collections;

import app.di.DialogHelper;
import app.storage.TempObjectWriter;
import normemex.packagemanager.R;
import normemex.packagemanager.domain.model.PackageMin;
import normemex.packagemanager.presentation.activities.MainActivity;
import normemex.packagemanager.presentation.fragments.application.ApplicationFragment;
import normemex.packagemanager.presentation.fragments.application.ApplicationFragmentTest;
import normemex.packagemanager.presentation.fragments.application.TempTreeProvider;
import normemex.packagemanager.presentation.fragments.dashboard.MainActivityScreensKt;
import normemex.packagemanager.presentation.services.BackupService;
import normemex.packagemanager.presentation.fragments.HostActivity;
import normemex.packagemanager.presentation.fragments.allapks.ApksViewModelTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DetailsFragmentTest {
    @Test
    public void installedPackageShowsItsRowsAndExportsThemAsCsv() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = Files.createTempDirectory("details").toFile();
        // Builds an APK that declares CAMERA, reads its PackageInfo with permissions, points
        // sourceDir at the file and installs it, so the details have a file behind them.
        File apk = ApksViewModelTest.apk(dir, "Delta", 100, System.currentTimeMillis(),
                "<uses-permission android:name=\"android.permission.CAMERA\"/>", "");
        PackageInfo info = app.getPackageManager().getPackageArchiveInfo(apk.getPath(), PackageManager.GET_PERMISSIONS);
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        // Gives the package installer and initiator information for the details to show.
        shadowOf(app.getPackageManager()).setInstallSourceInfo("com.example.delta", "com.android.vending", "com.android.vending");

        // The fragment takes its package from a temp file written by TempObjectWriter, whose name
        // goes under packageItemTempFileName; a map holding packageName is enough here.
        Bundle args = new Bundle();
        args.putString("packageItemTempFileName", new TempObjectWriter(app, new Gson())
                .writeTempFile(Collections.singletonMap("packageName", "com.example.delta")));
        DetailsFragment fragment = new DetailsFragment();
        fragment.setArguments(args);
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        host.show(fragment);
        // Waits for more than ten rows, then lays the list out 4000 px tall so every row checked
        // below has a view.
        RecyclerView list = fragment.binding.recyclerView;
        ApksViewModelTest.until(() -> list.getAdapter().getItemCount() > 10);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        boolean shown = false;
        // Looks through the laid-out rows for a value cell showing the package name; rows without
        // R.id.value are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView value = list.getChildAt(i).findViewById(R.id.value);
            shown |= value != null && "com.example.delta".contentEquals(value.getText());
        }
        assertTrue(shown);
        // Row 0 is the header with the package name as subtitle, row 1 holds the actions, and row
        // 2 is the General section title.
        TextView subtitle = list.getChildAt(0).findViewById(R.id.subtitle);
        assertEquals("com.example.delta", subtitle.getText().toString());
        assertEquals("General", ((TextView) list.getChildAt(2).findViewById(R.id.title)).getText().toString());

        // The first action exports the CSV by asking for a document to create.
        RecyclerView actions = list.getChildAt(1).findViewById(R.id.actions);
        actions.getChildAt(0).performClick();
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.getAction());
        File csv = new File(dir, "details.csv");
        // Answers the request with a file Uri, which the fragment writes the CSV to.
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(csv)));
        String text = new String(Files.readAllBytes(csv.toPath()));
        // The package name is written quoted, and the manifest's permissions are listed.
        assertTrue(text.contains("\"com.example.delta\""));
        assertTrue(text.contains("android.permission.CAMERA"));
        assertEquals(R.string.csv_written, DialogHelper.tertiaryEvents.getValue());

        // A second export writes the same rows: the footer is not added to the screen's rows again.
        actions.getChildAt(0).performClick();
        request = shadowOf(host).getNextStartedActivityForResult();
        File again = new File(dir, "again.csv");
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(again)));
        // The second file must match the first byte for byte.
        assertEquals(text, new String(Files.readAllBytes(again.toPath())));
    }

    @Test
    public void backUpApkAsksForAFolderAndStartsTheBackupOfThePackage() throws Exception {
        // The apps list's installed Notes and Clock, reached from MainActivity's start, then Clock's details.
        ApplicationFragmentTest screens = new ApplicationFragmentTest();
        // setUp here and tearDown in finally, since the runner does not call them on an instance
        // made by hand.
        screens.setUp();
        try {
            // Clock has no installer or initiator recorded.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setInstallSourceInfo("com.example.clock", null, null);
            ApplicationFragment page = screens.appsPage();
            screens.option(page, "com.example.clock", "Details");
            MainActivity activity = (MainActivity) page.requireActivity();
            FragmentManager shown = MainActivityScreensKt.host(activity).getChildFragmentManager();
            // More than two rows means row 1, the actions, exists once the list is laid out.
            MainActivityScreensKt.idleUntil(() -> shown.getPrimaryNavigationFragment() instanceof DetailsFragment
                    && ((DetailsFragment) shown.getPrimaryNavigationFragment()).binding.recyclerView.getAdapter().getItemCount() > 2);
            RecyclerView list = ((DetailsFragment) shown.getPrimaryNavigationFragment()).binding.recyclerView;
            list.measure(0, 0);
            list.layout(0, 0, 480, 4000);
            RecyclerView actions = list.getChildAt(1).findViewById(R.id.actions);

            // "Back up APK" asks for a folder; a cancelled chooser starts no backup.
            for (int result : new int[] { Activity.RESULT_CANCELED, Activity.RESULT_OK }) {
                // Action 2 is Back up APK; its request is a chooser, so the folder intent is read
                // from EXTRA_INTENT.
                actions.getChildAt(2).performClick();
                MainActivityScreensKt.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
                ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
                assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE,
                        request.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getAction());
                // A tree Uri for a new temp directory, passed back only on an OK result.
                Uri tree = TempTreeProvider.treeUri(Files.createTempDirectory("backup").toFile());
                shadowOf(activity).receiveResult(request.intent, result, result == Activity.RESULT_OK ? new Intent().setData(tree) : null);
                shadowOf(Looper.getMainLooper()).idle();
                // getNextStartedService removes the start it returns, so each pass sees only its
                // own.
                Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                if (result == Activity.RESULT_CANCELED) {
                    assertNull(service);
                    continue;
                }
                // The service gets the chosen tree and a list holding Clock alone.
                assertEquals(BackupService.class.getName(), service.getComponent().getClassName());
                assertEquals(tree, service.getParcelableExtra(BackupService.EXTRA_DIRECTORY_URI, Uri.class));
                ArrayList<PackageMin> packages = service.getParcelableArrayListExtra(BackupService.EXTRA_PACKAGES, PackageMin.class);
                assertEquals("com.example.clock", packages.get(0).getPackageName());
                assertEquals(1, packages.size());
            }
        } finally {
            screens.tearDown();
        }
    }
}
