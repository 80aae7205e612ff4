/*
 * Packs eight small callbacks into one Function1 class, chosen by kind. Kinds 0 through 6 each
 * cast the argument to a Dialog, dismiss it and return Unit. Kind 3 does not make the not-null
 * parameter check that the others make. Any other kind treats the argument as a PackageMin and
 * returns its name, so that kind works as a mapping function and not as a dialog action.
 */
package apks.coroutines;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import normemex.packagemanager.domain.model.PackageMin;
import kotlin.jvm.internal.Intrinsics;

/** Callbacks that dismiss a dialog; the last kind maps a {@link PackageMin} to its name. */
public final class ApksDismissAction implements Function1 {
    public final int kind;

    public ApksDismissAction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // For kinds 0 to 2 and 4 to 6, a null argument fails in the parameter check, which names
        // messageDialog. Kind 3 fails on the dismiss call instead.
        switch (this.kind) {
            case 0:
                Dialog dialog = (Dialog) obj;
                Intrinsics.checkNotNullParameter(dialog, "messageDialog");
                dialog.dismiss();
                return Unit.INSTANCE;
            case 1:
                Dialog dialog2 = (Dialog) obj;
                Intrinsics.checkNotNullParameter(dialog2, "messageDialog");
                dialog2.dismiss();
                return Unit.INSTANCE;
            case 2:
                Dialog dialog3 = (Dialog) obj;
                Intrinsics.checkNotNullParameter(dialog3, "messageDialog");
                dialog3.dismiss();
                return Unit.INSTANCE;
            case 3:
                ((Dialog) obj).dismiss();
                return Unit.INSTANCE;
            case 4:
                Dialog dialog4 = (Dialog) obj;
                Intrinsics.checkNotNullParameter(dialog4, "messageDialog");
                dialog4.dismiss();
                return Unit.INSTANCE;
            case 5:
                Dialog dialog5 = (Dialog) obj;
                Intrinsics.checkNotNullParameter(dialog5, "messageDialog");
                dialog5.dismiss();
                return Unit.INSTANCE;
            case 6:
                Dialog dialog6 = (Dialog) obj;
                Intrinsics.checkNotNullParameter(dialog6, "messageDialog");
                dialog6.dismiss();
                return Unit.INSTANCE;
            // Returns the name itself and not Unit, so callers of this kind get a value they can
            // use.
            default:
                PackageMin it = (PackageMin) obj;
                return it.getName();
        }
    }
}
