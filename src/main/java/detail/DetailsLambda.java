package detail;

import app.details.support.ArgumentsProvider;

import normemex.packagemanager.presentation.fragments.details.DetailsFragment;

/**
 * DetailsFragment's arguments and owner supplier (kind 0 the arguments bundle, other kinds the
 * fragment), under the name the fragment uses.
 */
public final class DetailsLambda extends ArgumentsProvider {

    /**
     * kind picks what this instance supplies; ArgumentsProvider holds what each kind returns.
     */
    public DetailsLambda(DetailsFragment detailsFragment, int kind) {
        super(detailsFragment, kind);
    }
}
