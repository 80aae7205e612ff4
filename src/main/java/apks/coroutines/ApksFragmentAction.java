/*
 * Supplies no-argument actions for an ApksFragment, chosen by kind. Kind 0 returns the fragment's
 * list view from its binding. Kind 1 requests storage access: on API 30 and above it asks the view
 * model to open the all-files access settings, and below that it either opens the app's settings
 * page or launches a permission request for read and write storage. Other kinds open the app's
 * settings page. Failures from the settings calls are caught and shown as a formatted generic
 * error message, and those paths still return Unit.
 */
package apks.coroutines;

import normemex.packagemanager.R;

import android.os.Build;

import kotlin.Unit;
import app.ui.binding.ToolbarProgressBaseBinding;
import app.di.DialogHelper;
import kotlin.jvm.functions.Function0;
import normemex.packagemanager.presentation.fragments.allapks.ApksFragment;
import app.inspect.PackageManagerHelper;
import kotlin.jvm.internal.Intrinsics;

/** Actions bound to an {@link ApksFragment}, selected by kind. */
public final class ApksFragmentAction implements Function0 {
    public final int kind;
    public final ApksFragment fragment;

    public ApksFragmentAction(ApksFragment apksFragment, int i) {
        this.kind = i;
        this.fragment = apksFragment;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        ApksFragment apksFragment = this.fragment;
        switch (this.kind) {
            case 0:
                // An unset binding throws an uninitialized-property exception and does not return
                // null, so this kind must run only while the view binding exists.
                ToolbarProgressBaseBinding toolbarProgressBaseBinding = apksFragment.binding;
                if (toolbarProgressBaseBinding != null) {
                    return toolbarProgressBaseBinding.recyclerView;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 1:
                int sdkInt = Build.VERSION.SDK_INT;
                // API 30 is Android 11, where broad file access is granted through a settings
                // screen and not through the runtime storage permissions.
                if (sdkInt >= 30) {
                    try {
                        apksFragment.getViewModel().openAllFilesAccessSettings();
                    } catch (Exception e) {
                        // error_generic is used as a format string, and the exception message is
                        // its one format argument.
                        String string = apksFragment.getString(R.string.error_generic);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        DialogHelper.showMessage(String.format(string, e.getMessage()));
                    }
                    return unit;
                }
                // Reached only below API 30.
                // Whether a rationale should be shown for the storage permission, per API level.
                boolean shouldShowRationale = apksFragment.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                // A true result means the user has declined before. In that case the app's
                // settings page is opened, where the permission can be granted by hand, and no new
                // request is launched.
                if (shouldShowRationale) {
                    try {
                        PackageManagerHelper packageManagerHelper = apksFragment.getViewModel().launcher;
                        // The settings page opened is the one for this app's own package name,
                        // taken from the helper's context.
                        String packageName = packageManagerHelper.context.getPackageName();
                        Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
                        packageManagerHelper.openAppSettings(packageName);
                    } catch (Exception e2) {
                        String string2 = apksFragment.getString(R.string.error_generic);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                        DialogHelper.showMessage(String.format(string2, e2.getMessage()));
                    }
                    return unit;
                }
                // Read and write storage are asked for in one launch, so a single result covers
                // both keys.
                apksFragment.settingsLauncher.launch(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
                return unit;
            // Takes the same settings-page path as the rationale case above, without any API level
            // check.
            default:
                try {
                    PackageManagerHelper packageManagerHelper2 = apksFragment.getViewModel().launcher;
                    String packageName2 = packageManagerHelper2.context.getPackageName();
                    Intrinsics.checkNotNullExpressionValue(packageName2, "getPackageName(...)");
                    packageManagerHelper2.openAppSettings(packageName2);
                } catch (Exception e3) {
                    String string3 = apksFragment.getString(R.string.error_generic);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                    DialogHelper.showMessage(String.format(string3, e3.getMessage()));
                }
                return unit;
        }
    }
}
