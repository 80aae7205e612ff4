/*
 * Dialog button handler that dismisses the dialog and opens this app's notification settings page,
 * or its general app settings before API 26. It then resumes the waiting continuation with false.
 */
package app.actions;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import app.inspect.PackageManagerHelper;
import kotlin.jvm.internal.Intrinsics;
import normemex.packagemanager.presentation.fragments.application.ApplicationViewModel;

public final class NotificationSettingsListener implements functions.Function1 {
    public final ApplicationViewModel viewModel;
    public final coroutines.ResumableContinuation callback;

    public NotificationSettingsListener(ApplicationViewModel applicationViewModel, coroutines.ResumableContinuation continuation) {
        this.viewModel = applicationViewModel;
        this.callback = continuation;
    }

    @Override
    public final Object invoke(Object obj) {
        Dialog dialog = (Dialog) obj;
        Intrinsics.checkNotNullParameter(dialog, "messageDialog");
        dialog.dismiss();
        // APP_NOTIFICATION_SETTINGS and EXTRA_APP_PACKAGE arrived in API 26; below that,
        // openAppSettings is used instead.
        if (Build.VERSION.SDK_INT >= 26) {
            PackageManagerHelper packageManagerHelper = viewModel.launcher;
            packageManagerHelper.getClass();
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Context context = packageManagerHelper.context;
            // The package name goes in under both the app_package key and EXTRA_APP_PACKAGE, with
            // the uid beside it. A missing ApplicationInfo puts a null uid.
            intent.putExtra("app_package", context.getPackageName());
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            intent.putExtra("app_uid", applicationInfo != null ? Integer.valueOf(applicationInfo.uid) : null);
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            context.startActivity(intent);
        } else {
            PackageManagerHelper packageManagerHelper = viewModel.launcher;
            String packageName = packageManagerHelper.context.getPackageName();
            Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
            packageManagerHelper.openAppSettings(packageName);
        }
        // Reached after either branch, so the caller always receives false once a settings screen
        // has been requested.
        this.callback.resume(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }
}
