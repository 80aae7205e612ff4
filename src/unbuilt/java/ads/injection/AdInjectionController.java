package ads.injection;

import androiddispatch.HandlerDispatcher;
import app.ads.AdCache;
import coroutines.AppDispatchers;
import coroutines.CoroutineLauncher;
import coroutines.DeferredJob;
import coroutines.LaunchedJob;
import dispatch.DispatcherProvider;
import functions.Function0;
import jvm.BitmaskState;
import mainloader.MainDispatcherLoader;
import scheduling.DefaultScheduler;
import scope.AppScope;

/**
 * AdInjectionController
 *
 * Runs the coroutine loop that inserts ads into a list.
 */
public final class AdInjectionController {

    // # INJECTED DEPENDENCIES & STATE ##########################################################

    /** Coroutine scope the injection loop is launched in. */
    public final AppScope scope;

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
    public DeferredJob job;

    /** The base tag for logging. */
    public final String tag;

    /** The name of the ad fetcher. */
    public final String fetcherName;


    /**
     * Initializes the AdInjectionController with its necessary dependencies.
     * It prepares the manager but does not start the injection loop.
     */
    public AdInjectionController(
            AppScope applicationScope,
            DispatcherProvider dispatcherProvider,
            Function0 recyclerViewProvider,
            Function0 cacheProvider,
            AdCache fetcherManager
    ) {
        // dispatcherProvider and fetcherManager are checked for null; the scope and both providers
        // are stored without a check.
        BitmaskState.checkParameter(dispatcherProvider, "dispatcherProvider");
        BitmaskState.checkParameter(fetcherManager, "adFetcherManager");
        this.scope = applicationScope;
        this.dispatchers = dispatcherProvider;
        this.recyclerViewProvider = recyclerViewProvider;
        this.cacheProvider = cacheProvider;
        this.fetcherManager = fetcherManager;
        this.tag = AdInjectionController.class.getSimpleName() + ": ";

        fetcherName = fetcherManager.name;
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
        DefaultScheduler defaultScheduler = AppDispatchers.DEFAULT;
        HandlerDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
        // Each call puts a new job in job without cancelling the one before it, so stop only
        // cancels the most recent loop.
        job = CoroutineLauncher.launch(
                scope,
                mainDispatcher,
                0,
                new AdInjectionLoop(this,  null),
                2
        );
    }

    /**
     * Cancels the ad injection loop.
     */
    public void stop() {
        // Does nothing if the loop was never started.
        LaunchedJob j = this.job;
        if (j != null) {
            j.cancel(null);
        }
    }
}
