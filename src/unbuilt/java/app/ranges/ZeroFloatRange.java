/*
 * Stateless float range fixed at 0.0..0.0, so any two instances are equal.
 */
package app.ranges;

/** A range from 0 to 0. */
public final class ZeroFloatRange {
    @Override
    public final boolean equals(Object other) {
        if (other instanceof ZeroFloatRange) {
            ((ZeroFloatRange) other).getClass();
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The bit pattern of 0.0f is 0, so the hash is always 0.
        return Float.floatToIntBits(0.0f) * 31 + Float.floatToIntBits(0.0f);
    }

    @Override
    public final String toString() {
        return "0.0..0.0";
    }
}
