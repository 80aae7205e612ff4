package app.di

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Hub of one-off UI messages; the activity shows each message it collects from messageFlow.
 */
object DialogHelper {
    @JvmField
    val messageFlow = MutableSharedFlow<Any>(extraBufferCapacity = 16)

    @JvmStatic
    fun showMessage(messageRes: Int) {
        messageFlow.tryEmit(messageRes)
    }
}
