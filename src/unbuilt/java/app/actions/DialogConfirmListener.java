/*
 * Dialog button handler that dismisses the dialog and resumes the waiting continuation with true.
 * It is the confirming counterpart of NotificationSettingsListener, which resumes with false.
 */
package app.actions;

import android.app.Dialog;

import kotlin.jvm.internal.Intrinsics;

public final class DialogConfirmListener implements functions.Function1 {
    public final coroutines.ResumableContinuation callback;

    public DialogConfirmListener(coroutines.ResumableContinuation continuation) {
        this.callback = continuation;
    }

    @Override
    public final Object invoke(Object obj) {
        Dialog dialog = (Dialog) obj;
        Intrinsics.checkNotNullParameter(dialog, "messageDialog");
        dialog.dismiss();
        this.callback.resume(Boolean.TRUE);
        return kotlin.Unit.INSTANCE;
    }
}
