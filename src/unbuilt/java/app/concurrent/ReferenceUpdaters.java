/*
 * Lock-free version of the ViewUtils hooks that FutureBase reaches through its atomicHelper, as
 * Waiter's constructor shows. It holds field updaters for a future's listeners, value and waiters,
 * and for a waiter's next and thread fields. It performs compare-and-set or lazy writes through
 * them. SynchronizedUpdaters implements the same hooks with monitors instead.
 */
package app.concurrent;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import app.ui.util.ViewUtils;

public final class ReferenceUpdaters extends ViewUtils {
    public final AtomicReferenceFieldUpdater<FutureBase, ListenerNode> listenersUpdater;
    public final AtomicReferenceFieldUpdater<Waiter, Waiter> nextUpdater;
    public final AtomicReferenceFieldUpdater<FutureBase, Object> valueUpdater;
    public final AtomicReferenceFieldUpdater<FutureBase, Waiter> waitersUpdater;
    public final AtomicReferenceFieldUpdater<Waiter, Thread> threadUpdater;

    /**
     * The parameters arrive in the order thread, next, waiters, listeners, value, which differs
     * from the order the fields are declared in.
     */
    public ReferenceUpdaters(AtomicReferenceFieldUpdater<Waiter, Thread> atomicReferenceFieldUpdater, AtomicReferenceFieldUpdater<Waiter, Waiter> nextUpdater, AtomicReferenceFieldUpdater<FutureBase, Waiter> waitersUpdater, AtomicReferenceFieldUpdater<FutureBase, ListenerNode> listenersUpdater, AtomicReferenceFieldUpdater<FutureBase, Object> valueUpdater) {
        this.threadUpdater = atomicReferenceFieldUpdater;
        this.nextUpdater = nextUpdater;
        this.waitersUpdater = waitersUpdater;
        this.listenersUpdater = listenersUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override // app.ui.util.ViewUtils
    public final void onSelectionChanged(Waiter waiter, Waiter newWaiter) {
        // lazySet is an ordered write that does not force immediate visibility to other threads.
        // It is cheaper than a volatile set and is used only for a waiter's next link and thread.
        this.nextUpdater.lazySet(waiter, newWaiter);
    }

    @Override // app.ui.util.ViewUtils
    public final void onCrash(Waiter waiter, Thread thread) {
        this.threadUpdater.lazySet(waiter, thread);
    }

    @Override // app.ui.util.ViewUtils
    public final boolean matchesRange(FutureBase future, ListenerNode expect, ListenerNode update) {
        AtomicReferenceFieldUpdater<FutureBase, ListenerNode> atomicReferenceFieldUpdater;
        // The loop retries only while the field still holds expect by reference. It returns true
        // on a successful swap and false once another value is seen.
        do {
            atomicReferenceFieldUpdater = this.listenersUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(future, expect, update)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(future) == expect);
        return false;
    }

    @Override // app.ui.util.ViewUtils
    public final boolean matchesValue(FutureBase future, Object expect, Object update) {
        AtomicReferenceFieldUpdater<FutureBase, Object> atomicReferenceFieldUpdater;
        // Same retry rule as for listeners, applied to the future's value field.
        do {
            atomicReferenceFieldUpdater = this.valueUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(future, expect, update)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(future) == expect);
        return false;
    }

    @Override // app.ui.util.ViewUtils
    public final boolean matchesSelection(FutureBase future, Waiter waiter, Waiter newWaiter) {
        AtomicReferenceFieldUpdater<FutureBase, Waiter> atomicReferenceFieldUpdater;
        // Same retry rule, applied to the head of the future's waiters list.
        do {
            atomicReferenceFieldUpdater = this.waitersUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(future, waiter, newWaiter)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(future) == waiter);
        return false;
    }
}
