package app.dialogs;

import android.content.DialogInterface;

/**
 * Cancel listener that closes the message dialog when the user cancels it.
 */
public final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    public final MessageDialog dialog;

    public DismissOnCancelListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Goes through dismiss(), so MessageDialog's dismiss callback runs on cancel too.
        dialog.dismiss();
    }
}
