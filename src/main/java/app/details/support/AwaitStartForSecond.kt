/*
 * Waits until the fragment's view lifecycle reaches STARTED, then runs CollectSecondState for that
 * fragment inside the whenStarted block.
 */
package app.details.support

import androidx.lifecycle.whenStarted
import normemex.packagemanager.presentation.fragments.details.DetailsFragment

class AwaitStartForSecond(
    private val fragment: DetailsFragment,
) {

    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.whenStarted {
            CollectSecondState(fragment).invoke()
        }
    }
}
