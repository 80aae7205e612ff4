package launch

import app.di.DialogHelper
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.presentation.activities.MainActivity
import kotlin.coroutines.Continuation

/**
 * MainActivity's start-up work off the main thread: the ads SDK is initialised once, then the lists
 * are told that ads may show (DialogHelper.events false: no purchase has removed them).
 */
class MainStarter(
    private val activity: MainActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs on whatever dispatcher the coroutine was launched on; off the main thread only if
        // launched there.
        MobileAds.initialize(activity)
        // postValue, not setValue, because this may run off the main thread.
        DialogHelper.events.postValue(false)
    }
}
