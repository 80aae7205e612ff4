package app.functional;

/**
 * Function that takes no arguments and returns a value.
 */
public interface Function0 extends kotlin.Function {
    /**
     * Returns an untyped result; callers needing a type must cast it.
     */
    Object invoke();
}
