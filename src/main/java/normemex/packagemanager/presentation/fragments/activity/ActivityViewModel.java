/*
 * Drives the activity list screen. It exposes a loading state that starts at IDLE through a
 * read-only StateFlow. The constructor launches three coroutines on viewModelScope with the IO
 * dispatcher: sort, filter and search observers, all of which end when the ViewModel is cleared.
 * The package-update flow, the package subscription and the ad state are lazy and are built on
 * first read. loadActivities replaces the running search job with a new one. launchActivity starts
 * a chosen activity with an explicit launcher intent. onCleared stops the ad controller and the ad
 * cache.
 */
package normemex.packagemanager.presentation.fragments.activity;

import app.views.RecyclerViewProvider;

import kotlin.jvm.internal.Intrinsics;

import activitytab.SortFlowObserver;
import activitytab.SearchFlowObserver;
import activitytab.SearchPackagesTask;
import activitytab.FilterFlowObserver;
import activitytab.ActivityListSource;
import activitytab.LoadActivitiesTask;

import ads.injection.AdInjectionController;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;


import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModel;

import app.adapter.PackageFile;

import app.ads.AdCache;

import normemex.packagemanager.utils.LoadingState;


import app.inspect.PackageManagerHelper;
import app.inspect.GetPackageUpdatesStatus;
import app.inspect.GetFilteredPackages;
import app.inspect.SubscribePackageUpdates;

import sorting.SortFilterPackageStatus;
import dispatcher.DispatcherProvider;
import shortcut.ShortcutPinner;

public final class ActivityViewModel extends ViewModel {
    public final AdCache adFetcherManager;
    /**
     * Null until assigned. onCleared stops it if present and then resets it to null.
     */
    public AdInjectionController collectJob;
    public final SortFilterPackageStatus sortFilterPackageStatus;
    public final PackageManagerHelper launcher;
    public final ShortcutPinner createHomeScreenShortcut;
    public final DispatcherProvider dispatcherProvider;
    public final GetFilteredPackages sortedFilteredPackage;
    public final GetPackageUpdatesStatus packageUpdatesStatus;
    /**
     * The only writable handle to the loading state; observers get loadingStateFlow, a read-only
     * view of the same flow.
     */
    public final MutableStateFlow<LoadingState> loadingState;
    public final StateFlow<LoadingState> loadingStateFlow;
    public RecyclerViewProvider activityState;
    /**
     * Each Lazy runs its initializer on first access. The sources passed to it are only
     * constructed then, not when the ViewModel is created.
     */
    public final Lazy packageSubscription;
    public final Lazy packageUpdatesFlow;
    /**
     * The most recent search. It is kept so the next query can cancel it before starting.
     */
    public Job searchJob;
    public final Lazy adState;
    public PackageFile navigator;

    public ActivityViewModel(SubscribePackageUpdates subscribePackageUpdates, SortFilterPackageStatus sortFilterPackageStatus, DispatcherProvider dispatcherProvider, ShortcutPinner createHomeScreenShortcut, PackageManagerHelper launcher, GetFilteredPackages sortedFilteredPackage, GetPackageUpdatesStatus packageUpdatesStatus, AdCache adFetcherManager) {
        Intrinsics.checkNotNullParameter(subscribePackageUpdates, "subscribePackageUpdates");
        Intrinsics.checkNotNullParameter(sortFilterPackageStatus, "sortFilterPackageStatus");
        Intrinsics.checkNotNullParameter(dispatcherProvider, "dispatcherProvider");
        Intrinsics.checkNotNullParameter(createHomeScreenShortcut, "createHomeScreenShortcut");
        Intrinsics.checkNotNullParameter(launcher, "launcher");
        Intrinsics.checkNotNullParameter(sortedFilteredPackage, "sortedFilteredPackage");
        Intrinsics.checkNotNullParameter(packageUpdatesStatus, "packageUpdatesStatus");
        Intrinsics.checkNotNullParameter(adFetcherManager, "adFetcherManager");
        this.sortFilterPackageStatus = sortFilterPackageStatus;
        this.dispatcherProvider = dispatcherProvider;
        this.createHomeScreenShortcut = createHomeScreenShortcut;
        this.launcher = launcher;
        this.sortedFilteredPackage = sortedFilteredPackage;
        this.packageUpdatesStatus = packageUpdatesStatus;
        this.adFetcherManager = adFetcherManager;
        MutableStateFlow<LoadingState> create = StateFlowKt.MutableStateFlow(LoadingState.IDLE);
        this.loadingState = create;
        this.loadingStateFlow = FlowKt.asStateFlow(create);
        // The update flow and the ad state use the same ActivityListSource type and differ only in
        // its second argument.
        this.packageUpdatesFlow = LazyKt.lazy(new ActivityListSource(this, 0));
        this.packageSubscription = LazyKt.lazy(new LoadActivitiesTask(this, subscribePackageUpdates));
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        // The three observers start during construction, so they run before any caller touches the
        // ViewModel. They use Dispatchers.getIO directly instead of dispatcherProvider.
        BuildersKt.launch(viewModelScope, dispatcher, CoroutineStart.DEFAULT, (scope, cont) -> new SortFlowObserver(this).invoke((CoroutineScope) scope, (Continuation) cont));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), dispatcher, CoroutineStart.DEFAULT, (scope, cont) -> new FilterFlowObserver(this).invoke((CoroutineScope) scope, (Continuation) cont));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), dispatcher, CoroutineStart.DEFAULT, (scope, cont) -> new SearchFlowObserver(this).invoke((CoroutineScope) scope, (Continuation) cont));
        this.adState = LazyKt.lazy(new ActivityListSource(this, 1));
    }

    @Override // androidx.lifecycle.ViewModel
    public final void onCleared() {
        // Copying the field to a local means the null check and the stop call act on the same
        // reference.
        AdInjectionController adInjectionController = this.collectJob;
        if (adInjectionController != null) {
            adInjectionController.stop();
        }
        this.adFetcherManager.stop();
        this.collectJob = null;
    }

    // Cancels any running search before starting a new one.
    public final void loadActivities(String str) {
        // Cancelling first means only the newest query's coroutine is expected to finish. For
        // example, typing "ab" and then "abc" cancels the "ab" search before "abc" is launched.
        // Cancellation is cooperative, so the old job stops only at its next suspension point.
        Job searchJob = this.searchJob;
        if (searchJob != null) {
            searchJob.cancel(null);
        }
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        this.dispatcherProvider.getClass();
        Job launch = BuildersKt.launch(viewModelScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, cont) -> new SearchPackagesTask(this, str).invoke((CoroutineScope) scope, (Continuation) cont));
        this.searchJob = launch;
        // launch with CoroutineStart.DEFAULT has already started the job, so this start call
        // returns false and has no effect.
        launch.start();
    }

    /**
     * The first argument is the package and activityPackageName is the class, in ComponentName's
     * (package, class) order. Only the second argument is null-checked.
     */
    public final void launchActivity(String str, String activityPackageName) {
        Intrinsics.checkNotNullParameter(activityPackageName, "activityPackageName");
        PackageManagerHelper packageManagerHelper = this.launcher;
        packageManagerHelper.getClass();
        Context context = packageManagerHelper.context;
        // MAIN plus LAUNCHER with an explicit component opens that activity the way a home screen
        // would. NEW_TASK is needed because the helper's context is not guaranteed to be an
        // activity.
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setComponent(new ComponentName(str, activityPackageName));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
