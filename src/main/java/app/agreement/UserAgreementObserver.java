package app.agreement;

import androidx.navigation.fragment.FragmentKt;

import app.di.DialogHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import normemex.packagemanager.R;
import normemex.packagemanager.presentation.fragments.agreement.UserAgreementFragment;

/**
 * The agreement screen's observers. Kind 0: once the agreement is accepted, moves on to the dashboard.
 * Kind 1: an error (reading or storing the agreement) is shown as an error message.
 */
public final class UserAgreementObserver implements Function1<Object, Unit> {
    public final UserAgreementFragment fragment;
    public final int kind;

    public UserAgreementObserver(UserAgreementFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        if (kind == 0) {
            // Only true navigates; false or null leave the screen as it is.
            if (Boolean.TRUE.equals(value)) {
                FragmentKt.findNavController(fragment).navigate(R.id.action_userAgreementFragment_to_dashboardFragment);
            }
        } else if (value != null) {
            // Kind 1 values must be Strings, or the cast throws.
            DialogHelper.INSTANCE.showError((String) value);
        }
        return Unit.INSTANCE;
    }
}
