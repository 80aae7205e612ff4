/*
 * Base screen that lists APK files from storage in a RecyclerView and lets the user select, share
 * or delete them through a contextual action mode. loadDirectory starts LoadFilesTask, which lists
 * the directory off the UI thread, lets the subclass's scanDirectory fill apkItems, appends copies
 * to displayItems and then binds a new FileAdapter. Selection lives in selectedPaths and
 * selectedPositions: a long click opens the action mode, toggleSelection edits both lists,
 * updateActionMode syncs the menu and onDestroyActionMode clears them. The first load comes from
 * onPostCreate once the permission check passes; later resumes and update broadcasts reload
 * currentDir.
 */
package normemex.packagemanager.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.common.dialogs.MessageSheet;
import app.common.dialogs.LoadingDialog;
import app.common.fragments.ActionFragment;
import app.common.callbacks.ErrorCallback;
import app.common.callbacks.ActionListener;
import app.common.models.FileItem;
import app.common.models.ApkFile;
import app.common.adapters.FileAdapter;
import app.common.adapters.RecyclerClickListener;
import app.common.utils.FileUtils;
import app.common.callbacks.PermissionHandler;
import app.common.helpers.resources.ResourceHelper;
import app.common.helpers.storage.operations.FileOperations;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import normemex.packagemanager.R;
import normemex.packagemanager.extra.Constants;
import normemex.packagemanager.extra.Preferences;
import normemex.packagemanager.util.storageOperation.action.StorageContext;
import normemex.packagemanager.util.storageOperation.action.StorageAction;

