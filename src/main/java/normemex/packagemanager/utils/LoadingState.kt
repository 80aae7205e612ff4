package normemex.packagemanager.utils

import app.buffer.LoadingStatus

/**
 * State of a loading job; msg carries the progress (a count or a Pair of done and total) or, on
 * FAILED, the message (a string resource id or text).
 */
data class LoadingState(val status: LoadingStatus, val msg: Any? = null) {
    companion object {
        /**
         * Shared instances; as a data class, equal states compare equal either way.
         */
        @JvmField
        val IDLE = LoadingState(LoadingStatus.IDLE)

        @JvmField
        val LOADING = LoadingState(LoadingStatus.RUNNING)

        @JvmField
        val LOADED = LoadingState(LoadingStatus.SUCCESS)

        /**
         * Returns the shared LOADING instance, not a new object.
         */
        @JvmStatic
        fun loading() = LOADING
    }
}
