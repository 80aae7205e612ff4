package app.agreement

import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.presentation.fragments.agreement.UserAgreementViewModel
import kotlin.coroutines.Continuation

/**
 * Puts the agreement text from the assets into the view model's content state; a failure goes to
 * its error. UserAgreementFragment launches it on the view model's scope.
 */
class UserAgreementLoader(
    private val viewModel: UserAgreementViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // On failure contentState keeps its previous value; the error is posted, while the
            // content is set directly.
            viewModel.contentState.value = viewModel.getUserAgreementContent()
        } catch (e: Exception) {
            viewModel.mutableError.postValue(e.message)
        }
    }
}
