/*
 * Backs the dashboard: it keeps the current filter, sort and tab index, a subtitle state, three
 * boolean states, two event streams with no buffer and a list of integers. The constructor
 * launches two collector tasks on IO. refreshJob is a lazy Job: the first read launches an IO
 * coroutine that starts a reload in a child and runs the team-support dialog task itself. Scan and
 * export actions first check the permission and show a rationale dialog when it is missing;
 * otherwise they run their task on IO. Filter and sort changes run on the scope's own dispatcher,
 * search runs on IO, and the subtitle is set synchronously.
 */
package normemex.packagemanager.presentation.fragments.dashboard;

import kotlin.jvm.internal.Intrinsics;

import apks.coroutines.ApksDismissAction;

import ads.injection.DashboardDismissHandler;
import ads.injection.DataUsageLoadTask;
import ads.injection.FilterFlowCollectTask;
import ads.injection.ItemFlowCollectTask;
import ads.injection.SortByAppSizeTask;
import ads.injection.FilterUpdateTask;
import ads.injection.ReloadTask;
import ads.injection.TeamSupportDialogTask;
import ads.injection.SearchQueryUpdateTask;
import ads.injection.SortUpdateTask;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.di.DialogHelper;

import dispatcher.DispatcherProvider;

import launch.ConstantInitializer;

import normemex.packagemanager.domain.model.Filter;
import normemex.packagemanager.domain.model.Sort;

import app.inspect.PackageManagerHelper;
import app.inspect.GetPackagesStats;
import app.inspect.CheckInstalledPackages;
import app.inspect.PackageInfoLoader;

import config.GetAppConfig;
import config.SaveAppConfig;

import sorting.SortFilterPackageStatus;

import permissions.PermissionManager;

import java.util.ArrayList;
import normemex.packagemanager.R;

/**
 * Public fields are read and written by the task classes that receive this ViewModel.
 */
public final class DashboardViewModel extends ViewModel {

    public final DispatcherProvider dispatcherProvider;
    public final CheckInstalledPackages checkInstalledPackages;
    public final SortFilterPackageStatus sortFilterPackageStatus;
    public final PackageManagerHelper launcher;
    public final PermissionManager permissions;
    public final GetPackagesStats packagesStats;
    public final GetAppConfig checkTeamSupportDialogShownStatus;
    public final SaveAppConfig setTeamSupportDialogShown;
    public final PackageInfoLoader isInstalledMoreThanOneDay;

    /**
     * Start as Filter.ALL and Sort.NONE; they are not changed directly in this class but are
     * handed to update tasks.
     */
    public Filter filter;
    public Sort sort;
    public int selectedTabIndex;
    public Job searchJob;

    public final MutableStateFlow<String> subtitleSource;
    public final StateFlow<String> subtitleEvents;
    public final MutableStateFlow<Boolean> loading;
    public final StateFlow<Boolean> primaryFlag;
    public final MutableStateFlow<Boolean> loaded;
    public final StateFlow<Boolean> secondaryFlag;
    public final MutableStateFlow<Boolean> emptyState;
    public final StateFlow<Boolean> tertiaryFlag;
    public final MutableSharedFlow<Object> countFlow;
    public final SharedFlow<Object> updateEvents;
    public final MutableSharedFlow<Object> teamSupportShownSource;
    public final SharedFlow<Object> teamSupportShownEvents;

    /**
     * Integer list filled elsewhere; it starts empty.
     */
    public final ArrayList<Integer> statsCollector;

    public final Lazy lazyDelegateB;
    public final Lazy lazyDelegateC;
    public final Lazy<Job> refreshJob;

