package launch;

import android.view.View;

import normemex.packagemanager.presentation.activities.MainActivity;

/**
 * The update snackbar's action: kind 0 installs the downloaded update, which restarts the app.
 */
public final class SnackbarAction implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public SnackbarAction(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Other kinds do nothing. completeUpdate applies a flexible update that has finished
        // downloading.
        if (kind == 0) {
            activity.appUpdateManager.completeUpdate();
        }
    }
}
