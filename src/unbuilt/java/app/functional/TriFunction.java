package app.functional;

/**
 * Function that takes three arguments and returns a value.
 */
public interface TriFunction extends kotlin.Function {
    /**
     * Arguments arrive in declared order; each must be cast by the implementation.
     */
    Object invoke(Object arg1, Object arg2, Object arg3);
}
