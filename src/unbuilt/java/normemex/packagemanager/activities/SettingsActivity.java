/*
 * Builds the settings screen: a toolbar with back navigation, a row labelled with the current
 * light or dark theme, and rows that open web pages, the theme chooser, the rating page or a
 * message sheet. onCreate applies the theme, inflates the layout, sets up the toolbar and binds
 * this activity as the click listener of each row, and onClick sends each row id to its action.
 */
package normemex.packagemanager.activities;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import common.base.dialog.MessageSheet;
import common.base.util.AppUtils;
import common.base.util.FileUtils;

import normemex.packagemanager.R;
import normemex.packagemanager.extra.AppPreferences;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

	private void setupToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setPadding(5, 0, 0, 0);
		TextView toolbarTitle = findViewById(R.id.toolbar_title);
		toolbarTitle.setText(R.string.settings_activity_title);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}

		toolbar.setNavigationOnClickListener(v -> finish());

		TextView title = findViewById(R.id.theme);
		boolean isLight = AppPreferences.getInstance(this).isLightTheme();
		title.setText(isLight ? R.string.light_theme : R.string.dark_theme);

		// Above API 29 the backup location row is hidden, so its listener bound below never fires.
		if (Build.VERSION.SDK_INT > 29)
			findViewById(R.id.backup_location).setVisibility(View.GONE);
	}

	private void bindClickListeners() {
		findViewById(R.id.terms_conditions).setOnClickListener(this);
		findViewById(R.id.privacy_policy).setOnClickListener(this);
		findViewById(R.id.theme).setOnClickListener(this);
		findViewById(R.id.about).setOnClickListener(this);
		findViewById(R.id.rate_us).setOnClickListener(this);
		findViewById(R.id.version_change_log).setOnClickListener(this);
		findViewById(R.id.backup_location).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		// Clicks are ignored while FileUtils reports it is busy.
		if (FileUtils.isBusy()) return;

		String url;
		Dialog dialog;
		// Rows that act directly return at once; rows that build a sheet break out, so one show
		// call at the end serves them all, and unknown ids return without a dialog.
		switch (view.getId()) {
			case R.id.terms_conditions:
				url = "https://policies.example/terms-conditions";
				FileUtils.openUrl(this, url);
				return;
			case R.id.privacy_policy:
				url = "https://policies.example/privacy-policy";
				FileUtils.openUrl(this, url);
				return;
			case R.id.theme:
				FileUtils.showThemeChooser(this);
				return;
			case R.id.rate_us:
				AppUtils.openRatingPage(this, getPackageName());
				return;
			case R.id.about:
				dialog = new MessageSheet(this, R.layout.sheet_about, true);
				break;
			case R.id.backup_location:
				// The backup location sheet uses the same string resource for both its title and
				// its message.
				dialog = new MessageSheet(this, R.layout.sheet_message, true, R.string.backup_location,
						R.string.backup_location, 10, null);
				break;
			case R.id.version_change_log:
				dialog = new MessageSheet(this, R.layout.sheet_message, true, R.string.version_change_log,
						R.string.version_log, 1, null);
				break;
			default:
				return;
		}
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The theme is applied before super.onCreate so the views inflated afterwards use it.
		FileUtils.applyTheme(this);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settings);

		setupToolbar();
		bindClickListeners();
	}
}
