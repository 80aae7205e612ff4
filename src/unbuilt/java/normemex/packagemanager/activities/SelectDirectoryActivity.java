/*
 * Lets the user walk the device's storage, starting from a list of volume roots, and save one
 * directory as the backup path. onPostCreate checks permission and shows the volume list, and a
 * tapped folder is loaded by LoadDirectoryTask, which lists it off the main thread through
 * listDirectory and then hands the result to showEntries. The fields folders, files, currentFiles
 * and currentPath are shared by the task, the list code and the click handlers, and currentPath
 * set to null marks the volume list. Pressing select stores currentPath in AppPreferences once
 * storage access for it is granted.
 */
package normemex.packagemanager.activities;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import common.base.adapter.FileAdapter;
import common.base.adapter.RecyclerItemTouchListener;
import common.base.dialog.LoadingDialog;
import common.base.callback.PermissionCallback;
import common.base.model.FileItem;
import common.base.util.FileUtils;
import common.base.helper.strings.StringHelper;
import common.base.helper.storage.access.StorageAccessHelper;
import common.base.helper.storage.listener.StorageAccessCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import normemex.packagemanager.R;
import normemex.packagemanager.extra.AppPreferences;
import normemex.packagemanager.extra.Constants;

public class SelectDirectoryActivity extends AppCompatActivity {

