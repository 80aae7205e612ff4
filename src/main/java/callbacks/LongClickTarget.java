package callbacks;

/** A row binding whose long press is handed to its item's listener (DecorationBinder.refreshView). */
public interface LongClickTarget {
    /**
     * Runs once per long press, through LongClickFunction.invoke.
     */
    void decorateItem();
}
