/*
 * Linked node that pairs a thread with the next Waiter. The no-argument constructor records the
 * current thread; the int constructor, used for SENTINEL, records nothing.
 */
package app.concurrent;

public final class Waiter {
    public static final Waiter SENTINEL;

    public volatile Waiter next;
    public volatile Thread thread;

    static {
        SENTINEL = new Waiter(0);
    }

    public Waiter() {
        FutureBase.atomicHelper.onCrash(this, Thread.currentThread());
    }

    public Waiter(int i) {
    }
}