	static {
		// Runs once when the class loads, so every instance can inflate vector drawables from
		// resources.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	protected TextView toolbarTitle;

	protected String backupRootPath;
	/**
	 * Null while the volume list is shown; onResume, onBackPressed and confirmSelection branch on
	 * it.
	 */
	protected String currentPath;

	/**
	 * Backs the adapter: after a directory load it holds the optional "../" entry and the
	 * subfolders, then the files, so a tapped position indexes into it.
	 */
	protected List<FileItem> folders;
	protected List<FileItem> files;
	private List<FileItem> storageRoots;

	/**
	 * Filled by the task just before listDirectory, which sorts and walks it and so needs it
	 * non-null.
	 */
	protected File[] currentFiles;

	/**
	 * Set in onCreate and cleared after the first onResume, so the first resume does not load data
	 * that onPostCreate already loads.
	 */
	private boolean justCreated = false;

	private RelativeLayout notFoundLayout;
	protected TextView errorMessage;

	private RecyclerView recyclerView;
	private Button selectButton;

	private PermissionCallback permissionCallback;

	protected Drawable fileIcon;
	protected Drawable folderIcon;

	private void setPermissionCallback(PermissionCallback callback) {
		permissionCallback = callback;
	}

	private void showStorageRoots() {
		// Without full storage access the select button is hidden while the volumes are listed.
		if (!FileUtils.hasStorageAccess())
			selectButton.setVisibility(View.GONE);
		loadStorageRoots();
		currentPath = null;
		showEntries(storageRoots);
	}

	private void loadDirectory(String path) {

		// if custom directory not configured, browse in root directory
		if (backupRootPath == null || backupRootPath.isEmpty())
			backupRootPath = Constants.ROOT_PATH;

		new LoadDirectoryTask().execute(path);
	}

	private void loadStorageRoots() {
		storageRoots = new ArrayList<>();
		File[] roots = ContextCompat.getExternalFilesDirs(this, null);
		if (roots.length > 0) {
			for (File root : roots) {
				// climb from the app-specific directory up to the volume root
				for (int i = 0; i < 4; ++i) {
					if (root.getParentFile() != null)
						root = root.getParentFile();
				}

				storageRoots.add(new FileItem(root.getName(), root.getPath(), false, null, null, folderIcon));
			}
		}
	}

	/**
	 * Saves and closes only when a real path already has access; otherwise it asks for access, and
	 * the grant callback calls this method again so the check passes on the second run.
	 */
	private void confirmSelection() {
		boolean granted = false;

		// Access is only checked for a real path, so at the volume list a press on select falls
		// through to the toast that asks for a directory.
		if (currentPath != null && new StorageAccessHelper(this).isAccessGranted(new File(currentPath)))
			granted = true;

		if (granted) {
			AppPreferences.getInstance(this).setBackupPath(currentPath);
			finish();
		} else if (currentPath == null) {
			FileUtils.showToast(this, StringHelper.getString(R.string.select_storage_directory));
		} else {
			new StorageAccessHelper(this).requestAccess(new File(currentPath), new StorageAccessCallback() {
				@Override
				public void onGranted() { confirmSelection();
				}

				@Override
				public void onDenied() {
					FileUtils.showToast(SelectDirectoryActivity.this, StringHelper.getString(R.string.select_storage_directory));
					confirmSelection();
				}
				@Override
				public void onCancelled() { }
			});
		}
	}

	private void showEntries(List<FileItem> fileEntities) {

		// Copies into a new list, so passing folders itself is fine; the layout manager and
		// adapter are rebuilt on every call.
		folders = new ArrayList<>();
		folders.addAll(fileEntities);

		updateEmptyState(fileEntities.isEmpty());

		recyclerView.setLayoutManager(new LinearLayoutManager(SelectDirectoryActivity.this));
		FileAdapter adapter = new FileAdapter(folders);
		recyclerView.setAdapter(adapter);
	}

	private void updateEmptyState(boolean empty) {
		notFoundLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
		if (empty)
			errorMessage.setText(R.string.apk_not_found);
		recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
	}

	public void listDirectory(File rootPath) {
        // The "../" entry is left out at the configured root and at Constants.ROOT_PATH, so the
        // list never climbs above them; a tap on it is routed to onBackPressed.
        if (!FileUtils.isSamePath(rootPath.getPath(), backupRootPath) && !FileUtils.isSamePath(rootPath.getPath(), Constants.ROOT_PATH)) {
			// add leading '../' for traveling to parent directory
    		folders.add(new FileItem("../", rootPath.getParent(), true, null, null, getResources().getDrawable( R.drawable.folder_opened_icon)));
        }

        currentPath = rootPath.getPath();

		// The final order comes from the two name sorts below; "../" is sorted with the folders,
		// and its leading '.' sorts ahead of digits and letters.
		Arrays.sort(currentFiles);

		for (File file : currentFiles) {
			// filter directory
			if (file.isDirectory())
				folders.add(new FileItem(file.getName(), file.getPath(), false, null, null, folderIcon));
			else
				files.add(new FileItem(file.getName(), file.getPath(), false, null, null, fileIcon));
		}

		Collections.sort(folders,
				(file1, file2) -> String.valueOf(file1.name).compareToIgnoreCase(String.valueOf(file2.name)));

		Collections.sort(files,
				(file1, file2) -> String.valueOf(file1.name).compareToIgnoreCase(String.valueOf(file2.name)));
	}


	/**
	 * At a volume root, back returns to the volume list; at the list or a stop root it leaves the
	 * screen; otherwise it loads the parent, e.g. /storage/emulated/0/Download loads
	 * /storage/emulated/0.
	 */
	@Override
	public void onBackPressed() {
		// check if its a mount point
		if (currentPath != null && storageRoots != null && !storageRoots.isEmpty())
			for(FileItem item: storageRoots)
				if (item.path.equalsIgnoreCase(currentPath)) {
					showStorageRoots();
					return;
				}

        // back pressed, go to parent directory
    	if (currentPath == null || FileUtils.isSamePath(currentPath, backupRootPath) || FileUtils.isSamePath(currentPath, Constants.ROOT_PATH))
    		super.onBackPressed();
        else
        	loadDirectory(new File(currentPath).getParent());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		FileUtils.applyTheme(this);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_select_directory);

		justCreated = true;

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setPadding(5, 0, 0, 0);

		toolbarTitle = findViewById(R.id.toolbar_title);
		toolbarTitle.setText(R.string.select_directory_activity_title);

		notFoundLayout = findViewById(R.id.inflate_backup_not_found);
		errorMessage = findViewById(R.id.error_message);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
		toolbar.setNavigationOnClickListener(v -> finish());

		recyclerView = findViewById(R.id.backup_recycler_view);

		selectButton = findViewById(R.id.action_select);

		// fix to prevent small blinking while table refresh
		if (recyclerView.getItemAnimator() != null)
			((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

		selectButton.setOnClickListener(v -> confirmSelection());

		recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this, recyclerView, new RecyclerItemTouchListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {

				// Taps during a scroll are ignored, so stopping a fling does not open an entry.
				if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
					FileItem item = folders.get(position);

					if (item.isParent) {
						onBackPressed();
						return;
					}

					File file = new File(item.path);
					if (file.exists()) {

						// Files are listed but a tap on one does nothing; only directories load.
						if (file.isDirectory())
							loadDirectory(file.toString());
					} else
						FileUtils.showToast(SelectDirectoryActivity.this, StringHelper.getString(R.string.item_not_exist));
				}
			}

			@Override
			public void onItemLongClick(int position) { }
		}));

		fileIcon = getResources().getDrawable(R.drawable.apk_icon);
		folderIcon = getResources().getDrawable(R.drawable.folder_icon);

		// Shows the volume list once onRequestPermissionsResult reports a grant.
		setPermissionCallback(this::showStorageRoots);
	}

	@Override
	protected void onDestroy() {
		// Clears the backup flag in preferences whenever this screen is destroyed.
		AppPreferences.getInstance(SelectDirectoryActivity.this).setBackupActive(false);
		super.onDestroy();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Request code 3; the list is shown here only on the first pass and only if permission is
		// already held, otherwise the permission callback shows it.
		if (FileUtils.hasOrRequestPermission(this, null, "permission_for_backup_manager", 3) && justCreated)
			showStorageRoots();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		FileUtils.handlePermissionResult(this, requestCode, grantResults, null, permissionCallback, null);
	}

	@Override
	protected void onResume() {
		// avoid loading data onCreate, if onResume is running at first time
		if (!justCreated) {
			if (currentPath != null)
				loadDirectory(currentPath);
			else
				showStorageRoots();
		}
		justCreated = false;
		super.onResume();
	}

	@SuppressLint("StaticFieldLeak")
	class LoadDirectoryTask extends AsyncTask<String, Object, Object> {

		LoadingDialog progressDialog;

		@Override
		protected Object doInBackground(String[] params)  {

			if (params != null && params.length > 0 && params[0] != null) {

				String path = params[0];
				File rootPath = new File(path);
				// listFiles gives null for a path that is not a readable directory; the task then
				// returns false and "Access Denied" is shown.
				currentFiles = rootPath.listFiles();

				if (currentFiles != null) {
					folders = new ArrayList<>();
					files = new ArrayList<>();
					listDirectory(rootPath);

					// Files are appended after the folders as copies, so tapped positions run
					// through folders first.
					for (FileItem file : files)
						folders.add(new FileItem(file.name, file.path, false, file.description, file.extra, file.icon));

					return true;
				}
			}
			return false;

		}

		@Override
		protected void onPostExecute(Object resultObj) {

			// The empty state is set before the result is checked, so a failed load with a null
			// list shows the not-found layout as well as the toast.
			updateEmptyState((folders == null || folders.isEmpty()));

			try {
				progressDialog.dismiss();
			} catch (Exception ignored) { }

			// The result is a Boolean, so its text is compared with "false".
			if (!String.valueOf(resultObj).equals("false")) {
				if (folders != null)
					showEntries(folders);
				else
					FileUtils.showToast(SelectDirectoryActivity.this, "Access Denied");
			} else
				FileUtils.showToast(SelectDirectoryActivity.this, "Access Denied");

			super.onPostExecute(resultObj);
		}

		@Override
		protected void onPreExecute() {
			// Shown before the background work and dismissed in onPostExecute; any exception from
			// dismiss is swallowed.
			progressDialog = new LoadingDialog(SelectDirectoryActivity.this, R.string.c_please_wait, false);
			progressDialog.show();
			progressDialog.setIndeterminate(true);
			super.onPreExecute();
		}
	}
}
