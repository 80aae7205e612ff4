package app.functional;

/**
 * Function that takes one argument and returns a value.
 */
public interface Function1 extends kotlin.Function {
    /**
     * Argument and result are untyped Object, so callers cast on both sides.
     */
    Object invoke(Object arg);
}
