package app.measurement;

/**
 * Supplies the current value of a {@link Flag}.
 */
public interface ValueSupplier {
    /**
     * Flag.resolve falls back to its default value when this throws IllegalStateException or
     * SecurityException.
     */
    Object get();
}
