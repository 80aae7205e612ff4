package dispatcher

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers the view models and repositories run their work on.
 */
class DispatcherProvider {
    @JvmField
    val io: CoroutineDispatcher = Dispatchers.IO

    @JvmField
    val main: CoroutineDispatcher = Dispatchers.Main
}
