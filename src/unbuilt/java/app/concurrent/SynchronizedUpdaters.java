/*
 * Monitor-based version of the same ViewUtils hooks. The three compare-and-set methods lock the
 * future itself, compare the field by reference and write only on a match. The next and thread
 * fields are assigned directly to the waiter's volatile fields.
 */
package app.concurrent;

import app.ui.util.ViewUtils;

public final class SynchronizedUpdaters extends ViewUtils {
    @Override // app.ui.util.ViewUtils
    public final void onSelectionChanged(Waiter waiter, Waiter newWaiter) {
        // A plain assignment to a volatile field, standing in for lazySet.
        waiter.next = newWaiter;
    }

    @Override // app.ui.util.ViewUtils
    public final void onCrash(Waiter waiter, Thread thread) {
        waiter.thread = thread;
    }

    @Override // app.ui.util.ViewUtils
    public final boolean matchesRange(FutureBase future, ListenerNode expect, ListenerNode update) {
        // Locking on the future means any other code synchronized on the same instance blocks
        // these swaps.
        synchronized (future) {
            if (future.listeners != expect) {
                return false;
            }
            future.listeners = update;
            return true;
        }
    }

    @Override // app.ui.util.ViewUtils
    public final boolean matchesValue(FutureBase future, Object expect, Object update) {
        synchronized (future) {
            if (future.value != expect) {
                return false;
            }
            future.value = update;
            return true;
        }
    }

    @Override // app.ui.util.ViewUtils
    public final boolean matchesSelection(FutureBase future, Waiter waiter, Waiter newWaiter) {
        synchronized (future) {
            if (future.waiters != waiter) {
                return false;
            }
            future.waiters = newWaiter;
            return true;
        }
    }
}