public abstract class APKManagerActivity
    extends AppCompatActivity implements ActionMode.Callback, ActionListener, ErrorCallback {

  /**
   * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
   * unregistering a receiver that is not registered throws.
   */
  private BroadcastReceiver updateReceiver;
  /**
   * Directory at which back navigation stops and leaves the screen; subclasses may replace it
   * after the base onCreate.
   */
  protected String rootDir;
  /**
   * Stays null until a subclass's scanDirectory records it; while null, onResume skips its reload
   * and back leaves the screen.
   */
  protected String currentDir;
  /**
   * Path of the "../" entry; items whose path equals it are refused by toggleSelection and by the
   * long-click handler.
   */
  protected String parentDir;
  /**
   * Listing of the directory being loaded, set by LoadFilesTask before scanDirectory runs and
   * never null while that call runs.
   */
  protected File[] currentFiles;
  /**
   * Filled by scanDirectory; LoadFilesTask then appends a copy of each entry to displayItems.
   */
  protected List<FileItem> apkItems;
  /**
   * Backs the adapter; click positions and removeItem index straight into it, so its order must
   * match what is shown.
   */
  protected List<FileItem> displayItems;
  private ActionMode actionMode;
  private boolean selectionMode = false;
  private boolean selectionRetained = false;
  /**
   * Set in onCreate so the first onResume skips its reload while onPostCreate does the initial
   * load; onResume clears it.
   */
  private boolean pendingReload = false;
  private FileAdapter adapter;
  /**
   * Kept in step with selectedPositions; the paths drive row highlighting, the menu state, sharing
   * and deletion.
   */
  private List<String> selectedPaths = new ArrayList<>();
  private ArrayList<Integer> selectedPositions = new ArrayList<>();
  private RecyclerView recyclerView;
  private RelativeLayout emptyView;
  protected TextView errorView;
  /**
   * Menu items captured in onCreateActionMode and reshaped by updateActionMode.
   */
  private MenuItem deleteItem;
  private MenuItem shareItem;
  private MenuItem selectItem;
  protected Drawable apkIcon;
  protected TextView titleView;
  /**
   * Given the permission result by onRequestPermissionsResult; onCreate sets it to loadRoot.
   */
  private PermissionHandler permissionHandler;

  static {
    // Runs once when the class loads, before any of these screens inflates vector drawables from
    // resources.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }

  private void setPermissionHandler(PermissionHandler handler) {
    permissionHandler = handler;
  }

  /**
   * The task's constructor copies selectedPaths first, so finishing the action mode, which swaps
   * in empty lists, does not empty the deletion.
   */
  private void deleteSelected() {
    new DeleteSelectedTask(this).execute(new Boolean[0]);
    finishActionMode();
  }

  /**
   * Finishing ends in onDestroyActionMode, which resets the selection; nothing happens when no
   * action mode is open.
   */
  private void finishActionMode() {
    if (actionMode != null) {
      actionMode.setTitle(null);
      actionMode.finish();
    }
  }

  /**
   * Indexes of every adapter item except the "../" parent link, so select-all never includes it.
   */
  private List<Integer> getSelectablePositions() {
    List<FileItem> items = adapter.getItems();
    List<Integer> positions = new ArrayList<>();
    for (int i = 0; i < items.size(); i++) {
      if (!(items.get(i)).isParentLink) {
        positions.add(i);
      }
    }
    return positions;
  }

  /**
   * Its size is the count that updateActionMode and select-all compare with selectedPaths to tell
   * whether everything is selected.
   */
  private List<String> getSelectablePaths() {
    List<FileItem> items = adapter.getItems();
    List<String> paths = new ArrayList<>();
    for (FileItem item : items) {
      if (!item.isParentLink) {
        paths.add(item.path);
      }
    }
    return paths;
  }

  /**
   * Asks the file system rather than the item, so a selected path that is a directory on disk
   * hides Share.
   */
  private boolean hasDirectorySelected() {
    for (String path : selectedPaths) {
      if (new File(path).isDirectory()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Adds the item's path and position when absent and removes them when present, so tapping
   * position 2 twice leaves the selection as it was; the parent link, null adapter items and taps
   * without an action mode change nothing, but the menu is refreshed either way.
   */
  private void toggleSelection(int position) {
    String filePath = displayItems.get(position).path;
    if (!filePath.equals(parentDir) && adapter.getItem(position) != null
        && actionMode != null) {
      if (selectedPaths.contains(filePath)) {
        selectedPaths.remove(filePath);
      } else {
        selectedPaths.add(filePath);
      }
      if (selectedPositions.contains(position)) {
        // Removing the boxed value deletes the position itself; remove(int) would delete by index
        // instead.
        selectedPositions.remove(Integer.valueOf(position));
      } else {
        selectedPositions.add(position);
      }
      adapter.setSelectedPaths(selectedPaths);
    }
    updateActionMode();
  }

  /**
   * The backup screen's message also names currentDir as the backup location; the empty view and
   * the list always get opposite visibility.
   */
  private void showEmptyState(boolean show) {
    if (show) {
      StringBuilder errorText = new StringBuilder();
      boolean isBackupManager = this instanceof BackupManagerActivity;
      errorText.append(ResourceHelper.getString(
          isBackupManager ? R.string.backup_not_found : R.string.apk_not_found));
      if (isBackupManager) {
        errorText.append("\n\n")
            .append(ResourceHelper.getString(R.string.backup_location))
            .append(": ")
            .append(currentDir)
            .append("\n\n")
            .append(ResourceHelper.getString(R.string.can_change_backup_location));
      }
      errorView.setText(errorText);
    }
    emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
  }

  /**
   * Share needs at least one selection and no directories; the select item reads "deselect all"
   * when the counts match, e.g. 3 of 3, which also holds for 0 of 0; delete is hidden on the
   * all-APKs screen and when nothing is selected; the title is the selected count.
   */
  private void updateActionMode() {
    shareItem.setVisible(!selectedPaths.isEmpty() && !hasDirectorySelected());
    boolean allSelected =
        selectedPaths.size() == getSelectablePaths().size();
    selectItem.setIcon(allSelected
            ? R.drawable.check_circle_icon
            : R.drawable.uncheck_circle_icon);
    selectItem.setTitle(allSelected ? R.string.deselect_all : R.string.select_all);
    deleteItem.setVisible(
        !(this instanceof AllAPKsActivity) && !selectedPaths.isEmpty());
    if (actionMode != null) {
      String selectedCount = String.valueOf(selectedPaths.size());
      actionMode.setTitle(selectedCount);
    }
  }

  /**
   * Starts the first load; called from onPostCreate and, through permissionHandler, after a
   * permission result.
   */
  public abstract void loadRoot();

  /**
   * Runs on LoadFilesTask's background thread with currentFiles set and apkItems and displayItems
   * newly emptied; it must fill apkItems, and anything it adds to displayItems comes before the
   * APK copies.
   */
  public abstract void scanDirectory(File directory);

  @Override
  public void removeItem(int position) {
        // Does nothing without an adapter or with an empty list; otherwise the adapter is told
        // exactly which row left, so the other rows keep their views.
        if (adapter != null && displayItems.size() != 0) {
          displayItems.remove(position);
          adapter.notifyItemRemoved(position);
        }
  }

  @Override
  public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
    // Returning false tells the action mode the menu was not changed.
    return false;
  }

  @Override
  public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
    switch (item.getItemId()) {
      // Delete only asks for confirmation here; the deletion itself runs when onSearchSubmitted is
      // called.
      case R.id.bm_delete:
        new MessageSheet(this, R.layout.sheet_message, true,
            R.string.confirm, R.string.confirm_delete, 3, this).show();
        return true;
      case R.id.bm_select:
        // Anything short of everything selected becomes a full selection, and a full selection
        // becomes empty; new lists are built each time.
        if (selectedPaths.size() != getSelectablePaths().size()) {
          selectedPaths = new ArrayList<>();
          selectedPositions = new ArrayList<>();
          selectedPaths.addAll(getSelectablePaths());
          selectedPositions.addAll(getSelectablePositions());
        } else {
          selectedPaths = new ArrayList<>();
          selectedPositions = new ArrayList<>();
        }
        adapter.setSelectedPaths(selectedPaths);
        updateActionMode();
        return true;
      case R.id.bm_share:
        FileUtils.shareFiles(this, selectedPaths);
        return true;
      default:
        return false;
    }
  }

  public void loadDirectory(String directory) {
    // Each call starts a fresh LoadFilesTask, which replaces displayItems and the adapter.
    new LoadFilesTask().execute(directory);
  }

  @Override
  public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
    actionMode.getMenuInflater().inflate(R.menu.menu_bm_select, menu);
    deleteItem = menu.findItem(R.id.bm_delete);
    shareItem = menu.findItem(R.id.bm_share);
    selectItem = menu.findItem(R.id.bm_select);
    return true;
  }

  @Override
  public void onSearchQueryChanged(String newText) {
  }

  @Override
  public void onBackPressed() {
    // Back leaves the screen at the root, at the storage root or before any directory is recorded;
    // otherwise it loads the parent, e.g. .../Backups/old goes to .../Backups.
    if (currentDir == null || FileUtils.isSamePath(currentDir, rootDir) ||
        FileUtils.isSamePath(currentDir, Constants.STORAGE_ROOT)) {
      super.onBackPressed();
    } else {
      loadDirectory(new File(currentDir).getParent());
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The theme must be set before super.onCreate and setContentView so the layout inflates with
    // it.
    FileUtils.initTheme(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_apk_manager);
    pendingReload = true;
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    toolbar.setPadding(5, 0, 0, 0);
    titleView = findViewById(R.id.toolbar_title);
    // Defaults; BackupManagerActivity replaces both after this method returns.
    rootDir = parentDir = Constants.STORAGE_ROOT;
    emptyView = findViewById(R.id.inflate_backup_not_found);
    errorView = findViewById(R.id.error_message);
    // Reloads the list when another screen announces an update
    updateReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.getString("localBroadcast_purpose") != null) {
          String purpose = bundle.getString("localBroadcast_purpose");
          if (purpose != null && purpose.equals("LOCAL_BROADCAST_UPDATE")) {
            // Reuses onResume's reload of currentDir, which also closes any open selection.
            onResume();
          }
        }
      }
    };
    // The action string here and the purpose extra checked above must both match what the sender
    // puts in the intent.
    registerReceiver(updateReceiver, new IntentFilter("localBroadCastReceiver"));
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
    // The toolbar arrow closes the screen outright, unlike back, which walks up directories.
    toolbar.setNavigationOnClickListener(view -> finish());
    recyclerView = findViewById(R.id.backup_recycler_view);
    // Turning off change animations stops rows from cross-fading each time their selection
    // highlight rebinds.
    if (recyclerView.getItemAnimator() != null){
    ((SimpleItemAnimator)recyclerView.getItemAnimator())
        .setSupportsChangeAnimations(false);
    }
       recyclerView.addOnItemTouchListener(
            new RecyclerClickListener(this, recyclerView, new RecyclerClickListener.OnItemClickListener() {
              @Override
              public void onItemLongClick(int pos) {
                // Presses while the list is still scrolling are ignored; 0 is the idle scroll
                // state.
                if (recyclerView.getScrollState() != 0) {
                  return;
                }
                FileItem item = displayItems.get(pos);
                if (item.path.equals(parentDir)) {
                  return;
                }
                // The first long click starts an empty selection and the action mode; later long
                // clicks only toggle, as a tap would.
                if (!selectionMode) {
                  selectedPaths = new ArrayList<>();
                  selectedPositions = new ArrayList<>();
                  selectionMode = true;
                  if (actionMode == null) {
                    actionMode = startSupportActionMode(APKManagerActivity.this);
                  }
                }
                toggleSelection(pos);
              }

              @Override
              public void onItemClick(View view, int pos) {
                if (recyclerView.getScrollState() != 0) {
                  return;
                }
                // In selection mode a tap toggles; otherwise directories open in place and files
                // open ActionFragment with the item's name, path and list position.
                if (selectionMode) {
                  toggleSelection(pos);
                } else {
                  File selectedFile = new File(displayItems.get(pos).path);
                  if (selectedFile.isDirectory()) {
                    loadDirectory(selectedFile.toString());
                  } else {
                    ActionFragment actionFragment = new ActionFragment();
                    Bundle args = new Bundle();
                    args.putInt("action_fragment_for", 3);
                    args.putString("packageName", displayItems.get(pos).name);
                    args.putString("actPackageName", displayItems.get(pos).path);
                    args.putInt("listPosition", pos);
                    actionFragment.setArguments(args);
                    actionFragment.show(getSupportFragmentManager(), actionFragment.getTag());
                  }
                }
              }
            })
        );
        // Loaded before any scan, since both subclasses attach this icon to every APK item they
        // create.
        apkIcon = getResources().getDrawable(R.drawable.apk_icon);
        setPermissionHandler(this::loadRoot);
  }

  @Override
  protected void onDestroy() {
    Preferences.getInstance(this).setActive(false);
    unregisterReceiver(updateReceiver);
    super.onDestroy();
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // The root loads here only on first creation and when permission is already held; otherwise
    // loading waits for onRequestPermissionsResult.
    if (FileUtils.checkPermission(this, null, "permission_for_backup_manager",
        3) && pendingReload) {
      loadRoot();
    }
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    FileUtils.handlePermissionResult(this, requestCode, grantResults,
        null, permissionHandler, null);
  }

  @Override
  protected void onResume() {
    // Later resumes reload the recorded directory; the first resume is skipped because
    // onPostCreate has already started the load.
    if (currentDir != null && !pendingReload) {
      loadDirectory(currentDir);
    }
    // Any open selection is closed on every resume, since the reload builds a new list that its
    // positions would not match.
    finishActionMode();
    pendingReload = false;
    super.onResume();
  }

  @Override
  public void onDestroyActionMode(ActionMode actionMode) {
    // Replaces both lists with new ones and clears the adapter's highlighting.
    this.actionMode = null;
    selectionMode = false;
    selectedPaths = new ArrayList<>();
    selectedPositions = new ArrayList<>();
    if (!selectionRetained) {
      adapter.setSelectedPaths(new ArrayList<>());
    }
  }

  @Override
  public void onSearchSubmitted(String query) {
    deleteSelected();
  }

  /**
   * Reads a directory off the UI thread into the activity's fields, then on the UI thread shows
   * either the list or the empty view; the result is the string "true" or "false".
   */
  @SuppressLint("StaticFieldLeak")
  class LoadFilesTask extends AsyncTask<String, Object, Object> {
    LoadingDialog progressDialog;

    @Override
    protected Object doInBackground(String[] arr) {
      // No path to load gives "false", which ends in the "Access Denied" toast.
      if (arr == null || arr.length <= 0 || arr[0] == null) {
        return "false";
      }
      String dir = arr[0];
      File file = new File(dir);
      // Null for a path that is not a readable directory; the previous displayItems then stay and
      // the result is "false".
      currentFiles = file.listFiles();
      if (currentFiles != null) {
        // Fresh lists each time, so scanDirectory starts from empty.
        displayItems = new ArrayList<>();
        apkItems = new ArrayList<>();
        scanDirectory(file);
        for (FileItem item : apkItems) {
          displayItems.add(new FileItem(item.name, item.path, false, item.description,
              item.lastModified, item.icon));
        }
        return "true";
      }
      return "false";
    }

    @Override
    protected void onPostExecute(Object success) {
      // An empty or missing list shows the empty view instead of the RecyclerView.
      if (displayItems == null || displayItems.isEmpty()) {
        showEmptyState(true);
      } else {
        showEmptyState(false);
      }
      try {
        progressDialog.dismiss();
      } catch (Exception ignored) {
      }
      // Only a successful load binds a new layout manager and adapter over the new displayItems.
      if (!String.valueOf(success).equals("false") && displayItems != null) {
        recyclerView.setLayoutManager(new LinearLayoutManager(APKManagerActivity.this));
        adapter = new FileAdapter(displayItems);
        recyclerView.setAdapter(adapter);
      } else {
        FileUtils.showToast(APKManagerActivity.this, "Access Denied");
      }
      super.onPostExecute(success);
    }

    @Override
    protected void onPreExecute() {
      progressDialog = new LoadingDialog(APKManagerActivity.this,
          R.string.c_please_wait, false);
      progressDialog.show();
      progressDialog.setIndeterminate(true);
      super.onPreExecute();
    }
  }

  @SuppressLint("StaticFieldLeak")
  class DeleteSelectedTask extends AsyncTask<Boolean, Object, Boolean> {
    private final Context context;
    private List<String> pathsToDelete;

    DeleteSelectedTask(Context context) {
      this.context = context;
      pathsToDelete = new ArrayList<>();
      // Copied here so later changes to the selection do not reach the task.
      pathsToDelete.addAll(selectedPaths);
    }

    @Override
    protected Boolean doInBackground(Boolean... params) {
      List<ApkFile> apkFiles = new ArrayList<>();
      // Collects the displayed items whose paths were selected, in display order.
      for (int i = 0; i < displayItems.size(); i++) {
        if (pathsToDelete.contains(displayItems.get(i).path)) {
          apkFiles.add(new ApkFile(new File(displayItems.get(i).path)));
        }
      }
      ApkFile[] apkFileArray = new ApkFile[apkFiles.size()];
      for (int i = 0; i < apkFiles.size(); i++) {
        apkFileArray[i] = apkFiles.get(i);
      }
      try {
        StorageAction action = new StorageAction();
        StorageContext storageContext = new StorageContext(context);
        // All files go in one operation rooted at the first file's parent directory; any exception
        // from these steps is swallowed and the task returns null.
        File parentDir = apkFileArray[0].getFile().getParentFile();
        Objects.requireNonNull(parentDir);
        action.perform(storageContext, FileOperations.buildOperation(parentDir, apkFileArray));
      } catch (Exception ignored) {
      }
      return null;
    }
  }
}
