package normemex.packagemanager.presentation.fragments.agreement;

import settings.SaveSettings;
import config.SaveUserAgreement;

import app.util.BitmaskState;

import androidx.lifecycle.D_2;
import androidx.lifecycle.ViewModel;

import app.runtime.EqualityPolicy;
import app.runtime.MutableValue;
import app.runtime.StateFactory;

/**
 * Holds the agreement text and exposes acceptance and error as read-only LiveData views of private
 * mutable instances.
 */
public final class UserAgreementViewModel extends ViewModel {
    public final MutableValue contentState;
    public final D_2 mutableAccepted;
    public final SaveSettings getUserAgreementContent;
    public final D_2 accepted;
    public final D_2 mutableError;
    public final D_2 error;
    public final SaveUserAgreement setUserAgreementAcceptance;

    public UserAgreementViewModel(SaveSettings getUserAgreementContent, SaveUserAgreement setUserAgreementAcceptance) {
        BitmaskState.checkNotNullParameter(getUserAgreementContent, "getUserAgreementContent");
        BitmaskState.checkNotNullParameter(setUserAgreementAcceptance, "setUserAgreementAcceptance");
        this.getUserAgreementContent = getUserAgreementContent;
        this.setUserAgreementAcceptance = setUserAgreementAcceptance;
        // The content starts empty. Structural equality means setting the same text again does not
        // trigger recomposition.
        this.contentState = StateFactory.mutableValueOf("", EqualityPolicy.STRUCTURAL);
        D_2 mutableLiveData = new D_2();
        this.mutableAccepted = mutableLiveData;
        // The same object is stored twice: mutableAccepted is for writes, and accepted is the
        // reference the fragment observes.
        this.accepted = mutableLiveData;
        D_2 mutableLiveData2 = new D_2();
        this.mutableError = mutableLiveData2;
        this.error = mutableLiveData2;
    }
}
