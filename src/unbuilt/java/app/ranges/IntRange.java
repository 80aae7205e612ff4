/*
 * Closed int range whose equality and hashing look only at first and last, and which treats every
 * empty range as one value.
 */
package app.ranges;

/** A range of values of type `Int`. */
public final class IntRange extends IntProgression {
    /**
     * first 1 is above last 0, so this range is empty.
     */
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    @Override
    public final boolean equals(Object other) {
        if (other instanceof IntRange) {
            // Empty ranges are equal whatever their bounds, so 5..3 equals 1..0. Step is never
            // compared.
            if (isEmpty() && ((IntRange) other).isEmpty()) return true;
            return this.first == ((IntRange) other).first && this.last == ((IntRange) other).last;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Every empty range hashes to -1, which matches equals. A non-empty range such as 2..5
        // hashes to 31*2+5 = 67.
        if (isEmpty())
            return -1;
        else
            return 31 * this.first + this.last;
    }

    @Override public final boolean isEmpty() { return this.first > this.last; }

    @Override public final String toString() { return (this.first + ".." + this.last); }

    public IntRange(int start, int end, int step) { super(start, end, step); }
}
