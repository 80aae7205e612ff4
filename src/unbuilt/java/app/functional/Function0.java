package app.functional;

/**
 * Function that takes no arguments and returns a value.
 */
public interface Function0 extends v6.c_2 {
    /**
     * Returns an untyped result; callers needing a type must cast it.
     */
    Object invoke();
}
