/*
 * Sends the install-result broadcast that the app's receiver handles, once with status 0 and once
 * with -1. After each one it checks what DialogHelper holds: the success title in primaryEvents,
 * then a failure message in tertiaryEvents.
 */
package normemex.packagemanager.presentation.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.di.DialogHelper;
import normemex.packagemanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageInstallerReceiverTest {
    private static final String ACTION = "exampledev.packagemanager.INTENT_ACTION_PACKAGE_INSTALL";

    @Test
    public void installResultsReachTheUser() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage makes the broadcast explicit to this app. Status 0 is
        // PackageInstaller.STATUS_SUCCESS. The receiver runs only when the main looper is idled on
        // the next line.
        app.sendBroadcast(new Intent(ACTION).setPackage(app.getPackageName()).putExtra("android.content.pm.extra.STATUS", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.string.install_success, DialogHelper.primaryEvents.getValue().getTitle());

        // A confirmation request without the installer's intent cannot be started: the failure is shown.
        DialogHelper.tertiaryEvents.setValue(null);
        app.sendBroadcast(new Intent(ACTION).setPackage(app.getPackageName()).putExtra("android.content.pm.extra.STATUS", -1));
        shadowOf(Looper.getMainLooper()).idle();
        // Removing the %s placeholder leaves the fixed text of the failure string, and the
        // formatted message must start with that text.
        assertTrue(((String) DialogHelper.tertiaryEvents.getValue()).startsWith(app.getString(R.string.install_failed).replace("%s", "")));
    }
}
