/*
 * Hosts the settings fragment in a test activity and checks its action grid: five items with
 * feedback first, a feedback click that posts an error when no mail app resolves, and a click on
 * the last item that posts the change-log dialog.
 */
package normemex.packagemanager.presentation.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.di.DialogHelper;
import normemex.packagemanager.R;
import normemex.packagemanager.presentation.fragments.HostActivity;
import normemex.packagemanager.presentation.fragments.allapks.ApksViewModelTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    @Test
    public void gridShowsTheActionsAndChangeLogOpensItsDialog() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        SettingsFragment fragment = new SettingsFragment();
        host.show(fragment);
        RecyclerView list = fragment.binding.recyclerView;
        // Measuring and laying out at a fixed 480x800 makes the RecyclerView bind its view
        // holders, which findViewHolderForAdapterPosition needs in order to return them.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(host.getString(R.string.settings_feedback),
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString());

        // With no app to send mail, the feedback action shows why.
        shadowOf(host.getApplication()).checkActivities(true);
        // The event is cleared first, so the assertion can only see a value posted by this click.
        DialogHelper.tertiaryEvents.setValue(null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // error_generic holds a %s placeholder; removing it leaves the fixed prefix the posted
        // message must start with.
        assertTrue(((String) DialogHelper.tertiaryEvents.getValue()).startsWith(host.getString(R.string.error_generic).replace("%s", "")));

        DialogHelper.primaryEvents.setValue(null);
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        // The change log arrives asynchronously, so the test polls until a dialog event appears.
        ApksViewModelTest.until(() -> DialogHelper.primaryEvents.getValue() != null);
        assertEquals(R.string.changelog, DialogHelper.primaryEvents.getValue().getTitle());
    }
}
