package ads.injection;

import app.ads.AdCache;
import dispatcher.DispatcherProvider;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * AdInjectionController
 *
 * Runs the coroutine loop that inserts ads into a list.
 */
public final class AdInjectionController {

    // # INJECTED DEPENDENCIES & STATE ##########################################################

    /** Coroutine scope the injection loop is launched in. */
    public final CoroutineScope scope;

    /** Provides coroutine dispatchers. */
    public final DispatcherProvider dispatchers;

    /** Function to retrieve the RecyclerView for layout and scroll information. */
    public final Function0 recyclerViewProvider;

    /** Function to retrieve the list adapter whose items are changed. */
    public final Function0 cacheProvider;

    /** Component that fetches the native ads; its name becomes [fetcherName]. */
    public final AdCache fetcherManager;


    // # STATE FOR SCROLL LISTENER ###############################################################

    /** The index of the first visible item in the RecyclerView, updated by the [ListScrollListener]. */
    public int firstVisibleItem;

    /** The latest scroll state reported by the RecyclerView. */
    public int scrollState;

    /** A timestamp of the last scroll event. */
    public long lastUpdateTime;

    /** The coroutine that runs the ad insertion loop. */
    public Job job;

    /** The base tag for logging. */
    public final String tag;

    /** The name of the ad fetcher. */
    public final String fetcherName;


    /**
     * Initializes the AdInjectionController with its necessary dependencies.
     * It prepares the manager but does not start the injection loop.
     */
    public AdInjectionController(
            CoroutineScope applicationScope,
            DispatcherProvider dispatcherProvider,
            Function0 recyclerViewProvider,
            Function0 cacheProvider,
            AdCache fetcherManager
    ) {
        // dispatcherProvider and fetcherManager are checked for null; the scope and both providers
        // are stored without a check.
        Intrinsics.checkNotNullParameter(dispatcherProvider, "dispatcherProvider");
        Intrinsics.checkNotNullParameter(fetcherManager, "adFetcherManager");
        this.scope = applicationScope;
        this.dispatchers = dispatcherProvider;
        this.recyclerViewProvider = recyclerViewProvider;
        this.cacheProvider = cacheProvider;
        this.fetcherManager = fetcherManager;
        this.tag = AdInjectionController.class.getSimpleName() + ": ";

        fetcherName = fetcherManager.placement;
        // The timestamp starts at construction time, so it has a value before any scroll event.
        lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * Starts the ad injection loop on the main dispatcher.
     */
    public void startLoop() {
        // dispatchers is only touched for its null check. The loop runs on the main dispatcher, so
        // the list and the adapter are changed on the UI thread.
        dispatchers.getClass();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        // Each call puts a new job in job without cancelling the one before it, so stop only
        // cancels the most recent loop.
        job = BuildersKt.launch(
                scope,
                mainDispatcher,
                CoroutineStart.DEFAULT,
                (loopScope, cont) -> new AdInjectionLoop(this).invoke((CoroutineScope) loopScope, (Continuation) cont)
        );
    }

    /**
     * Cancels the ad injection loop.
     */
    public void stop() {
        // Does nothing if the loop was never started.
        Job j = this.job;
        if (j != null) {
            j.cancel(null);
        }
    }
}
