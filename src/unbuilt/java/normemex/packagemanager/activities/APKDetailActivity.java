/*
 * Shows the details of an APK file or an installed package, reached either by a package name extra
 * or by a shared file. onCreate builds the toolbar and, once the storage permission check passes,
 * calls startTask, which runs initViews and then DetailLoadTask. The task parses the launching
 * intent and fills the shared appInfo field off the main thread. Its result either fills the
 * detail views, shows an error-report sheet, or shows a toast and closes the activity. initViews
 * must run before the task, because the task uses the loading dialog and the fresh AppInfo that it
 * creates.
 */
package normemex.packagemanager.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import shared.common.adapter.DetailAdapter;
import shared.common.dialog.LoadingDialog;
import shared.common.dialog.MessageSheet;
import shared.common.callback.ErrorCallback;
import shared.common.callback.TaskCallback;
import shared.common.model.AppInfo;
import shared.common.util.AppUtils;
import shared.common.util.FileUtils;
import shared.common.util.IntentUtils;

import java.io.File;

import normemex.packagemanager.R;
import normemex.packagemanager.extra.PrefsManager;

/**
 * Acts as its own TaskCallback, so permission handling can start loading, and as its own
 * ErrorCallback, so the report sheet can trigger onReport.
 */
public class APKDetailActivity extends AppCompatActivity implements TaskCallback, ErrorCallback {

	private LoadingDialog loadingDialog;
	private RecyclerView detailList;
	private AppInfo appInfo;
	/**
	 * True when the launching intent carries the selfIntent extra; it hides the home menu entry.
	 */
	private boolean selfIntent;
	/**
	 * Set only once the options menu is created, so it can still be null when loading finishes.
	 */
	private MenuItem exportItem;

