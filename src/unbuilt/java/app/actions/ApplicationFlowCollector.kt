/*
 * Listens to the package repository's event batches and runs the matching view-model action for
 * each event, in batch order.
 */
package app.actions

import normemex.packagemanager.presentation.fragments.application.ApplicationViewModel

suspend fun ApplicationViewModel.collectPackageUpdates() {
    // This suspends until the flow ends or the coroutine is cancelled.
    packageRepository.packageSource.events.collect { events ->
        events.forEach { event ->
            when (event) {
                ApplicationEvent.RemoveItem -> removeLastPackage()
                ApplicationEvent.UpdateScope -> updateScopeFromState()
                ApplicationEvent.SetOffsets -> setOffsets()
                ApplicationEvent.AdsStartedEvent -> adsStarted()
            }
        }
    }
}
