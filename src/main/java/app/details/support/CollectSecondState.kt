/*
 * Collects viewModel.loadingLiveData into a LoadingStateObserver made with this fragment and 2,
 * suspending while collection runs.
 */
package app.details.support

import normemex.packagemanager.presentation.fragments.details.DetailsFragment

class CollectSecondState(
    private val fragment: DetailsFragment,
) {

    suspend operator fun invoke() {
        with(fragment.viewModel) {
            loadingLiveData.collect(LoadingStateObserver(fragment, 2))
        }
    }
}
