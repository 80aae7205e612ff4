package app.actions;



import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import normemex.packagemanager.presentation.fragments.application.ApplicationFragment;

/**
 * A function object whose behaviour is picked by mode; y holds the receiver that each mode casts
 * to its own type.
 */
public final class FocusEffect extends kotlin.jvm.internal.FunctionReferenceImpl implements Function0 {
    public final int mode;

    public FocusEffect(int arity, Object obj, Class cls, String str, String str2, int i, int i2) {
        super(arity, obj, cls, str, str2, i);
        this.mode = i2;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                actionmode.ActionModeController actionModeHandle = ((ApplicationFragment) this.receiver).actionMode;
                if (actionModeHandle != null) {
                    actionModeHandle.finish();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("actionMode");
                throw null;
            default:
                throw new IllegalStateException("FocusEffect mode " + this.mode);
        }
    }
}
