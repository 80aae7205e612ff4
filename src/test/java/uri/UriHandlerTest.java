/*
 * Checks that UriHandler turns a cache file into a content URI of the app's file provider, with
 * "/root" plus the file's canonical path as its path. It also checks that
 * OpenUriUseCase.forPackage yields a URI whose last segment names the app's own installed APK
 * file.
 */
package uri;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UriHandlerTest {
    @Test
    public void filesAndInstalledApksGetContentUrisOfTheAppsProvider() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "Foo_1.2(5).apk");
        // The file is written before conversion, so it exists when its canonical path is resolved.
        Files.write(file.toPath(), "apk".getBytes(StandardCharsets.UTF_8));
        Uri uri = new UriHandler(context).toUri(file);
        assertEquals("content", uri.getScheme());
        assertEquals("normemex.packagemanager.fileprovider", uri.getAuthority());
        assertEquals("/root" + file.getCanonicalPath(), uri.getPath());
        Uri apk = new OpenUriUseCase(context, new UriHandler(context)).forPackage(context.getPackageName());
        // Everything up to the last slash is stripped from the last segment, leaving only the file
        // name to compare with the source APK's name.
        assertEquals(new File(context.getApplicationInfo().sourceDir).getName(), apk.getLastPathSegment().replaceAll(".*/", ""));
    }
}
