/*
 * Drives the dashboard's Activities tab under Robolectric, with one package that exists only in
 * the shadow package manager and has two exported activities. The setup reaches the tab the way a
 * user does and keeps the tab's fragment in a field. The helpers read the tab's item list from its
 * view model and force the RecyclerView to lay out a chosen position, so each test can compare
 * what is shown with the list behind it. One test expands and collapses a package row; the other
 * opens an activity and pins a shortcut to it through the fragment's menu handler.
 */
package activitytab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModelTest.waitFor;

import android.app.Application;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.list.BindingVariable;
import keystore.StandInKeyStoreProvider;
import normemex.packagemanager.presentation.activities.MainActivity;
import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment;
import normemex.packagemanager.presentation.fragments.dashboard.MainActivityScreensKt;
import normemex.packagemanager.presentation.dialogs.models.MenuItemModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityFragmentTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private ActivityFragment fragment;

    @Before
    public void showPage() throws Exception {
        // The key store provider is installed first, before MainActivity is built below.
        StandInKeyStoreProvider.install();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Notes";
        info.applicationInfo.enabled = true;
        // Two activities, MainActivity and EditActivity, give the count of 2 the package row shows
        // and the two rows that expanding it inserts.
        info.activities = new ActivityInfo[2];
        for (int i = 0; i < 2; i++) {
            ActivityInfo activity = new ActivityInfo();
            activity.name = "com.example.notes." + (i == 0 ? "MainActivity" : "EditActivity");
            activity.packageName = info.packageName;
            activity.applicationInfo = info.applicationInfo;
            activity.enabled = true;
            activity.exported = true;
            info.activities[i] = activity;
        }
        // Registering the package with the shadow package manager is what makes it appear in the
        // dashboard's list.
        shadowOf(context.getPackageManager()).installPackage(info);
        // A NetworkStatsManager with no service behind it is registered, because Robolectric
        // serves none.
        shadowOf(context).setSystemService(Context.NETWORK_STATS_SERVICE, new NetworkStatsManager(context, null));
        // As a user gets there: Accept, the dashboard's count once the apps have loaded, then the
        // Activities tab.
        DashboardFragment dashboard = MainActivityScreensKt.acceptAgreement(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Waits for the subtitle to start with "Packages: ", so the tab is opened on a list that
        // has finished loading.
        MainActivityScreensKt.idleUntil(() -> String.valueOf(dashboard.binding.toolbar.getSubtitle()).startsWith("Packages: "));
        ((ViewGroup) dashboard.binding.bottomNav.getChildAt(0)).getChildAt(1).performClick();
        // Both the fragment tagged f1 and its view must exist before the fragment's binding and
        // view model are read.
        MainActivityScreensKt.idleUntil(() -> dashboard.getChildFragmentManager().findFragmentByTag("f1") != null
                && dashboard.getChildFragmentManager().findFragmentByTag("f1").getView() != null);
        fragment = (ActivityFragment) dashboard.getChildFragmentManager().findFragmentByTag("f1");
        // The list fills after the tab opens, so setup also waits until the notes package has its
        // own row.
        waitFor(() -> row("com.example.notes") >= 0);
    }

    /**
     * Read fresh on each call, so a size taken before a click and one taken after it each show the
     * list at that moment.
     */
    private List<BindingVariable> items() {
        return fragment.getViewModel().navigator.getItems();
    }

    /**
     * Returns the index of the PackageItem with a matching package name, or -1, skipping activity
     * rows. For example, with the notes row at 0 and expanded, its activity rows sit at 1 and 2
     * and are passed over.
     */
    private int row(String packageName) {
        for (int i = 0; i < items().size(); i++) {
            if (items().get(i) instanceof PackageItem && ((PackageItem) items().get(i)).pkg.getPackageName().equals(packageName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Runs pending main-looper work, scrolls, then measures and lays out at a fixed 1080 by 1920,
     * so that a view holder exists for the position; findViewHolderForAdapterPosition gives null
     * for positions that are not laid out.
     */
    private View shown(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment.binding.recyclerView;
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Slot is 1-based, so slot 2 reads child 1 of the row; a child that is not a TextView gives
     * null instead of throwing.
     */
    private String textOf(View row, int slot) {
        return ((android.view.ViewGroup) row).getChildAt(slot - 1) instanceof TextView
                ? ((TextView) ((android.view.ViewGroup) row).getChildAt(slot - 1)).getText().toString() : null;
    }

    @Test
    public void listsPackagesAndExpandsAndCollapsesTheirActivities() {
        int position = row("com.example.notes");
        View packageRow = shown(position);
        assertEquals("Notes", textOf(packageRow, 2));
        assertEquals("com.example.notes", textOf(packageRow, 3));
        assertEquals("Activities 2", textOf(packageRow, 4));
        int before = items().size();
        // The arrow is the row's fifth child; its drawable is kept to show later that expanding
        // swaps it.
        Object collapsedArrow = ((android.widget.ImageView) ((android.view.ViewGroup) packageRow).getChildAt(4)).getDrawable();

        // Expanding inserts one ActivityItem per activity directly after the package row, so the
        // size grows by exactly 2.
        packageRow.performClick();
        assertEquals(before + 2, items().size());
        View activityRow = shown(position + 1);
        assertTrue(textOf(activityRow, 3).startsWith("com.example.notes."));
        // Both inserted rows are activity rows: position + 1 is shown above and position + 2 is
        // checked here.
        assertTrue(items().get(position + 2) instanceof ActivityItem);
        assertNotEquals(collapsedArrow, ((android.widget.ImageView) ((android.view.ViewGroup) shown(position)).getChildAt(4)).getDrawable());

        // A second click on the same row removes the inserted rows again, back to the size before
        // expanding.
        shown(position).performClick();
        assertEquals(before, items().size());
    }

    @Test
    public void opensAnActivityAndPinsAShortcutToIt() throws Exception {
        int position = row("com.example.notes");
        shown(position).performClick();
        // The first activity row sits directly below the expanded package row.
        ActivityItem activity = (ActivityItem) items().get(position + 1);

        // Calls the menu handler directly with the Launch entry carrying this activity item,
        // without opening a menu.
        fragment.onMenuItemClicked(new MenuItemModel(2131296565, "Launch", 2131230936, activity, 0, 16, null));
        Intent launch = shadowOf(context).getNextStartedActivity();
        // The started intent's component class name is compared with the value the activity item
        // returns from getPackageName.
        assertEquals(activity.activity.getPackageName(), launch.getComponent().getClassName());

        ShortcutManager shortcuts = context.getSystemService(ShortcutManager.class);
        // Pinning is declared supported, so the shortcut request can go through.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true);
        fragment.onMenuItemClicked(new MenuItemModel(2131296428, "Shortcut", 2131230895, activity, 0, 16, null));
        // The pin can land after the click returns, so the test waits for exactly one pinned
        // shortcut.
        waitFor(() -> shortcuts.getPinnedShortcuts().size() == 1);
        assertEquals(activity.activity.getPackageName(),
                shortcuts.getPinnedShortcuts().get(0).getIntent().getComponent().getClassName());
    }
}
