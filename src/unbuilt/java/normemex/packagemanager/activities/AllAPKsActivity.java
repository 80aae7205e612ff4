/*
 * Lists every APK file found under the resolved root of each app-specific external storage volume,
 * newest first. loadRoot loads rootDir only to run the scan, as scanDirectory ignores its argument
 * and walks each volume through scanApkFiles; since currentDir is never recorded, back leaves the
 * screen and resumes do not reload.
 */
package normemex.packagemanager.activities;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.common.models.FileItem;

import java.io.File;
import java.util.Collections;

import normemex.packagemanager.R;
import normemex.packagemanager.util.storageOperation.action.StoragePaths;

public class AllAPKsActivity extends APKManagerActivity {

  /**
   * Recurses into directories and keeps files whose names end in ".apk" ignoring case; an
   * exception ends only the current subtree, so its siblings are still scanned.
   */
  private void scanApkFiles(File file) {
    try {
      if (file.exists()) {
        if (file.isDirectory()) {
          file.listFiles();
          String[] children = file.list();
          if (children != null && children.length > 0) {
            for (String child : children) {
              scanApkFiles(new File(file, child));
            }
          }
        } else if (file.getName().toLowerCase().endsWith(
            ".apk".toLowerCase())) {
          String name = file.getName();
          String path = file.getPath();
          String date = String.valueOf(file.lastModified());
          apkItems.add(new FileItem(name, path, false, null, date, apkIcon));
        }
      }
    } catch (Exception ignored) {
    }
  }

  @Override
  public void loadRoot() {
    loadDirectory(rootDir);
  }

  @Override
  public void scanDirectory(File file) {
    // One entry per storage volume.
    File[] paths = ContextCompat.getExternalFilesDirs(this, null);
    if (paths.length > 0) {
      for (File path : paths) {
        String root = StoragePaths.resolvePath(path, this);
        if (root == null || root.isEmpty()) {
          // A volume that cannot be resolved is skipped; the ones that follow are still scanned.
          continue;
        }
        File rootFile = new File(root);
        scanApkFiles(rootFile);
      }
    }
    // Newest files first
    Collections.sort(apkItems, (f1, f2) -> String.valueOf(f2.lastModified)
        .compareToIgnoreCase(String.valueOf(f1.lastModified)));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set after super.onCreate, which finds titleView.
    titleView.setText(R.string.all_apk_files);
  }
}
