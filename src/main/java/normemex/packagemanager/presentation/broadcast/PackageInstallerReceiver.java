/*
 * Handles the status callbacks of install sessions sent under the app's own install action and
 * turns each status into UI. A status needing confirmation starts the system-supplied confirmation
 * intent. Success and an aborted install show fixed dialogs, and any other status shows the
 * installer's message if it has one. inject only resolves the entry point once, guarded by a
 * double-checked volatile flag, and stores nothing.
 */
package normemex.packagemanager.presentation.broadcast;

import app.broadcast.PackageInstallerEntryPoint;

import kotlin.jvm.internal.Intrinsics;

import logging.LogUtils;


import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import app.di.DialogHelper;

import java.util.Arrays;

import normemex.packagemanager.R;

public final class PackageInstallerReceiver extends BroadcastReceiver {
    public volatile boolean injected = false;
    public final Object injectedLock = new Object();

    /**
     * Double-checked on injectedLock. The entry point is fetched only so that the component is
     * resolved; nothing is kept from it.
     */
    public final void inject(Context context, Intent intent) {
        if (!injected) {
            synchronized (injectedLock) {
                if (!injected) {
                    ((PackageInstallerEntryPoint) BroadcastReceiverComponentManager.generatedComponent(context)).getClass();
                    injected = true;
                }
            }
        }
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        inject(context, intent);
        String action = intent != null ? intent.getAction() : null;
        // areEqual accepts a null action, so a null intent or an intent with no action does
        // nothing.
        if (Intrinsics.areEqual(action, "exampledev.packagemanager.INTENT_ACTION_PACKAGE_INSTALL")) {
            intent.toString();
            LogUtils.log("PackageInstallerReceiver");
            // The default is STATUS_PENDING_USER_ACTION, so an intent with no status extra takes
            // the confirmation branch.
            int status = intent.getIntExtra("android.content.pm.extra.STATUS", PackageInstaller.STATUS_PENDING_USER_ACTION);
            if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                // The installer needs user confirmation: start the intent it supplied.
                try {
                    Intent confirmIntent;
                    // On API 33 and above the type-checked getter is used; older releases use the
                    // untyped getter with a cast.
                    if (Build.VERSION.SDK_INT >= 33) {
                        confirmIntent = intent.getParcelableExtra("android.intent.extra.INTENT", Intent.class);
                    } else {
                        confirmIntent = (Intent) intent.getParcelableExtra("android.intent.extra.INTENT");
                    }
                    if (context != null) {
                        // FLAG_ACTIVITY_NEW_TASK is added because the receiver's context is not an
                        // activity. If the intent extra is missing, null is passed to
                        // startActivity.
                        context.startActivity(confirmIntent != null ? confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) : null);
                    }
                    return;
                } catch (Exception e) {
                    // Any failure to start the confirmation is reported through the install_failed
                    // format string, with the exception message as its only argument. Nothing is
                    // shown when context is null.
                    String string = context != null ? context.getString(R.string.install_failed) : null;
                    if (string == null) {
                        return;
                    }
                    DialogHelper.showMessage(String.format(string, Arrays.copyOf(new Object[]{e.getMessage()}, 1)));
                    return;
                }
            }
            if (status == PackageInstaller.STATUS_SUCCESS) {
                DialogHelper.showDialog(R.string.install_success);
                return;
            }
            // An aborted install shows the blocked dialog. Every other status falls to the else
            // branch, which shows the installer's status message only if the extra is present, and
            // always logs.
            if (status == PackageInstaller.STATUS_FAILURE_ABORTED) {
                DialogHelper.showDialog(R.string.install_blocked);
            } else {
                String stringExtra = intent.getStringExtra("android.content.pm.extra.STATUS_MESSAGE");
                if (stringExtra != null) {
                    DialogHelper.showMessage(stringExtra);
                }
                LogUtils.log("PackageInstallerReceiver");
            }
        }
    }
}
