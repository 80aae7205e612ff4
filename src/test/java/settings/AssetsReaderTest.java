/*
 * Reads the user agreement text and the change logs through AssetsReader from the packaged assets.
 * It checks the agreement's opening sentence and a single 1.0 change-log entry listing three
 * changes.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.List;

import app.bridedex.AssetsReader;
import normemex.packagemanager.domain.model.ChangeLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetsReaderTest {
    @Test
    public void agreementTextAndChangeLogsComeFromTheAssets() {
        // Both use cases share one reader built over the application and a plain Gson instance.
        AssetsReader config = new AssetsReader(RuntimeEnvironment.getApplication(), new Gson());
        assertTrue(new GetUserAgreementContent(config).invoke().startsWith("This app reads the list of installed apps"));
        List<ChangeLog> logs = new GetChangeLogs(config).invoke();
        assertEquals(1, logs.size());
        assertEquals("1.0", logs.get(0).getVersionName());
        assertEquals(3, logs.get(0).getChanges().size());
    }
}
