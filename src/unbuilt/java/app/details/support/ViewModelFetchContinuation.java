/*
 * Carries state for a suspended DetailsViewModel.loadDetails call and re-enters that call when
 * resumed.
 */
package app.details.support;

import java.util.Iterator;

import continuations.ContinuationImpl;

import normemex.packagemanager.presentation.fragments.details.DetailsViewModel;

public final class ViewModelFetchContinuation extends ContinuationImpl {

    public DetailsViewModel viewModel;
    public Iterator iterator;
    public Object result;
    public int label;
    public final DetailsViewModel owner;

    public ViewModelFetchContinuation(DetailsViewModel detailsViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = detailsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the resume value, sets the top bit of label, and passes this same object back to
        // loadDetails, so loadDetails receives the flagged state together with the result.
        this.label |= Integer.MIN_VALUE;
        return DetailsViewModel.loadDetails(this.owner, null, false, this);
    }
}
