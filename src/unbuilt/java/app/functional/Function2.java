package app.functional;

/**
 * Function that takes two arguments and returns a value.
 */
public interface Function2 extends kotlin.Function {
    /**
     * Both arguments are untyped; implementations must cast them to expected types.
     */
    Object invoke(Object arg1, Object arg2);
}
