/*
 * Runs each back-up on its own thread and stops itself for that start id when done; a start with
 * no packages or directory, or one arriving while a back-up runs, is dropped without a retry,
 * since every path returns START_NOT_STICKY.
 */
package normemex.packagemanager.presentation.services;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.IBinder;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import app.di.DialogHelper;
import app.storage.DocumentExporter;
import normemex.packagemanager.R;
import normemex.packagemanager.domain.model.PackageMin;
import uri.UriHandler;

/**
 * Backs up the APKs of the packages in INTENT_EXTRA_PACKAGES into the document tree of
 * INTENT_EXTRA_DIRECTORY_URI, one file per package named name_version(code).apk. While it runs,
 * {@link #running} is set and the apps page refuses a second back-up.
 */
public final class BackupService extends Service {
    public static final String EXTRA_PACKAGES = "normemex.packagemanager.INTENT_EXTRA_PACKAGES";
    public static final String EXTRA_DIRECTORY_URI = "normemex.packagemanager.INTENT_EXTRA_DIRECTORY_URI";

    /**
     * Volatile because the worker thread clears it while the main thread and the apps page read
     * it.
     */
    public static volatile boolean running;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which a restarted service can receive, leaves both values null and starts
        // nothing.
        ArrayList<PackageMin> packages = intent != null ? intent.getParcelableArrayListExtra(EXTRA_PACKAGES) : null;
        Uri directory = intent != null ? intent.getParcelableExtra(EXTRA_DIRECTORY_URI) : null;
        if (running || packages == null || directory == null) {
            return START_NOT_STICKY;
        }
        running = true;
        new Thread(() -> {
            try {
                backup(packages, directory);
            } finally {
                // Cleared in finally so an exception thrown out of backup still frees the service
                // for the next request.
                running = false;
                stopSelf(startId);
            }
        }, "BackupService").start();
        return START_NOT_STICKY;
    }

    /** Copies each package's APK into the tree; a package that fails is reported and skipped. */
    public void backup(ArrayList<PackageMin> packages, Uri directory) {
        DocumentExporter exporter = new DocumentExporter(this, new UriHandler(this));
        for (PackageMin pkg : packages) {
            // E.g. name Notes, version 2.1, code 21 gives Notes_2.1(21).apk.
            String name = pkg.getName() + "_" + pkg.getVersionName() + "(" + pkg.getVersionCode() + ").apk";
            try {
                ApplicationInfo info = getPackageManager().getApplicationInfo(pkg.getPackageName(), 0);
                boolean copied;
                // The APK is read straight from the package's installed path; the stream is closed
                // even if the copy throws.
                try (InputStream input = new FileInputStream(info.sourceDir)) {
                    copied = exporter.copyStreamToDocument(directory, input, name);
                }
                if (!copied) {
                    DialogHelper.showError(String.format(getString(R.string.error_while_backup), name));
                }
            } catch (Exception e) {
                // A package that is missing or unreadable is reported with the exception's text,
                // and the loop goes on to the next package.
                DialogHelper.showError(String.format(getString(R.string.error_while_backup), e.getMessage()));
            }
        }
    }
}
