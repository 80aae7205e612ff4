package launch

import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.presentation.activities.MainActivity
import kotlin.coroutines.Continuation

/** MainActivity's start-up work off the main thread: the ads SDK is initialised once. */
class MainStarter(
    private val activity: MainActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MobileAds.initialize(activity)
    }
}
