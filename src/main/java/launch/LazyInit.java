package launch;

import app.dialogs.MessageDialog;
import app.dialogs.ProgressDialog;
import kotlin.jvm.functions.Function0;
import normemex.packagemanager.presentation.activities.MainActivity;

/**
 * MainActivity's dialogs, made on first use. Kind 0: the message dialog, which closes itself when asked.
 * Kind 1: the progress dialog, owned by the activity (it pads itself with the activity's insets).
 */
public final class LazyInit implements Function0<Object> {
    public final MainActivity activity;
    public final int kind;

    public LazyInit(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            // The dismiss action reads the lazy when it runs, so it reaches the very dialog the
            // lazy holds.
            return new MessageDialog(activity, () -> ((MessageDialog) activity.startupLazy.getValue()).dismissDirectly());
        }
        // Any kind other than 0 gives the progress dialog.
        ProgressDialog dialog = new ProgressDialog(activity, 0);
        // Lets the dialog reach the activity through getOwnerActivity.
        dialog.setOwnerActivity(activity);
        return dialog;
    }
}
