package app.buffer

/**
 * Stage of a loading job, carried by LoadingState.
 */
enum class LoadingStatus {
    /**
     * The declared order is the ordinal order, so reordering changes ordinal values and compareTo
     * results.
     */
    IDLE,
    RUNNING,
    SUCCESS,
    FAILED
}
