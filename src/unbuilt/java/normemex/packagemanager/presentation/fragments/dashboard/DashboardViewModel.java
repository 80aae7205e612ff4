package normemex.packagemanager.presentation.fragments.dashboard;

import checks.BitmaskState;

import apks.coroutines.ApksDismissAction;

import ads.injection.DashboardDismissHandler;
import ads.injection.DataUsageLoadTask;
import ads.injection.FilterFlowCollectTask;
import ads.injection.ItemFlowCollectTask;
import ads.injection.SortByAppSizeTask;
import ads.injection.FilterUpdateTask;
import ads.injection.SearchQueryUpdateTask;
import ads.injection.SortUpdateTask;

import coroutines.CoroutineLauncher;
import coroutines.AppDispatchers;
import coroutines.DeferredJob;

import flow.BufferedFlow;
import app.flow.ReadOnlyStateFlow;
import app.flow.RingBuffer;
import app.flow.RingBufferFactory;
import app.flow.DialogHost;

import androidx.lifecycle.V_2;
import androidx.lifecycle.ViewModel;

import app.di.DialogHelper;

import dispatch.DispatcherProvider;

import launch.ConstantInitializer;

import holders.ActionHolder;

import normemex.packagemanager.domain.model.Filter;
import normemex.packagemanager.domain.model.Sort;

import lazy.LazyValue;

import lazyinit.LazyFactory;

import app.inspect.PackageManagerHelper;
import app.inspect.GetPackageVersions;
import app.inspect.GetPackageDetails;
import app.inspect.PackageInfoLoader;

import config.GetAppConfig;
import config.SaveAppConfig;

import sortfilter.SortFilterPackageStatus;

import permission.PermissionManager;

import buffer.ScanBuffer;

/**
 * Holds the dashboard's filter, sort and search state and gates scan and export on a permission
 * check.
 */
public final class DashboardViewModel extends ViewModel {

    public final DispatcherProvider dispatcherProvider;
    public final GetPackageDetails checkInstalledPackages;
    public final SortFilterPackageStatus sortFilterPackageStatus;
    public final PackageManagerHelper launcher;
    public final PermissionManager permissions;
    public final GetPackageVersions packagesStats;
    public final GetAppConfig checkTeamSupportDialogShownStatus;
    public final SaveAppConfig setTeamSupportDialogShown;
    public final PackageInfoLoader isInstalledMoreThanOneDay;

    public Filter filter;
    public Sort sort;
    public int counter;
    public DeferredJob activeJob;

    public final DialogHost searchQuerySource;
    public final ReadOnlyStateFlow searchQuery;
    public final DialogHost primaryFlagSource;
    public final ReadOnlyStateFlow primaryFlag;
    public final DialogHost secondaryFlagSource;
    public final ReadOnlyStateFlow secondaryFlag;
    public final DialogHost tertiaryFlagSource;
    public final ReadOnlyStateFlow tertiaryFlag;
    public final RingBuffer primaryEventsSource;
    public final BufferedFlow primaryEvents;
    public final RingBuffer secondaryEventsSource;
    public final BufferedFlow secondaryEvents;

    public final ScanBuffer scanBuffer;

    public final LazyValue lazyPrimary;
    public final LazyValue lazySecondary;
    public final LazyValue lazyTertiary;

