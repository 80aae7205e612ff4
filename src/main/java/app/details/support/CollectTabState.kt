/*
 * Collects viewModel.titleLiveData into a LoadingStateObserver made with this fragment and 1,
 * suspending while collection runs.
 */
package app.details.support

import normemex.packagemanager.presentation.fragments.details.DetailsFragment

class CollectTabState(
    private val fragment: DetailsFragment,
) {

    suspend operator fun invoke() {
        with(fragment.viewModel) {
            titleLiveData.collect(LoadingStateObserver(fragment, 1))
        }
    }
}
