/*
 * A no-argument function reference whose invoke branches on mode, casting receiver to the type
 * that mode needs. Mode 0 finishes the ApplicationFragment's action mode and returns Unit. Every
 * other mode throws IllegalStateException naming the mode.
 */
package app.actions;



import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import normemex.packagemanager.presentation.fragments.application.ApplicationFragment;

/**
 * A function object whose behaviour is picked by mode; receiver holds the object that each mode casts
 * to its own type.
 */
public final class FocusEffect extends kotlin.jvm.internal.FunctionReferenceImpl implements Function0 {
    public final int mode;

    /**
     * The first six arguments go unchanged to FunctionReferenceImpl. Only mode selects the branch
     * in invoke.
     */
    public FocusEffect(int arity, Object receiver, Class owner, String name, String signature, int flags, int mode) {
        super(arity, receiver, owner, name, signature, flags);
        this.mode = mode;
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
