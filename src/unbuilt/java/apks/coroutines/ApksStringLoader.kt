package apks.coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import normemex.packagemanager.R
import normemex.packagemanager.presentation.fragments.allapks.ApksFragment

suspend fun ApksFragment.loadPackageFileStrings() {
    // The format string is read once, before the repeat loop, so each STARTED restart reuses it
    // instead of reading resources again.
    val statusFormat = getString(R.string.apps_found)
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        updatePackageFileStatus(this, statusFormat)
    }
}
