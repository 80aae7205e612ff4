/*
 * Holds the user agreement screen's state. The agreement text is Compose state, while acceptance
 * and errors are LiveData. Each LiveData field and its mutable counterpart refer to the same
 * instance, so a value posted through one is seen by observers of the other. acceptAgreement
 * launches the acceptor coroutine on IO within viewModelScope.
 */
package normemex.packagemanager.presentation.fragments.agreement;

import settings.GetUserAgreementContent;
import config.SaveUserAgreement;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import app.agreement.UserAgreementAcceptor;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class UserAgreementViewModel extends ViewModel {
    /**
     * Starts as an empty string and uses structural equality, so assigning text equal to the
     * current text does not cause recomposition.
     */
    public final MutableState<String> contentState;
    public final MutableLiveData<Boolean> mutableAccepted;
    public final GetUserAgreementContent getUserAgreementContent;
    /**
     * Same object as mutableAccepted. It has no initial value, so observers receive nothing until
     * a value is first set.
     */
    public final MutableLiveData<Boolean> accepted;
    public final MutableLiveData<String> mutableError;
    public final MutableLiveData<String> error;
    public final SaveUserAgreement setUserAgreementAcceptance;

    public UserAgreementViewModel(GetUserAgreementContent getUserAgreementContent, SaveUserAgreement setUserAgreementAcceptance) {
        Intrinsics.checkNotNullParameter(getUserAgreementContent, "getUserAgreementContent");
        Intrinsics.checkNotNullParameter(setUserAgreementAcceptance, "setUserAgreementAcceptance");
        this.getUserAgreementContent = getUserAgreementContent;
        this.setUserAgreementAcceptance = setUserAgreementAcceptance;
        this.contentState = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
        MutableLiveData<Boolean> acceptedData = new MutableLiveData<>();
        this.mutableAccepted = acceptedData;
        this.accepted = acceptedData;
        MutableLiveData<String> errorData = new MutableLiveData<>();
        this.mutableError = errorData;
        this.error = errorData;
    }

    /** Stores the acceptance off the main thread; the agreement screen's accept button calls this. */
    public final void acceptAgreement() {
        // The coroutine belongs to viewModelScope, so a pending save is cancelled if the ViewModel
        // is cleared first. Each call launches a separate coroutine, so repeated taps start
        // repeated saves.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UserAgreementAcceptor(this, null));
    }
}
