package app.launch;

/** What a MessageDialog does when it is asked to close (its owner closes it). */
public interface DismissCallback {
    /**
     * It takes no arguments, so the callback must capture the dialog it closes.
     */
    void invoke();
}
