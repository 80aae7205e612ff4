/*
 * Background step of the package receiver: takes the package name from the broadcast's data URI
 * and passes it, with the action, to handlePackageEvent.
 */
package app.broadcast

import android.content.Intent
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.presentation.broadcast.InstallUninstallReceiver

/**
 * The package receiver's background step: hands the broadcast's action and package name to the
 * repository.
 */
class PackageEventContinuation(
    private val intent: Intent,
    private val receiver: InstallUninstallReceiver,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A broadcast without a data URI stops here.
        val packageName = intent.data?.schemeSpecificPart ?: return
        // Suspends only if handlePackageEvent returns the suspended marker.
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            InstallUninstallReceiver.handlePackageEvent(receiver, intent.action, packageName, continuation)
        }
    }
}
