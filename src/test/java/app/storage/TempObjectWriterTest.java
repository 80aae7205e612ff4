package app.storage;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Collections;

import normemex.packagemanager.domain.model.ChangeLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Checks that TempObjectWriter stores an object as Gson JSON inside a Java-serialized String in a
 * cache file and returns that file's name.
 */
@RunWith(RobolectricTestRunner.class)
public class TempObjectWriterTest {
    @Test
    public void objectPassedToDetailsIsReadBackFromTheNamedCacheFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ChangeLog log = new ChangeLog("1.2", 5, Collections.singletonList("a"));
        String name = new TempObjectWriter(context, new Gson()).writeTempFile(log);
        // The returned name is relative to the cache dir; reading the String back and parsing it
        // with Gson must give an equal ChangeLog.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(context.getCacheDir(), name)))) {
            assertEquals(log, new Gson().fromJson((String) in.readObject(), ChangeLog.class));
        }
    }
}
