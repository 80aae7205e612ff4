package detail;

import app.details.support.PaddingCallback;

import normemex.packagemanager.presentation.fragments.details.DetailsFragment;

/**
 * DetailsFragment's handler of the ads-toggle (kind 0) and window-insets (other kinds) events,
 * under the name the fragment uses.
 */
public final class DetailsEventHandler extends PaddingCallback {

    /**
     * kind picks which event this instance handles; PaddingCallback holds what each kind does.
     */
    public DetailsEventHandler(DetailsFragment detailsFragment, int kind) {
        super(detailsFragment, kind);
    }
}
