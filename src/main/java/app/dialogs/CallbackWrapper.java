/*
 * Adapts a Kotlin Function1 into a LiveData Observer: each value passed to onChanged goes straight
 * to the wrapped callback, and the callback's return value is dropped. The kind switch in every
 * method only decides which type the callback is cast to, so once the cast succeeds all branches
 * behave alike. getFunctionDelegate exposes the wrapped function, and equals and hashCode are both
 * derived from it, so two wrappers around the same function count as one observer in any
 * equals-based lookup. MessageDialog and ProgressDialog build one around a DispatchAction to
 * observe the shared insets LiveData.
 */
package app.dialogs;

import kotlin.jvm.internal.FunctionAdapter;

import ads.injection.DashboardFragmentHandler;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * Observer that forwards each value to the wrapped function and compares
 * equal to other adapters wrapping the same function.
 */
public final class CallbackWrapper implements Observer, FunctionAdapter {
    /**
     * kind only selects a cast: 7 expects DashboardFragmentHandler, 0 to 6, 8 and 9 expect
     * DispatchAction, and any other value expects Function1. A mismatched pair throws ClassCastException
     * on first use.
     */
    public final int kind;
    /**
     * The wrapped function; nothing checks it for null, so a null callback makes onChanged, equals
     * and hashCode throw NullPointerException on first use.
     */
    public final Function1 callback;

