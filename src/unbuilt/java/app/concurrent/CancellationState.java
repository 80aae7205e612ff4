/*
 * Records whether a future was cancelled, together with an optional cause.
 */
package app.concurrent;

import java.util.concurrent.CancellationException;

public final class CancellationState {
    public static CancellationState CANCELLED;
    public static CancellationState UNCANCELLED;
    public final boolean cancelled;
    public final CancellationException cause;

    // shared instances are only kept when no cancellation causes are generated
    static {
        // When cancellation causes are generated, both shared instances stay null.
        if (FutureBase.generateCancellationCauses) {
            UNCANCELLED = null;
            CANCELLED = null;
        } else {
            UNCANCELLED = new CancellationState(false, null);
            CANCELLED = new CancellationState(true, null);
        }
    }

    /**
     * The cause may be null; the shared instances always pass null.
     */
    public CancellationState(boolean z, CancellationException cancellationException) {
        this.cancelled = z;
        this.cause = cancellationException;
    }
}
