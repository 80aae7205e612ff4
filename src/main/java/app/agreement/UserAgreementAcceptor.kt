package app.agreement

import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.presentation.fragments.agreement.UserAgreementViewModel
import kotlin.coroutines.Continuation

/**
 * Stores the accepted agreement in the encrypted store, then reports it through accepted; a
 * failure goes to error.
 */
class UserAgreementAcceptor(
    private val viewModel: UserAgreementViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.setUserAgreementAcceptance()
            // postValue because this may run off the main thread; accepted is posted only after
            // the acceptance was stored.
            viewModel.mutableAccepted.postValue(true)
        } catch (e: Exception) {
            viewModel.mutableError.postValue(e.message)
        }
    }
}