    public DashboardViewModel(DispatcherProvider dispatcherProvider, GetPackageDetails checkInstalledPackages,
                              SortFilterPackageStatus sortFilterPackageStatus, PackageManagerHelper launcher,
                              PermissionManager permissions, GetPackageVersions packagesStats,
                              GetAppConfig checkTeamSupportDialogShownStatus, SaveAppConfig setTeamSupportDialogShown,
                              PackageInfoLoader isInstalledMoreThanOneDay) {

        BitmaskState.checkParameter(dispatcherProvider, "dispatcherProvider");
        BitmaskState.checkParameter(checkInstalledPackages, "checkInstalledPackages");
        BitmaskState.checkParameter(sortFilterPackageStatus, "sortFilterPackageStatus");
        BitmaskState.checkParameter(launcher, "launcher");
        BitmaskState.checkParameter(permissions, "permissions");
        BitmaskState.checkParameter(packagesStats, "packagesStats");
        BitmaskState.checkParameter(checkTeamSupportDialogShownStatus, "checkTeamSupportDialogShownStatus");
        BitmaskState.checkParameter(setTeamSupportDialogShown, "setTeamSupportDialogShown");
        BitmaskState.checkParameter(isInstalledMoreThanOneDay, "isInstalledMoreThanOneDay");

        this.dispatcherProvider = dispatcherProvider;
        this.checkInstalledPackages = checkInstalledPackages;
        this.sortFilterPackageStatus = sortFilterPackageStatus;
        this.launcher = launcher;
        this.permissions = permissions;
        this.packagesStats = packagesStats;
        this.checkTeamSupportDialogShownStatus = checkTeamSupportDialogShownStatus;
        this.setTeamSupportDialogShown = setTeamSupportDialogShown;
        this.isInstalledMoreThanOneDay = isInstalledMoreThanOneDay;

        // Starts unfiltered and unsorted, so the first results come out in their source order with
        // nothing hidden.
        filter = Filter.ALL;
        sort = Sort.NONE;

        // The query starts as an empty string rather than null, so collectors can always read it
        // as a string.
        searchQuerySource = RingBufferFactory.newState("");
        searchQuery = new ReadOnlyStateFlow(searchQuerySource);

        // One FALSE value is shared by all three flag states, so every flag starts cleared.
        Boolean bool = Boolean.FALSE;
        primaryFlagSource = RingBufferFactory.newState(bool);
        primaryFlag = new ReadOnlyStateFlow(primaryFlagSource);

        secondaryFlagSource = RingBufferFactory.newState(bool);
        secondaryFlag = new ReadOnlyStateFlow(secondaryFlagSource);

        tertiaryFlagSource = RingBufferFactory.newState(bool);
        tertiaryFlag = new ReadOnlyStateFlow(tertiaryFlagSource);

        // Both event streams use the same buffer arguments as the other screens' streams; keep
        // them alike so the events behave the same everywhere.
        RingBuffer primarySource = RingBufferFactory.newShared(0, 0, 0, 7);
        primaryEventsSource = primarySource;
        primaryEvents = new BufferedFlow(primarySource);

        RingBuffer secondarySource = RingBufferFactory.newShared(0, 0, 0, 7);
        secondaryEventsSource = secondarySource;
        secondaryEvents = new BufferedFlow(secondarySource);

        scanBuffer = new ScanBuffer();

        // The first two lazy values use fixed initializers, while the third takes this view model
        // and so can reach its state.
        lazyPrimary = LazyFactory.create(new ConstantInitializer(1));

        lazySecondary = LazyFactory.create(new ConstantInitializer(2));

        lazyTertiary = LazyFactory.create(new ActionHolder(3, this));

        // The collectors start once, when the view model is built, and run until its scope is
        // cancelled.
        CoroutineLauncher.launch(V_2.j(this), AppDispatchers.background, 0, new ItemFlowCollectTask(this, null), 2);
        CoroutineLauncher.launch(V_2.j(this), AppDispatchers.background, 0, new FilterFlowCollectTask(this, null), 2);
    }

    /**
     * When the permission is missing, no scan starts now; the dialog is shown and its dismiss
     * handler (index 1) decides what happens next.
     */
    public final void requestScanPermissionAndScan() {
        // Without the permission, show the rationale dialog instead of starting the work
        if (!this.permissions.isGranted()) {
            DialogHost dialogState = DialogHelper.state;
            DialogHelper.show(2131886292, 2131886431,
                    null, 2131886291, new DashboardDismissHandler(this, 1),
                    2131886162, new ApksDismissAction(5), false, null,
                    2131230922, 772);
            return;
        }
        CoroutineLauncher.launch(V_2.j(this), AppDispatchers.background, 0,
                new SortByAppSizeTask(this, null), 2);
    }

    /**
     * Same gate as the scan, but the dismiss handler gets index 0 and the dismiss action 4, so
     * each dialog leads back to its own task; keep these pairs together.
     */
    public final void requestPermissionAndExport() {
        // Without the permission, show the rationale dialog instead of starting the work
        if (!this.permissions.isGranted()) {
            DialogHost dialogState = DialogHelper.state;
            DialogHelper.show(2131886292, 2131886431,
                    null, 2131886291, new DashboardDismissHandler(this, 0),
                    2131886162, new ApksDismissAction(4), false, null,
                    2131230922, 772);
            return;
        }
        CoroutineLauncher.launch(V_2.j(this), AppDispatchers.background, 0,
                new DataUsageLoadTask(this, null), 2);
    }

    /**
     * A null dispatcher and mode 3 are used, unlike the background launches with mode 2, so this
     * update runs apart from the background work. Keep both values as they are.
     */
    public final void setFilter(Filter filter) {
        BitmaskState.checkParameter(filter, "filter");
        CoroutineLauncher.launch(V_2.j(this), null, 0, new FilterUpdateTask(this, filter, null), 3);
    }

    /**
     * Unlike updateSearchQuery, the query here is not null-checked and the update goes through a
     * background coroutine rather than being set directly.
     */
    public final void search(String query) {
        CoroutineLauncher.launch(V_2.j(this), AppDispatchers.background, 0,
                new SearchQueryUpdateTask(this, query, null), 2);
    }

    public final void setSort(Sort sort) {
        BitmaskState.checkParameter(sort, "sort");
        CoroutineLauncher.launch(V_2.j(this), null, 0, new SortUpdateTask(this, sort, null), 3);
    }

    /**
     * Writes the query state at once on the calling thread, skipping the coroutine that search
     * uses; an unchanged value may not wake the collectors again.
     */
    public final void updateSearchQuery(String value) {
        BitmaskState.checkParameter(value, "value");
        DialogHost _searchQueryState = this.searchQuerySource;
        _searchQueryState.getClass();
        _searchQueryState.updateState(null, value);
    }
}
