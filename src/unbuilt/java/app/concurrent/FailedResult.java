/*
 * Wraps the Throwable that a future failed with.
 */
package app.concurrent;

import app.errors.FlaggedException;

public final class FailedResult {
    public final Throwable failure;

    static {
        new FailedResult(new FlaggedException("Failure occurred while trying to finish a future.", 1));
    }

    public FailedResult(Throwable th) {
        boolean z = FutureBase.generateCancellationCauses;
        // getClass() throws NullPointerException on a null argument, so failure is never null.
        th.getClass();
        this.failure = th;
    }
}
