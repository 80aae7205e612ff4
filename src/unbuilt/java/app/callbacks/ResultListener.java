package app.callbacks;

/**
 * Listener that receives a result.
 */
public interface ResultListener {
    /**
     * Invoked once per delivered result; null handling is left to implementers.
     */
    void onResult(Result result);
}
