package app.buffer

/**
 * One value handed from a view model to its screen through LiveData; the splash screen reads the
 * agreement flag from it (DispatchAction kind 11).
 */
open class BufferValue<T>(val content: T)
