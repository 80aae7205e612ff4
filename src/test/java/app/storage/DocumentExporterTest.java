package app.storage;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import dates.DateUtilsKt;
import normemex.packagemanager.domain.model.AppSize;
import normemex.packagemanager.domain.model.NetStat;
import normemex.packagemanager.domain.model.Package;
import uri.UriHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Checks the rows DocumentExporter builds for a one-package list: a header row, then one row of
 * text values per package.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentExporterTest {
    @Test
    public void appListTableHasTheHeaderAndOneRowPerPackage() {
        Context context = RuntimeEnvironment.getApplication();
        // Received is 1500 + 0 = 1500 and sent is 500 + 2000 = 2500, so the total is 4000, shown
        // as 4 KB.
        ArrayList<NetStat> usage = new ArrayList<>(Arrays.asList(new NetStat(1, 1500, 500), new NetStat(0, 0, 2000)));
        Package pkg = new Package("Foo", "com.foo", "1.2", 5L, null, true, 1000L, 2000L, new ApplicationInfo(),
                Collections.emptyList(), Package.ADDED, new PackageInfo(), 10123, usage, new AppSize(2_500_000, 4000, 7, 9));
        ArrayList<Package> packages = new ArrayList<>(Collections.singletonList(pkg));
        List rows = new DocumentExporter(context, new UriHandler(context)).buildRows(packages);
        assertEquals(2, rows.size());
        assertEquals(Arrays.asList("Name", "Package name", "Version name", "Version code", "Pre-installed",
                "Last updated", "First installed", "UID", "Total data usage", "Received", "Sent", "Total size",
                "App size", "Data size"), rows.get(0));
        // The second timestamp, 2000, fills Last updated and the first, 1000, fills First
        // installed, both through the same date formatter.
        assertEquals(Arrays.asList("Foo", "com.foo", "1.2", "5", "true", DateUtilsKt.formatTimestampToDate(2000L),
                DateUtilsKt.formatTimestampToDate(1000L), "10123", "4 KB", "1.5 KB", "2.5 KB", "2.504 MB", "2.5 MB",
                "4 KB"), rows.get(1));
    }
}
