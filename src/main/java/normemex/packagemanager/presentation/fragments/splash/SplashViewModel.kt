package normemex.packagemanager.presentation.fragments.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.buffer.BufferValue
import config.GetUserAgreement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reads whether the user agreement was accepted; agreementState tells the splash screen whether to
 * go on to the app or to the agreement.
 */
class SplashViewModel(val getUserAgreement: GetUserAgreement) : ViewModel() {

    val agreementState = MutableLiveData<BufferValue<Boolean>>()

    init {
        // Collected on IO for as long as the view model lives; each emission posts a new value.
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is needed below because the flow is collected off the main thread.
            getUserAgreement().collect { data ->
                // Missing data counts as the agreement not being accepted.
                agreementState.postValue(BufferValue(data?.isAgreementAccepted ?: false))
            }
        }
    }
}
