package normemex.packagemanager.presentation.fragments.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import app.details.support.ExportCallback;
import app.di.DialogHelper;
import app.storage.TempObjectWriter;
import normemex.packagemanager.R;
import normemex.packagemanager.presentation.fragments.HostActivity;
import normemex.packagemanager.presentation.fragments.allapks.ApksViewModelTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailsFragmentTest {
    @Test
    public void installedPackageShowsItsRowsAndExportsThemAsCsv() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = Files.createTempDirectory("details").toFile();
        File apk = ApksViewModelTest.apk(dir, "Delta", 100, System.currentTimeMillis(),
                "<uses-permission android:name=\"android.permission.CAMERA\"/>", "");
        PackageInfo info = app.getPackageManager().getPackageArchiveInfo(apk.getPath(), PackageManager.GET_PERMISSIONS);
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setInstallSourceInfo("com.example.delta", "com.android.vending", "com.android.vending");

        Bundle args = new Bundle();
        args.putString("packageItemTempFileName", new TempObjectWriter(app, new Gson())
                .writeTempFile(Collections.singletonMap("packageName", "com.example.delta")));
        DetailsFragment fragment = new DetailsFragment();
        fragment.setArguments(args);
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        host.show(fragment);
        RecyclerView list = fragment.binding.recyclerView;
        ApksViewModelTest.until(() -> list.getAdapter().getItemCount() > 10);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        boolean shown = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView value = list.getChildAt(i).findViewById(R.id.value);
            shown |= value != null && "com.example.delta".contentEquals(value.getText());
        }
        assertTrue(shown);

        File csv = new File(dir, "details.csv");
        new ExportCallback(fragment, 2).onActivityResult(Uri.fromFile(csv));
        String text = new String(Files.readAllBytes(csv.toPath()));
        assertTrue(text.contains("\"com.example.delta\""));
        assertTrue(text.contains("android.permission.CAMERA"));
        assertEquals(R.string.csv_written, DialogHelper.tertiaryEvents.getValue());
    }
}
