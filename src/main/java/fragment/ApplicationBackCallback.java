package fragment;

import androidx.activity.OnBackPressedCallback;

import normemex.packagemanager.presentation.fragments.application.ApplicationFragment;

/** Kind 2: while the apps page selects, back ends its action mode. detach() stops listening. */
public final class ApplicationBackCallback extends OnBackPressedCallback {
    public final int kind;
    public final ApplicationFragment fragment;

    public ApplicationBackCallback(int kind, ApplicationFragment fragment) {
        super(true);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        // actionMode must be non-null whenever this callback is enabled and registered.
        fragment.actionMode.finish();
    }

    public void detach() {
        // After remove() the dispatcher no longer calls this callback.
        remove();
    }
}
