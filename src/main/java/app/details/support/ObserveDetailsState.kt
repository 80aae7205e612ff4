/*
 * Collects viewModel.menuLiveData into a LoadingStateObserver made with this fragment and 0,
 * suspending while collection runs.
 */
package app.details.support

import normemex.packagemanager.presentation.fragments.details.DetailsFragment

class ObserveDetailsState(
    private val fragment: DetailsFragment,
) {

    suspend operator fun invoke() {
        with(fragment.viewModel) {
            menuLiveData.collect(LoadingStateObserver(fragment, 0))
        }
    }
}
