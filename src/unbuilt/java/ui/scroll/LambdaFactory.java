package ui.scroll;

/**
 * Creates the first two TriLambda variants when the class is loaded.
 */
public abstract class LambdaFactory {
    public static final int DEFAULT_KIND = 0;

    static {
        // Both are built with arity 3 and a null continuation.
        new TriLambda(3, null, DEFAULT_KIND);
        new TriLambda(3, null, 1);
    }
}
