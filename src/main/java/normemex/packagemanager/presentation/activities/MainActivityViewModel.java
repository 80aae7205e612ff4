/*
 * Empty view model with no state, listed among the Hilt view model keys.
 */
package normemex.packagemanager.presentation.activities;

import androidx.lifecycle.ViewModel;

public final class MainActivityViewModel extends ViewModel {
}
