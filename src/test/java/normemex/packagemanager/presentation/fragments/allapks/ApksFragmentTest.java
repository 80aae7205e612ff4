/*
 * Drives ApksFragment as the navigation graph opens it inside HostActivity, with all-files access
 * granted and a sample APK copied into the storage root's Download folder. After the scan
 * finishes, setup hands the file to ApkRepository itself and waits for the single row, so each
 * test starts with exactly one listed file. The tests read that row both from the adapter and from
 * laid-out views. They check the size line under a size sort, long-press selection with its action
 * mode, sharing, confirmed deletion, and navigation to the details destination.
 */
package normemex.packagemanager.presentation.fragments.allapks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.bridedex.ApkRepository;
import app.di.ComponentImpl;
import app.di.DialogHelper;
import apks.coroutines.FilePackageListItem;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import normemex.packagemanager.R;
import normemex.packagemanager.domain.model.FilePackage;
import normemex.packagemanager.domain.model.SortFile;
import normemex.packagemanager.presentation.dialogs.models.MenuItemModel;
import normemex.packagemanager.utils.LoadingState;
import normemex.packagemanager.presentation.fragments.HostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApksFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ApksFragment fragment;
    private NavController nav;
    private File apk;

    /** The screen as the nav graph opens it, with storage access and the sample APK found by the scan. */
    @Before
    public void open() throws Exception {
        // The extra external dir and the all-files app-op are set before the fragment opens, so
        // they are in place when it starts its scan.
        ShadowEnvironment.addExternalDir("storage");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The external files dir lies at <root>/Android/data/<package>/files, so four parents up
        // is the storage root.
        File root = app.getExternalFilesDir(null).getParentFile().getParentFile().getParentFile().getParentFile();
        new File(root, "Download").mkdirs();
        // The source path is relative to the working directory. Files.copy without options throws
        // if Download/sample.apk already exists.
        apk = Files.copy(Paths.get("src/test/resources/apk/sample.apk"), new File(root, "Download/sample.apk").toPath()).toFile();

        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow();
        nav = host.getNavController();
        // The graph is edited before setGraph: the APK list becomes the start destination, and the
        // details destination's class becomes a plain Fragment, so navigating there creates an
        // empty fragment.
        NavGraph graph = nav.getNavInflater().inflate(R.xml.nav_graph);
        graph.setStartDestination(R.id.apksFragment);
        ((FragmentNavigator.Destination) graph.findNode(R.id.detailsFragment)).setClassName(Fragment.class.getName());
        nav.setGraph(graph, null);
        // Idling runs the pending fragment transactions, so the primary navigation fragment is the
        // ApksFragment when read on the next line.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        fragment = (ApksFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();

        // Robolectric verifies no APK signature, so the scan parses no archive: the file is handed over as the scan does.
        ApksViewModelTest.until(() -> LoadingState.LOADED.equals(fragment.getViewModel().loadingStateFlow.getValue()));
        // The repository is reached through the fragment's own view model, so the file is handed
        // to the instance that screen observes.
        ApkRepository repo = fragment.getViewModel().checkPackageFiles.store;
        PackageInfo info = app.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        FilePackage found = new FilePackage(apk.getName(), "Sample", info.packageName, info.versionName, 1L,
                app.getDrawable(android.R.drawable.sym_def_app_icon), apk.length(), apk.lastModified(), info.applicationInfo, info,
                apk, FilePackage.ADDED);
        repo.packages.add(found);
        // The emit is run blocking, so the file is on the channel before the wait for one adapter
        // row starts.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repo.getPackageChannel().emit(found, (kotlin.coroutines.Continuation) c));
        ApksViewModelTest.until(() -> fragment.getViewModel().adapter.getItemCount() == 1);
    }

    /**
     * setUp leaves exactly one row, so index 0 is always the sample file.
     */
    private FilePackageListItem row() {
        return (FilePackageListItem) fragment.getViewModel().adapter.getItems().get(0);
    }

    /** The first row's view, as the list lays it out. */
    private ViewGroup shownRow() {
        // A fixed 1080 by 1920 exact measure and layout make the RecyclerView bind its first
        // child. Calling this again after data changes rebinds that child with the new state.
        RecyclerView list = fragment.binding.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return (ViewGroup) list.getChildAt(0);
    }

    /**
     * Child positions follow the row layout as the tests use it: 2 the file name, 3 the app, 4 the
     * version, 5 the folder and 6 the size line.
     */
    private static String text(ViewGroup row, int index) {
        return ((TextView) row.getChildAt(index)).getText().toString();
    }

    @Test
    public void listsTheApkFilesFound() throws Exception {
        // The toolbar subtitle counts the files found and is updated asynchronously, hence the
        // poll.
        ApksViewModelTest.until(() -> "1 found".equals(String.valueOf(fragment.binding.toolbar.getSubtitle())));
        assertEquals(apk, row().file.getFile());
        assertEquals(1, fragment.binding.recyclerView.getAdapter().getItemCount());
        // Before a size sort is chosen, the size line at index 6 is hidden.
        assertEquals(View.GONE, shownRow().getChildAt(6).getVisibility());

        // The sort sheet's choice reaches the rows: sorted by size, each shows its size line.
        fragment.getViewModel().setSortType(SortFile.SIZE_ASC);
        // The row only carries the new sort once the sort has travelled through the model, so the
        // test polls for it. shownRow then lays the list out again, and the rebound view shows the
        // size line.
        ApksViewModelTest.until(() -> row().sortType == SortFile.SIZE_ASC);
        assertEquals(View.VISIBLE, shownRow().getChildAt(6).getVisibility());
        assertTrue(text(shownRow(), 6).startsWith("Size: "));
    }

    @Test
    public void selectsSharesAndDeletes() throws Exception {
        ViewGroup view = shownRow();
        assertEquals("sample.apk", text(view, 2));
        assertEquals("App: Sample", text(view, 3));
        assertEquals("Version: " + row().versionLabel, text(view, 4));
        assertEquals("Folder: " + apk.getParent(), text(view, 5));
        // A long click turns selection mode on and sets the row's extra flag. The action mode
        // title then counts one selected row.
        view.performLongClick();
        assertTrue(fragment.getViewModel().selectionMode);
        assertTrue(row().extra.get());
        ActionMode mode = (ActionMode) fragment.actionMode.mode;
        assertEquals("1", mode.getTitle());
        // Every row is selected: the menu without select-all.
        assertNull(mode.getMenu().findItem(2131296334));

        // The menu item is looked up by its numeric id. The click starts the chooser
        // asynchronously, so the test polls before taking the started intent, which wraps an
        // ACTION_SEND_MULTIPLE intent.
        fragment.onActionItemClicked(mode.getMenu().findItem(2131296335));
        ApksViewModelTest.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals("Share APK files", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(Intent.ACTION_SEND_MULTIPLE, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getAction());

        fragment.onActionItemClicked(mode.getMenu().findItem(2131296325));
        // The click posts a dialog model to primaryEvents; invoking its positive callback with a
        // new Dialog acts as if the positive button were pressed.
        DialogHelper.primaryEvents.getValue().getPositiveCallback().invoke(new Dialog(fragment.requireContext()));
        // Deletion finishes asynchronously: the file must be gone from disk and from the adapter.
        // After that, selection mode must be off and nothing may remain selected.
        ApksViewModelTest.until(() -> !apk.exists() && fragment.getViewModel().adapter.getItemCount() == 0);
        assertFalse(fragment.getViewModel().selectionMode);
        assertTrue(fragment.getViewModel().selectedItems.isEmpty());
    }

    @Test
    public void opensTheDetailsOfAFile() {
        // The menu model carries the row as its payload. Because the details destination is a
        // plain Fragment in this graph, only the destination id and the packageFileItem argument,
        // the APK File itself, are checked.
        fragment.onMenuItemClicked(new MenuItemModel(2131296514, "", 0, row(), 0));
        assertEquals(R.id.detailsFragment, nav.getCurrentDestination().getId());
        assertEquals(apk, nav.getCurrentBackStackEntry().getArguments().getSerializable("packageFileItem"));
    }
}
