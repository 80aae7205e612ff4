/*
 * Routes the values MainActivity receives to its update flow, dialogs and snackbars, one branch
 * per kind; a non-null value is cast to the type its kind expects, so a value of another type
 * fails with a ClassCastException. The dialogs come from the activity's lazies, so the first value
 * of kind 1 or 2 creates its dialog.
 */
package launch;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import app.dialogs.MessageDialog;
import app.dialogs.ProgressDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import normemex.packagemanager.presentation.activities.MainActivity;
import normemex.packagemanager.presentation.dialogs.models.LoadingModel;
import normemex.packagemanager.presentation.dialogs.models.MessageModel;

/**
 * MainActivity's handlers. Kind 0: the app-update info (a downloaded update asks for a restart, an available
 * one starts the flexible flow). Kind 1: a MessageModel shows the message dialog. Kind 2: a LoadingModel
 * shows or hides the progress dialog. Kind 3: a text (string or string resource) shows a snackbar.
 */
public final class ActivityCallback implements Function1<Object, Unit> {
    public final MainActivity activity;
    public final int kind;

    public ActivityCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        switch (kind) {
            case 0: {
                AppUpdateInfo info = (AppUpdateInfo) value;
                // An update already downloaded wins over a newer one being available, so the user
                // is asked to restart instead of downloading again.
                if (info.installStatus() == InstallStatus.DOWNLOADED) {
                    activity.showUpdateSnackbar();
                } else if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    // The flexible flow's result arrives through updateLauncher; an update that
                    // allows only the immediate type is left alone.
                    activity.appUpdateManager.startUpdateFlowForResult(info, activity.updateLauncher,
                            AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE));
                }
                break;
            }
            case 1: {
                // A null message is ignored and leaves the dialog as it is.
                if (value != null) {
                    ((MessageDialog) activity.startupLazy.getValue()).bindMessage((MessageModel) value);
                }
                break;
            }
            case 2: {
                LoadingModel model = (LoadingModel) value;
                ProgressDialog dialog = (ProgressDialog) activity.secondaryLazy.getValue();
                // A null model counts as hidden, so posting null dismisses the progress dialog.
                if (model != null && model.isVisible()) {
                    dialog.show();
                    // -1 marks a model without a string resource; its plain string is shown
                    // instead.
                    if (model.getMessageRes() != -1) {
                        dialog.getBinding().message.setText(model.getMessageRes());
                    } else {
                        dialog.getBinding().message.setText(model.getMessageString());
                    }
                } else {
                    dialog.dismiss();
                }
                break;
            }
            default: {
                if (value != null) {
                    View anchor = activity.binding.rootLayout;
                    // An Integer is read as a string resource id; any other value is shown by its
                    // toString.
                    String text = value instanceof Integer ? activity.getString((Integer) value) : value.toString();
                    Snackbar.make(anchor, text, Snackbar.LENGTH_LONG).show();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