    public CallbackWrapper(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    /**
     * Returns the wrapped callback itself. When another wrapper's equals compares against this
     * one, it calls this method, so it must hand back the same object that this class's equals and
     * hashCode use.
     */
    @Override
    public final Function1 getFunctionDelegate() {
        switch (this.kind) {
            case 0: {
                return (DispatchAction)this.callback;
            }
            case 1: {
                return (DispatchAction)this.callback;
            }
            case 2: {
                return (DispatchAction)this.callback;
            }
            case 3: {
                return (DispatchAction)this.callback;
            }
            case 4: {
                return (DispatchAction)this.callback;
            }
            case 5: {
                return (DispatchAction)this.callback;
            }
            case 6: {
                return (DispatchAction)this.callback;
            }
            case 7: {
                return (DashboardFragmentHandler)this.callback;
            }
            case 8: {
                return (DispatchAction)this.callback;
            }
            case 9: {
                return (DispatchAction)this.callback;
            }
        }
        // Kinds outside 0 to 9 return the callback as a plain Function1, which the field's
        // declared type already guarantees, so this cast cannot fail.
        return (Function1)this.callback;
    }

    /**
     * LiveData calls this with each new value. Whatever the callback returns, such as the Boolean
     * from a DispatchAction built with kind 8, is discarded here.
     */
    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            case 0: {
                ((DispatchAction)this.callback).invoke(object);
                return;
            }
            case 1: {
                ((DispatchAction)this.callback).invoke(object);
                return;
            }
            case 2: {
                ((DispatchAction)this.callback).invoke(object);
                return;
            }
            case 3: {
                ((DispatchAction)this.callback).invoke(object);
                return;
            }
            case 4: {
                ((DispatchAction)this.callback).invoke(object);
                return;
            }
            case 5: {
                ((DispatchAction)this.callback).invoke(object);
                return;
            }
            case 6: {
                ((DispatchAction)this.callback).invoke(object);
                return;
            }
            case 7: {
                ((DashboardFragmentHandler)this.callback).invoke(object);
                return;
            }
            case 8: {
                ((DispatchAction)this.callback).invoke(object);
                return;
            }
            case 9: {
                ((DispatchAction)this.callback).invoke(object);
                return;
            }
        }
        ((Function1)this.callback).invoke(object);
    }

    /**
     * Equality ignores kind and depends only on the wrapped function. The other object must
     * implement both Observer and FunctionAdapter, so a plain function is never equal to a wrapper.
     */
    @Override
    public final boolean equals(Object other) {
        // Every branch runs the same two interface checks before comparing. The only difference is
        // the cast on this side, which throws ClassCastException for a mismatched kind before any
        // comparison happens.
        switch (this.kind) {
            case 0: {
                if (!(other instanceof Observer)) return false;
                if (!(other instanceof FunctionAdapter)) return false;
                // DispatchAction does not override equals, so these branches compare by identity.
                // Two wrappers around one DispatchAction instance are equal whatever their kinds,
                // but wrappers around two separate new DispatchAction(1, dialog) objects are not,
                // even with the same kind and target.
                return ((DispatchAction)this.callback).equals(((FunctionAdapter)other).getFunctionDelegate());
            }
            case 1: {
                if (!(other instanceof Observer)) return false;
                if (!(other instanceof FunctionAdapter)) return false;
                return ((DispatchAction)this.callback).equals(((FunctionAdapter)other).getFunctionDelegate());
            }
            case 2: {
                if (!(other instanceof Observer)) return false;
                if (!(other instanceof FunctionAdapter)) return false;
                return ((DispatchAction)this.callback).equals(((FunctionAdapter)other).getFunctionDelegate());
            }
            case 3: {
                if (!(other instanceof Observer)) return false;
                if (!(other instanceof FunctionAdapter)) return false;
                return ((DispatchAction)this.callback).equals(((FunctionAdapter)other).getFunctionDelegate());
            }
            case 4: {
                if (!(other instanceof Observer)) return false;
                if (!(other instanceof FunctionAdapter)) return false;
                return ((DispatchAction)this.callback).equals(((FunctionAdapter)other).getFunctionDelegate());
            }
            case 5: {
                if (!(other instanceof Observer)) return false;
                if (!(other instanceof FunctionAdapter)) return false;
                return ((DispatchAction)this.callback).equals(((FunctionAdapter)other).getFunctionDelegate());
            }
            case 6: {
                if (!(other instanceof Observer)) return false;
                if (!(other instanceof FunctionAdapter)) return false;
                return ((DispatchAction)this.callback).equals(((FunctionAdapter)other).getFunctionDelegate());
            }
            case 7: {
                if (!(other instanceof Observer)) return false;
                if (!(other instanceof FunctionAdapter)) return false;
                return ((DashboardFragmentHandler)this.callback).equals(((FunctionAdapter)other).getFunctionDelegate());
            }
            case 8: {
                if (!(other instanceof Observer)) return false;
                if (!(other instanceof FunctionAdapter)) return false;
                return ((DispatchAction)this.callback).equals(((FunctionAdapter)other).getFunctionDelegate());
            }
            case 9: {
                if (!(other instanceof Observer)) return false;
                if (!(other instanceof FunctionAdapter)) return false;
                return ((DispatchAction)this.callback).equals(((FunctionAdapter)other).getFunctionDelegate());
            }
        }
        // Reached only for kinds other than 0 to 9; the checks and the comparison match the
        // branches above.
        if (!(other instanceof Observer)) return false;
        if (!(other instanceof FunctionAdapter)) return false;
        // Here equality follows the wrapped Function1's own equals, which is identity for any
        // class that does not override it.
        return ((Function1)this.callback).equals(((FunctionAdapter)other).getFunctionDelegate());
    }

    /**
     * Hashes the wrapped callback alone, matching equals. Wrappers that compare equal therefore
     * share a hash code, as long as the callback's own equals and hashCode agree.
     */
    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0: {
                return ((DispatchAction)this.callback).hashCode();
            }
            case 1: {
                return ((DispatchAction)this.callback).hashCode();
            }
            case 2: {
                return ((DispatchAction)this.callback).hashCode();
            }
            case 3: {
                return ((DispatchAction)this.callback).hashCode();
            }
            case 4: {
                return ((DispatchAction)this.callback).hashCode();
            }
            case 5: {
                return ((DispatchAction)this.callback).hashCode();
            }
            case 6: {
                return ((DispatchAction)this.callback).hashCode();
            }
            case 7: {
                return ((DashboardFragmentHandler)this.callback).hashCode();
            }
            case 8: {
                return ((DispatchAction)this.callback).hashCode();
            }
            case 9: {
                return ((DispatchAction)this.callback).hashCode();
            }
        }
        return ((Function1)this.callback).hashCode();
    }
}
