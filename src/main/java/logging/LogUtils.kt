package logging

import android.util.Log

/**
 * Debug logging under a tag.
 */
object LogUtils {
    @JvmStatic
    @JvmOverloads
    fun log(tag: String, msg: String? = null) {
        // A null message is logged as an empty string.
        Log.d(tag, msg.orEmpty())
    }
}
