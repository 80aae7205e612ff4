package app.flow

/**
 * Source whose [load] turns a stored value into the one a local-storage flow emits.
 */
fun interface LocalStorageSource : java.io.Serializable {
    /**
     * Because the type extends Serializable, a lambda implementing it serializes only if
     * everything it captures is serializable.
     */
    fun load(value: Any?): Any?
}
