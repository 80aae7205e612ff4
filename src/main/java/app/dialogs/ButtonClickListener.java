package app.dialogs;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.functions.Function1;

import app.launch.ButtonClickForwarder;

import normemex.packagemanager.presentation.dialogs.models.MessageModel;

/**
 * Listener for button clicks in the MessageDialog and for a click action
 * that is followed by a call on its target.
 * @see View.OnClickListener
 * @see MessageDialog
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object owner;

    /**
     * Parameter order is target, kind, owner, unlike the field order.
     */
    public ButtonClickListener(Object target, int kind, Object owner) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 1 expect a MessageModel target and a MessageDialog owner. Any other kind
        // expects a Snackbar target and a ButtonClickForwarder owner.
        switch (this.kind) {
            case 0: {
                Function1 callback = ((MessageModel)this.target).getPositiveCallback();
                MessageDialog dialog = (MessageDialog)this.owner;
                // With a callback, closing the dialog is left to that callback. Without one, the
                // click just dismisses.
                if (callback != null) {
                    ((MessageModel)this.target).getPositiveCallback().invoke(dialog);
                    return;
                }
                dialog.dismiss();
                return;
            }
            case 1: {
                Function1 callback = ((MessageModel)this.target).getNegativeCallback();
                MessageDialog dialog = (MessageDialog)this.owner;
                if (callback != null) {
                    ((MessageModel)this.target).getNegativeCallback().invoke(dialog);
                    return;
                }
                dialog.dismiss();
                return;
            }
        }
        BaseTransientBottomBar snackbar = (Snackbar)this.target;
        ((ButtonClickForwarder)this.owner).onClick(view);
        // The snackbar is dismissed only after the click handler returns normally.
        snackbar.dismiss();
    }
}
