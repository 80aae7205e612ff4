package app.ranges;

import java.util.NoSuchElementException;

import collections.IntIterator;

/**
 * An iterator over a progression of values of type `Int`.
 * @property step the number by which the value is incremented on each step.
 */
public final class IntProgressionIterator extends IntIterator {
    public final int step;
    public final int last;
    public boolean hasRemaining;
    public int next;

    public IntProgressionIterator(int start, int end, int step) {
        this.step = step;
        this.last = end;
        // Empty when start lies past end in the step's direction, e.g. start 5, end 3, step 1
        // yields nothing.
        this.hasRemaining = step > 0 ? start <= end : start >= end;
        this.next = !hasRemaining ? end : start;
    }

    @Override public final boolean hasNext() { return hasRemaining; }

    @Override
    public final int nextInt() {
        final int value = next;
        // Stops only on equality with last, so end must be start plus a whole number of steps or
        // iteration does not end.
        if (value == last) {
            // An empty iterator starts with next equal to last, so its first call throws here.
            if (!hasRemaining) throw new NoSuchElementException();
            hasRemaining = false;
        } else {
            next += step;
        }
        return value;
    }
}
