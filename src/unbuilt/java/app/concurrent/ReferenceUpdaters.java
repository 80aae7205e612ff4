package app.concurrent;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import app.ui.util.ViewUtils;

/**
 * Lock-free version of the FutureBase field operations, using atomic field updaters;
 * SynchronizedUpdaters is the locking version.
 */
public final class ReferenceUpdaters extends ViewUtils {
    public final AtomicReferenceFieldUpdater<FutureBase, ListenerNode> listenersUpdater;
    public final AtomicReferenceFieldUpdater<Waiter, Waiter> nextUpdater;
    public final AtomicReferenceFieldUpdater<FutureBase, Object> valueUpdater;
    public final AtomicReferenceFieldUpdater<FutureBase, Waiter> waitersUpdater;
    public final AtomicReferenceFieldUpdater<Waiter, Thread> threadUpdater;

    public ReferenceUpdaters(AtomicReferenceFieldUpdater<Waiter, Thread> atomicReferenceFieldUpdater, AtomicReferenceFieldUpdater<Waiter, Waiter> atomicReferenceFieldUpdater2, AtomicReferenceFieldUpdater<FutureBase, Waiter> atomicReferenceFieldUpdater3, AtomicReferenceFieldUpdater<FutureBase, ListenerNode> atomicReferenceFieldUpdater4, AtomicReferenceFieldUpdater<FutureBase, Object> atomicReferenceFieldUpdater5) {
        this.threadUpdater = atomicReferenceFieldUpdater;
        this.nextUpdater = atomicReferenceFieldUpdater2;
        this.waitersUpdater = atomicReferenceFieldUpdater3;
        this.listenersUpdater = atomicReferenceFieldUpdater4;
        this.valueUpdater = atomicReferenceFieldUpdater5;
    }

    @Override // app.ui.util.ViewUtils
    public final void onSelectionChanged(Waiter waiter, Waiter waiter2) {
        // lazySet writes without a full fence. Other threads see the link only after a later
        // volatile write or compareAndSet.
        this.nextUpdater.lazySet(waiter, waiter2);
    }

    @Override // app.ui.util.ViewUtils
    public final void onCrash(Waiter waiter, Thread thread) {
        this.threadUpdater.lazySet(waiter, thread);
    }

    @Override // app.ui.util.ViewUtils
    public final boolean matchesRange(FutureBase future, ListenerNode expect, ListenerNode update) {
        AtomicReferenceFieldUpdater<FutureBase, ListenerNode> atomicReferenceFieldUpdater;
        do {
            atomicReferenceFieldUpdater = this.listenersUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(future, expect, update)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(future) == expect);
        return false;
    }

    @Override // app.ui.util.ViewUtils
    public final boolean matchesValue(FutureBase future, Object obj, Object obj2) {
        AtomicReferenceFieldUpdater<FutureBase, Object> atomicReferenceFieldUpdater;
        do {
            atomicReferenceFieldUpdater = this.valueUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(future, obj, obj2)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(future) == obj);
        return false;
    }

    @Override // app.ui.util.ViewUtils
    public final boolean matchesSelection(FutureBase future, Waiter waiter, Waiter waiter2) {
        AtomicReferenceFieldUpdater<FutureBase, Waiter> atomicReferenceFieldUpdater;
        do {
            atomicReferenceFieldUpdater = this.waitersUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(future, waiter, waiter2)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(future) == waiter);
        return false;
    }
}
