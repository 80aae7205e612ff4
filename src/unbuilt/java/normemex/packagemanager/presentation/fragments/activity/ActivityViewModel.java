package normemex.packagemanager.presentation.fragments.activity;

import app.state.ActivityState;

import app.util.BitmaskState;

import M7.SortFlowObserver;
import M7.SearchFlowObserver;
import M7.SearchPackagesTask;
import M7.FilterFlowObserver;
import app.activity.ActivityLazyInit;
import app.activity.PackageUpdatesLoader;

import ads.injection.AdInjectionController;

import app.coroutines.CoroutineLauncher;
import app.coroutines.AppDispatchers;
import app.coroutines.LaunchedJob;
import app.coroutines.DeferredJob;
import app.coroutines.BackgroundDispatcher;

import app.flow.DialogHost;
import app.flow.ReadOnlyStateFlow;
import app.flow.RingBufferFactory;

import app.lifecycle.CloseableScope;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.V_2;
import androidx.lifecycle.ViewModel;

import app.files.PackageFile;

import app.ads.AdCache;

import normemex.packagemanager.utils.LoadingState;

import app.util.Lazies;
import app.util.LazyValue;

import app.inspect.PackageManagerHelper;
import app.inspect.GetPackageStats;
import app.inspect.GetFilteredPackages;
import app.inspect.GetPackageList;

import app.settings.SortFilterPackageStatus;
import app.settings.DispatcherProvider;
import shortcut.PackageInstaller;

/**
 * Backs the activity list screen. It owns sort, filter and search observers, the loading state,
 * lazy package flows and the ad lifecycle.
 */
public final class ActivityViewModel extends ViewModel {
    public final AdCache adFetcherManager;
    public AdInjectionController collectJob;
    public final SortFilterPackageStatus sortFilterPackageStatus;
    public final PackageManagerHelper launcher;
    public final PackageInstaller createHomeScreenShortcut;
    public final DispatcherProvider dispatcherProvider;
    public final GetFilteredPackages sortedFilteredPackage;
    public final GetPackageStats packageUpdatesStatus;
    public final DialogHost loadingState;
    public final ReadOnlyStateFlow loadingStateFlow;
    public ActivityState activityState;
    public final LazyValue packageSubscription;
    public final LazyValue packageUpdatesFlow;
    public LaunchedJob searchJob;
    public final LazyValue adState;
    public PackageFile navigator;

    public ActivityViewModel(GetPackageList subscribePackageUpdates, SortFilterPackageStatus sortFilterPackageStatus, DispatcherProvider dispatcherProvider, PackageInstaller createHomeScreenShortcut, PackageManagerHelper launcher, GetFilteredPackages sortedFilteredPackage, GetPackageStats packageUpdatesStatus, AdCache adFetcherManager) {
        BitmaskState.checkNotNullParameter(subscribePackageUpdates, "subscribePackageUpdates");
        BitmaskState.checkNotNullParameter(sortFilterPackageStatus, "sortFilterPackageStatus");
        BitmaskState.checkNotNullParameter(dispatcherProvider, "dispatcherProvider");
        BitmaskState.checkNotNullParameter(createHomeScreenShortcut, "createHomeScreenShortcut");
        BitmaskState.checkNotNullParameter(launcher, "launcher");
        BitmaskState.checkNotNullParameter(sortedFilteredPackage, "sortedFilteredPackage");
        BitmaskState.checkNotNullParameter(packageUpdatesStatus, "packageUpdatesStatus");
        BitmaskState.checkNotNullParameter(adFetcherManager, "adFetcherManager");
        this.sortFilterPackageStatus = sortFilterPackageStatus;
        this.dispatcherProvider = dispatcherProvider;
        this.createHomeScreenShortcut = createHomeScreenShortcut;
        this.launcher = launcher;
        this.sortedFilteredPackage = sortedFilteredPackage;
        this.packageUpdatesStatus = packageUpdatesStatus;
        this.adFetcherManager = adFetcherManager;
        // Loading starts IDLE. The UI sees it only through the read-only wrapper, so only this
        // class can change it.
        DialogHost create = RingBufferFactory.create(LoadingState.IDLE);
        this.loadingState = create;
        this.loadingStateFlow = new ReadOnlyStateFlow(create);
        // Index 0 selects the update-flow initializer. Index 1, used for adState below, selects
        // the ad initializer.
        this.packageUpdatesFlow = Lazies.lazy(new ActivityLazyInit(this, 0));
        this.packageSubscription = Lazies.lazy(new PackageUpdatesLoader(this, subscribePackageUpdates));
        CloseableScope viewModelScope = V_2.j(this);
        BackgroundDispatcher dispatcher = AppDispatchers.background;
        // The sort, filter and search observers are started during construction on the background
        // dispatcher. They live as long as the view-model scope and are cancelled when the
        // ViewModel is cleared.
        CoroutineLauncher.launch(viewModelScope, dispatcher, 0, new SortFlowObserver(this, null), 2);
        CoroutineLauncher.launch(V_2.j(this), dispatcher, 0, new FilterFlowObserver(this, null), 2);
        CoroutineLauncher.launch(V_2.j(this), dispatcher, 0, new SearchFlowObserver(this, null), 2);
        this.adState = Lazies.lazy(new ActivityLazyInit(this, 1));
    }

    @Override // androidx.lifecycle.ViewModel
    public final void onCleared() {
        // The ad collector is stopped before the cache is cleared, so no collection writes into a
        // cache that has just been emptied.
        AdInjectionController adInjectionController = this.collectJob;
        if (adInjectionController != null) {
            adInjectionController.stop();
        }
        this.adFetcherManager.clear();
        this.collectJob = null;
    }

    // Cancels any running search before starting a new one.
    public final void loadActivities(String str) {
        // Cancelling the earlier search keeps its late result from overwriting the newer query's
        // list. Only the latest job is held in searchJob.
        DeferredJob deferredJob = this.searchJob;
        if (deferredJob != null) {
            deferredJob.cancel(null);
        }
        CloseableScope viewModelScope = V_2.j(this);
        this.dispatcherProvider.getClass();
        // Keeping the returned job allows the next call to cancel it. start() is a no-op if the
        // launch has already begun it.
        LaunchedJob launch = CoroutineLauncher.launch(viewModelScope, AppDispatchers.background, 0, new SearchPackagesTask(this, str, null), 2);
        this.searchJob = launch;
        launch.start();
    }

    public final void launchActivity(String str, String activityPackageName) {
        BitmaskState.checkNotNullParameter(activityPackageName, "activityPackageName");
        PackageManagerHelper packageManagerHelper = this.launcher;
        packageManagerHelper.getClass();
        Context context = packageManagerHelper.context;
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        // str is the package and activityPackageName is the class name of the component. A
        // package, class or activity that does not exist makes startActivity throw.
        intent.setComponent(new ComponentName(str, activityPackageName));
        // FLAG_ACTIVITY_NEW_TASK, needed because the helper's context may not be an Activity.
        intent.setFlags(268435456);
        context.startActivity(intent);
    }
}