	// Allow vector drawables to be loaded from resources
	static {
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	@Override
	public void startTask() {
		initViews();
		// The current intent is passed as the task's only parameter.
		new DetailLoadTask().execute(getIntent());
	}

	@Override
	public void onInfo(String info) {
	}

	@SuppressLint("StaticFieldLeak")
	class DetailLoadTask extends AsyncTask<Intent, AppInfo, AppInfo> {

		@Override
		protected AppInfo doInBackground(Intent... params) {
			// With no usable intent the failure is written into the AppInfo that initViews
			// created, so onPostExecute still gets a non-null result.
			if (params != null && params.length > 0 && params[0] != null) {
				// parseIntent replaces nothing; it mutates and returns the same appInfo field.
				appInfo = parseIntent(params[0]);
				// Extra details are filled in only for a parsed input; a failed parse returns with
				// its message set.
				if (!appInfo.isFailed()) {
					AppUtils.fillAppInfo(APKDetailActivity.this, appInfo);
					return appInfo;
				}
			} else {
				appInfo.setFailed(true);
				appInfo.setMessage("Invalid Intent Data");
			}
			return appInfo;
		}

		@Override
		protected void onPreExecute() {
			loadingDialog.show();
			loadingDialog.setCancelable(true);
			super.onPreExecute();
		}

		@Override
		public void onPostExecute(AppInfo appInfo) {
			// Reportable failures, meaning a sent file whose path is unusable or is not an .apk,
			// offer a report. Every other failure shows a toast and exits.
			if (appInfo.isFailed()) {
				if (appInfo.isReportable()) {
					showReportSheet(appInfo.getMessage());
				} else {
					showExceptionAndExit(appInfo.getMessage());
				}
			} else {
				findViewById(R.id.detail_layout).setVisibility(View.VISIBLE);
				if (appInfo.getItems() != null) {
					DetailAdapter adapter = new DetailAdapter(appInfo.getItems(), detailList);
					// Tapping a row copies that row's label and value text to the clipboard.
					adapter.setOnItemClickListener((itemView, position) -> {
						String pointText = ((TextView) itemView.findViewById(R.id.itemPoint)).getText().toString();
						String descriptionText = ((TextView) itemView.findViewById(R.id.itemDetail)).getText().toString();
						FileUtils.copyToClipboard(APKDetailActivity.this, pointText, descriptionText);
					});
					detailList.setAdapter(adapter);
				}
				if (appInfo.getIcon() != null) {
					((ImageView) findViewById(R.id.app_detail_icon)).setImageDrawable(appInfo.getIcon());
				}
				// The icon-export menu entry is visible only when an icon was loaded.
				if (exportItem != null) {
					exportItem.setVisible(appInfo.getIcon() != null);
				}
				((TextView) findViewById(R.id.app_detail_name)).setText(appInfo.getName() != null ? appInfo.getName() : appInfo.getLabel());
				TextView packageName = findViewById(R.id.app_detail_package);
				if (appInfo.getPackageName() != null) {
					packageName.setText(appInfo.getPackageName());
				}
				// Action one, which opens app settings, appears only for an app that has no launch
				// intent. Action two, the manifest viewer, appears for any app, and action three,
				// which also opens settings, appears for anything that is not an app.
				findViewById(R.id.action_one).setVisibility(appInfo.isApp() && appInfo.getLaunchIntent() == null ? View.VISIBLE : View.GONE);
				findViewById(R.id.action_two).setVisibility(appInfo.isApp() ? View.VISIBLE : View.GONE);
				findViewById(R.id.action_three).setVisibility(appInfo.isApp() ? View.GONE : View.VISIBLE);
				View.OnClickListener andListener = view -> AppUtils.openAppSettings(APKDetailActivity.this, appInfo.getPackageName());
				findViewById(R.id.action_one).setOnClickListener(andListener);
				findViewById(R.id.action_two).setOnClickListener(view -> new MessageSheet(APKDetailActivity.this, R.layout.sheet_menifest, true, R.string.manifest_file, appInfo, 5).show());
				findViewById(R.id.action_three).setOnClickListener(andListener);
			}
			// Exceptions from dismissing are ignored so that a dialog whose window is already gone
			// cannot crash the activity.
			try {
				loadingDialog.dismiss();
			} catch (Exception ignored) {
			}
		}

	}

	private void initViews() {
		loadingDialog = new LoadingDialog(this, R.string.analyze_app, false);
		appInfo = new AppInfo();
		detailList = findViewById(R.id.app_details);
		// Turning off change animations stops rows from flashing when the adapter updates them.
		if (detailList.getItemAnimator() != null) {
			((SimpleItemAnimator) detailList.getItemAnimator()).setSupportsChangeAnimations(false);
		}
		detailList.setLayoutManager(new LinearLayoutManager(this));
	}

	/**
	 * The package-name extra takes priority over any shared file. Any non-empty message marks the
	 * result as failed, so each error branch only needs to set that message.
	 */
	private AppInfo parseIntent(Intent intent) {
		String messageReport, intentType = intent.getType() != null ? intent.getType() : null;
		messageReport = "";
		String packageName = intent.getStringExtra("pass_package_name");
		if (packageName != null) {
			appInfo.setFailed(false);
			appInfo.setPackageName(packageName);
		} else if (intentType != null && !intentType.isEmpty()) {
			if (Intent.ACTION_SEND.equals(intent.getAction())) {
				String filePath = IntentUtils.getFilePathFromIntent(this, intent);
				// A type such as text/plain is rejected, while application/zip passes because it
				// contains "application/". The extension check below then decides whether the file
				// is accepted.
				if (!intentType.equals("application/vnd.android.package-archive") && !intentType.contains("application/") && !intentType.contains("*/*")) {
					messageReport = "Invalid Data Type";
				} else if (filePath != null && new File(filePath).isFile()) {
					// Extensions are compared without regard to case, so a file named App.APK is
					// accepted.
					if ("apk".toLowerCase().equals(FileUtils.getExtension(filePath).toLowerCase())) {
						appInfo.setFailed(false);
						appInfo.setPath(filePath);
						appInfo.setFileName(new File(filePath).getName());
					} else {
						appInfo.setReportable(true);
						messageReport = "Invalid File Path";
					}
				} else {
					appInfo.setReportable(true);
					messageReport = "Invalid File Path";
				}
			} else {
				messageReport = "Invalid Action Data";
			}
		} else {
			messageReport = "Invalid Launching Method.\n\nYou can't access this activity directly without valid APK file path.";
		}
		if (!messageReport.isEmpty()) {
			appInfo.setFailed(true);
			appInfo.setMessage(messageReport);
		}
		return appInfo;
	}

	/**
	 * Builds the plain-text error report with device and build fields, the launching intent and a
	 * timestamp. The app version code is added only if the package lookup succeeds.
	 */
	private String buildErrorReport(String reportMessage) {
		String report = getString(R.string.error).toUpperCase() + ": " + reportMessage + "\n\n" + getString(R.string.send_following_report) + ":\n\n" +
				"Manufacturer: " + Build.MANUFACTURER + "\n" + "Brand: " + Build.BRAND + "\n" + "Model: " + Build.MODEL + "\n" +
				"OS: " + Build.VERSION.RELEASE + "\n" + "Firmware: " + Build.VERSION.INCREMENTAL + "\n" + "GetIntent: " + getIntent().toString() + "\n" +
				"TimeStamp: " + AppUtils.formatTimestamp(System.currentTimeMillis());
		try {
			report += "\nAppVersion: " + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (Exception ignored) {
		}
		return report;
	}

	private void sendFeedback(Intent intent) {
		// push() creates a new unique child for each report, so earlier feedback entries are never
		// overwritten.
		DatabaseReference feedRef = FirebaseDatabase.getInstance().getReference(
				"PackageManagerURIFeedBack").push().child("");
		feedRef.child("Manufacturer").setValue(Build.MANUFACTURER);
		feedRef.child("Brand").setValue(Build.BRAND);
		feedRef.child("Model").setValue(Build.MODEL);
		feedRef.child("OS").setValue(Build.VERSION.RELEASE);
		feedRef.child("Firmware").setValue(Build.VERSION.INCREMENTAL);
		feedRef.child("GetIntent").setValue(intent.toString());
		feedRef.child("TimeStamp").setValue(AppUtils.formatTimestamp(System.currentTimeMillis()));
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			feedRef.child("AppVersion").setValue(pInfo.versionCode);
		} catch (Exception ignored) {
		}
	}

	private void showReportSheet(String message) {
		String report = buildErrorReport(message);
		new MessageSheet(this, R.layout.sheet_message, false, R.string.send_report, R.string.error, 8, this, report).show();
	}

	/**
	 * Formats the message into the exception string resource, then closes the activity.
	 */
	private void showExceptionAndExit(String message) {
		FileUtils.showToast(this, String.format(getResources().getString(R.string.exception), message));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate so that it takes effect when the views are
		// inflated.
		FileUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_apk_detail);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setPadding(5, 0, 0, 0);
		((TextView) findViewById(R.id.toolbar_title)).setText(R.string.application_detail);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
		toolbar.setNavigationOnClickListener(v -> finish());
		selfIntent = getIntent().getBooleanExtra("selfIntent", false);
		// Loading starts here only when permission request 4 is already granted. Otherwise it
		// waits for the permission result handled in onRequestPermissionsResult.
		if (FileUtils.checkPermission(this, null, "permission_for_apk_detail", 4)) {
			startTask();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_apk_detail, menu);
		menu.findItem(R.id.pm_home).setVisible(!selfIntent);
		exportItem = menu.findItem(R.id.export_icon);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// Clears the active flag and deletes the whole cache directory, ignoring any failure
		// during the delete.
		PrefsManager.getInstance(this).setActive(false);
		try {
			FileUtils.deleteDirectory(getCacheDir());
		} catch (Exception ignored) {
		}
		super.onDestroy();
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case R.id.pm_home:
				startActivity(new Intent(this, LauncherActivity.class));
				finish();
				break;
			case R.id.export_icon:
				// Exports the icon of the currently loaded appInfo. The menu entry is visible only
				// when that icon is non-null.
				FileUtils.exportIcon(this, appInfo);
				break;

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull
	String[] permissions, @NonNull
	                                               int[] grantResults) {
		// This activity is passed as the callback, so a granted result can reach startTask.
		FileUtils.handlePermissionResult(this, requestCode, grantResults, null, null, this);
	}

	@Override
	public void onReport(String message) {
		// Called from the report sheet: sends the launching intent as feedback, then closes the
		// activity.
		sendFeedback(getIntent());
		finish();
	}

}
