/*
 * Drives the settings view model's three actions against the Robolectric application: the feedback
 * mail, the app's store page and the change-log dialog. Each launched intent is read back with
 * getNextStartedActivity, in launch order. The dialog is read from DialogHelper's primary event
 * holder.
 */
package normemex.packagemanager.presentation.fragments.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;

import app.bridedex.AssetsReader;
import app.changelog.ChangelogDialogLambda;
import app.di.DialogHelper;
import app.inspect.PackageManagerHelper;
import dispatcher.DispatcherProvider;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import normemex.packagemanager.R;
import normemex.packagemanager.presentation.dialogs.models.MessageModel;
import settings.GetChangeLogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsViewModelTest {
    @Test
    public void feedbackMailStorePageAndChangeLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsViewModel vm = new SettingsViewModel(new DispatcherProvider(), new PackageManagerHelper(app),
                new GetChangeLogs(new AssetsReader(app, new Gson())));

        vm.sendEmail("Feedback");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // sendEmail wraps the mail intent in a chooser, so the send intent is taken from the
        // chooser's EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The recipients and subject travel as extras on the send intent, while the selector
        // carries an empty mailto URI.
        assertEquals(Uri.parse("mailto:"), mail.getSelector().getData());

        vm.launcher.openPackagePage(app.getPackageName());
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is addressed by the app's own package name, which is passed to
        // openPackagePage above.
        assertEquals(Uri.parse("market://details?id=normemex.packagemanager"), store.getData());

        // runBlocking runs the change-log lambda to completion on the test thread, so the dialog
        // event is already set when it returns. The fragment test has to poll for the same event.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ChangelogDialogLambda(vm, null));
        MessageModel dialog = DialogHelper.primaryEvents.getValue();
        assertEquals(R.string.changelog, dialog.getTitle());
        // The expected text shows the format: a "v" plus the version name on its own line, then
        // each change on a new line prefixed with "- ".
        assertEquals("v1.0\n- Lists the installed apps and their activities.\n- Finds APK files on the device storage."
                + "\n- Exports, shares and backs up apps.", dialog.getMessageString());
    }
}
