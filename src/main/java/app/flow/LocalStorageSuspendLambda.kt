package app.flow

import android.util.Log
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import java.io.Serializable
import kotlinx.coroutines.flow.FlowCollector

/**
 * Dispatches on caseId so one class serves as both the load step and the error handler; payload is
 * cast to LocalStorageSource only in case 0.
 */
class LocalStorageSuspendLambda(private val caseId: Int, private val payload: Serializable) {
    suspend fun invoke(flowCollector: FlowCollector<Any?>, value: Any?) {
        when (caseId) {
            // Loads the value through the source and emits the result
            0 -> {
                flowCollector.emit((payload as LocalStorageSource).load(value))
            }
            // Error handler: I/O failures are logged and replaced by a fallback result
            else -> {
                val throwable = value as Throwable
                // Only IOException is absorbed into FailureResult(true); any other throwable is
                // rethrown unchanged to the caller.
                if (throwable is IOException) {
                    Log.e(flowCollector::class.java.simpleName, "getFromLocalStorage: ${payload}: ${throwable.message}")
                    flowCollector.emit(emptyPreferences())
                    return 
                }
                throw throwable
            }
        }
    }
}
