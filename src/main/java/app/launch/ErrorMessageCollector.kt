package app.launch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.di.DialogHelper
import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.presentation.activities.MainActivity
import kotlin.coroutines.Continuation

/**
 * Collects DialogHelper.messages while the activity is started: each failure message (a string resource
 * and its arguments) opens the message dialog as an error.
 */
class ErrorMessageCollector(
    private val activity: MainActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collection stops below STARTED and restarts on return; messages emitted while nothing is
        // collecting are lost.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            DialogHelper.messages.collect { (messageRes, args) ->
                DialogHelper.showError(activity.getString(messageRes, *args))
            }
        }
    }
}
