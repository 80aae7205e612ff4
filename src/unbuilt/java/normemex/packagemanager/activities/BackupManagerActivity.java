/*
 * Browses the backup location chosen in preferences and lists the APK files there sorted by name.
 * onCreate swaps that location in as rootDir after the base setup, loadRoot gives up with a toast
 * when it does not exist, and scanDirectory records currentDir so back navigation, resume reloads
 * and the empty-state message refer to it.
 */
package normemex.packagemanager.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.common.models.FileItem;
import app.common.utils.FileUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import normemex.packagemanager.R;
import normemex.packagemanager.extra.Constants;
import normemex.packagemanager.extra.Preferences;

public class BackupManagerActivity extends APKManagerActivity {

  private boolean showFolders = false;

  @Override
  public void loadRoot() {
    // A missing location goes through APKManagerActivity.onBackPressed, which before any load
    // falls back to the default back behaviour.
    File file = new File(rootDir);
    if (!file.exists()) {
      FileUtils.showToast(this,
          getString(R.string.error_select_backup_location));
      super.onBackPressed();
    } else {
      loadDirectory(rootDir);
    }
  }

  @Override
  public void scanDirectory(File file) {
    if (showFolders) {
      if (!FileUtils.isSamePath(file.getPath(), rootDir) &&
          !FileUtils.isSamePath(file.getPath(), Constants.STORAGE_ROOT)) {
        displayItems.add(
            new FileItem(
                "../",
                file.getParent(),
                true,
                null,
                null,
                getResources().getDrawable(R.drawable.folder_opened_icon)
            )
        );
        parentDir = file.getParent();
      }
    }
    // Recorded before listing so onBackPressed, onResume and showEmptyState see the directory just
    // loaded.
    currentDir = file.getPath();
    // currentFiles is non-null here because LoadFilesTask only calls this after a successful
    // listing.
    Arrays.sort(currentFiles);
    Drawable folderIcon = getResources().getDrawable(R.drawable.folder_icon);
    for (File filePath : currentFiles) {
      if (filePath.isDirectory()) {
        if (showFolders) {
          displayItems.add(
              new FileItem(
                  filePath.getName(),
                  filePath.getPath(),
                  false,
                  null,
                  null,
                  folderIcon
              )
          );
        }
      } else {
        String filename = filePath.getName();
        // Matches ignoring case, so "App.APK" counts.
        if (filename.toLowerCase().endsWith(".apk".toLowerCase())) {
          apkItems.add(
              new FileItem(
                  filePath.getName(),
                  filePath.getPath(),
                  false,
                  null,
                  null,
                  apkIcon
              )
          );
        }
      }
    }
    if (!displayItems.isEmpty()) {
      Collections.sort(displayItems, (f1, f2) -> String.valueOf(f1.name)
          .compareToIgnoreCase(String.valueOf(f2.name)));
    }
    // Sorted by name ignoring case, e.g. "b.apk" before "C.apk"; LoadFilesTask appends them to
    // displayItems in this order.
    if (!apkItems.isEmpty()) {
      Collections.sort(apkItems, (f1, f2) -> String.valueOf(f1.name)
          .compareToIgnoreCase(String.valueOf(f2.name)));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    titleView.setText(R.string.backup_manager_activity_title);
    // Read here, after the base onCreate set the storage-root default and before onPostCreate
    // calls loadRoot.
    rootDir = Preferences
        .getInstance(this).getBackupLocation();
    parentDir = rootDir;
  }
}