    public DashboardViewModel(DispatcherProvider dispatcherProvider, CheckInstalledPackages checkInstalledPackages,
                              SortFilterPackageStatus sortFilterPackageStatus, PackageManagerHelper launcher,
                              PermissionManager permissions, GetPackagesStats packagesStats,
                              GetAppConfig checkTeamSupportDialogShownStatus, SaveAppConfig setTeamSupportDialogShown,
                              PackageInfoLoader isInstalledMoreThanOneDay) {

        Intrinsics.checkNotNullParameter(dispatcherProvider, "dispatcherProvider");
        Intrinsics.checkNotNullParameter(checkInstalledPackages, "checkInstalledPackages");
        Intrinsics.checkNotNullParameter(sortFilterPackageStatus, "sortFilterPackageStatus");
        Intrinsics.checkNotNullParameter(launcher, "launcher");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(packagesStats, "packagesStats");
        Intrinsics.checkNotNullParameter(checkTeamSupportDialogShownStatus, "checkTeamSupportDialogShownStatus");
        Intrinsics.checkNotNullParameter(setTeamSupportDialogShown, "setTeamSupportDialogShown");
        Intrinsics.checkNotNullParameter(isInstalledMoreThanOneDay, "isInstalledMoreThanOneDay");

        this.dispatcherProvider = dispatcherProvider;
        this.checkInstalledPackages = checkInstalledPackages;
        this.sortFilterPackageStatus = sortFilterPackageStatus;
        this.launcher = launcher;
        this.permissions = permissions;
        this.packagesStats = packagesStats;
        this.checkTeamSupportDialogShownStatus = checkTeamSupportDialogShownStatus;
        this.setTeamSupportDialogShown = setTeamSupportDialogShown;
        this.isInstalledMoreThanOneDay = isInstalledMoreThanOneDay;

        filter = Filter.ALL;
        sort = Sort.NONE;

        subtitleSource = StateFlowKt.MutableStateFlow("");
        subtitleEvents = FlowKt.asStateFlow(subtitleSource);

        // All three boolean states start false, and their read-only views are exposed as
        // primaryFlag, secondaryFlag and tertiaryFlag.
        Boolean bool = Boolean.FALSE;
        loading = StateFlowKt.MutableStateFlow(bool);
        primaryFlag = FlowKt.asStateFlow(loading);

        loaded = StateFlowKt.MutableStateFlow(bool);
        secondaryFlag = FlowKt.asStateFlow(loaded);

        emptyState = StateFlowKt.MutableStateFlow(bool);
        tertiaryFlag = FlowKt.asStateFlow(emptyState);

        // Zero replay and zero buffer: emitters suspend until all collectors take the value, and
        // values emitted with no collector are lost.
        MutableSharedFlow<Object> primarySource = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        countFlow = primarySource;
        updateEvents = FlowKt.asSharedFlow(primarySource);

        MutableSharedFlow<Object> secondarySource = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        teamSupportShownSource = secondarySource;
        teamSupportShownEvents = FlowKt.asSharedFlow(secondarySource);

        statsCollector = new ArrayList<>();

        // Lazy values built on first read by ConstantInitializer with arguments 1 and 2.
        lazyDelegateB = LazyKt.lazy(new ConstantInitializer(1));

        lazyDelegateC = LazyKt.lazy(new ConstantInitializer(2));

        // Started on first read, when the dashboard's view is made: (re)loads the installed
        // packages and asks for the team-support dialog when it is due.
        refreshJob = LazyKt.lazy(() -> BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(),
                CoroutineStart.DEFAULT, (scope, cont) -> {
                    // The child inherits the parent's IO context and runs at the same time as the
                    // dialog task; because it is a child, refreshJob completes only after the
                    // reload ends, and cancelling refreshJob cancels the reload too.
                    BuildersKt.launch((CoroutineScope) scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (loadScope, loadCont) -> new ReloadTask(this).execute((Continuation) loadCont));
                    // The dialog task's result is returned as the result of the parent coroutine.
                    return new TeamSupportDialogTask(this).execute((Continuation) cont);
                }));

        // Both collectors start in the constructor and run until viewModelScope is cancelled on
        // clear.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, cont) -> new ItemFlowCollectTask(this).execute((Continuation) cont));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, cont) -> new FilterFlowCollectTask(this).execute((Continuation) cont));
    }

    public final void requestScanPermissionAndScan() {
        // Without the permission, show the rationale dialog instead of starting the work
        if (!this.permissions.isGranted()) {
            // The positive button gets DashboardDismissHandler with index 1 and the negative one
            // gets ApksDismissAction(5); the remaining arguments are passed through unchanged.
            DialogHelper.show(R.string.usage_access_title, R.string.usage_access_message,
                    null, R.string.grant, new DashboardDismissHandler(this, 1),
                    R.string.not_now, new ApksDismissAction(5), false, null,
                    R.drawable.ic_usage_access, 772);
            return;
        }
        // Runs only once the permission is granted; each call starts a new task, and calls are not
        // deduplicated.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, cont) -> new SortByAppSizeTask(this).execute((Continuation) cont));
    }

    public final void requestPermissionAndExport() {
        // Without the permission, show the rationale dialog instead of starting the work
        if (!this.permissions.isGranted()) {
            // Same dialog as the scan path, but with handler index 0 and ApksDismissAction(4), so
            // the two requests can be told apart.
            DialogHelper.show(R.string.usage_access_title, R.string.usage_access_message,
                    null, R.string.grant, new DashboardDismissHandler(this, 0),
                    R.string.not_now, new ApksDismissAction(4), false, null,
                    R.drawable.ic_usage_access, 772);
            return;
        }
        // Launched on IO after the permission check passes; nothing cancels an earlier load.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, cont) -> new DataUsageLoadTask(this).execute((Continuation) cont));
    }

    public final void setFilter(Filter filter) {
        Intrinsics.checkNotNullParameter(filter, "filter");
        // EmptyCoroutineContext keeps the scope's own dispatcher, so the filter update does not
        // move to IO.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> new FilterUpdateTask(this, filter).execute((Continuation) cont));
    }

    /**
     * Unlike updateSubtitle, the query here is not null-checked and the update goes through a
     * background coroutine rather than being set directly.
     */
    public final void search(String query) {
        // Each call launches an independent coroutine; earlier calls are not cancelled and
        // searchJob is not used, so overlapping queries can finish in any order.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, cont) -> new SearchQueryUpdateTask(this, query).execute((Continuation) cont));
    }

    public final void setSort(Sort sort) {
        Intrinsics.checkNotNullParameter(sort, "sort");
        // Runs on the scope's own dispatcher, like setFilter.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> new SortUpdateTask(this, sort).execute((Continuation) cont));
    }

    public final void updateSubtitle(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        MutableStateFlow<String> subtitleState = this.subtitleSource;
        subtitleState.getClass();
        // Set synchronously on the calling thread; StateFlow skips a value equal to the current
        // one, so repeating the same subtitle does not notify collectors.
        subtitleState.setValue(value);
    }
}
