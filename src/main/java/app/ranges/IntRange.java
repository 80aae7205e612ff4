package app.ranges;

/** A range of values of type `Int`. */
public final class IntRange extends kotlin.ranges.IntProgression {
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    @Override
    public final boolean equals(Object other) {
        if (other instanceof IntRange) {
            // Every empty range equals every other, whatever its bounds, e.g. 1..0 and 5..2.
            if (isEmpty() && ((IntRange) other).isEmpty()) return true;
            return getFirst() == ((IntRange) other).getFirst() && getLast() == ((IntRange) other).getLast();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Empty ranges share hash -1 to agree with equals.
        if (isEmpty())
            return -1;
        else
            return 31 * getFirst() + getLast();
    }

    @Override public final boolean isEmpty() { return getFirst() > getLast(); }

    @Override public final String toString() { return (getFirst() + ".." + getLast()); }

    public IntRange(int start, int end, int step) { super(start, end, step); }
}
