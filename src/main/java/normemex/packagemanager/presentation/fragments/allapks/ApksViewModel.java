/*
 * Holds the state and actions behind a screen that lists package files. It exposes read-only
 * StateFlow views of mutable flows for a query string, select-all, selection mode, a loading flag
 * and a LoadingState, and it launches coroutines for search, scans, sorting and sharing. The
 * constructor starts three IO coroutines at once, for update subscription, status observation and
 * ad observation. The sort, status and ad jobs are Lazy and are only built when first read.
 * onCleared cancels the jobs, empties the shared ApkRepository reached through resetPackageFiles,
 * and stops ad work.
 */
package normemex.packagemanager.presentation.fragments.allapks;

import sharing.FileSharer;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModel;

import ads.injection.AdInjectionController;

import app.ads.AdCache;

import app.bridedex.ApkRepository;

import apks.coroutines.ApksFragmentAction;
import apks.coroutines.ApksViewModelSupplier;
import apks.coroutines.FilePackageListItem;
import apks.coroutines.ObserveAdsContinuation;
import apks.coroutines.ObserveStatusContinuation;
import apks.coroutines.QueryUpdateContinuation;
import apks.coroutines.SearchApksContinuation;
import apks.coroutines.SortUpdateContinuation;
import apks.coroutines.SubscribeUpdatesContinuation;

import app.buffer.BufferedSharedFlow;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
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

import dispatcher.DispatcherProvider;


import app.inspect.PackageManagerHelper;


import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import logging.LogUtils;

import adapters.ApksPackageFileAdapter;

import permissions.PermissionManager;

import normemex.packagemanager.domain.model.SortFile;
import normemex.packagemanager.utils.LoadingState;

import sorting.SortPackageFilesStatus;

import app.storage.CheckPackageFiles;
import app.storage.SortedFilteredPackageFiles;
import app.storage.GetPackageFileUpdatesStatus;
import app.storage.DeletePackageFiles;
import app.storage.ResetPackageFiles;
import app.storage.SubscribePackageFileUpdates;

import uri.UriHandler;

public final class ApksViewModel extends ViewModel {
    public final PermissionManager permissions;
    public final PackageManagerHelper launcher;
    public final DispatcherProvider dispatcherProvider;
    public final SubscribePackageFileUpdates subscribePackageFileUpdates;
    public final SortedFilteredPackageFiles sortedFilteredPackageFiles;
    public final SortPackageFilesStatus sortPackageFilesStatus;
    public final CheckPackageFiles checkPackageFiles;
    public final ResetPackageFiles resetPackageFiles;
    public final UriHandler uriHandler;
    public final FileSharer fileIntent;
    public final DeletePackageFiles deletePackageFiles;
    public final GetPackageFileUpdatesStatus packageFileUpdatesStatus;
    public final AdCache adFetcherManager;
    /**
     * Latest search coroutine. It is null until search is first called, and each later call
     * cancels the previous one before replacing it.
     */
    public Job searchJob;
    /**
     * Each MutableStateFlow below is paired with a StateFlow from asStateFlow that shows the same
     * value without a setter, so this class writes the mutable one and observers read the other.
     */
    public final MutableStateFlow selectAll;
    public final StateFlow selectAllState;
    public final MutableStateFlow selectionModeFlow;
    public final StateFlow selectionModeState;
    /**
     * Holds a String rather than a file list: it starts empty and is written only by
     * setSearchQuery.
     */
    public final MutableStateFlow packageFiles;
    public final StateFlow packageFilesState;
    public final MutableStateFlow loadingFlag;
    public final StateFlow loadingFlagState;
    public final MutableStateFlow loadingState;
    public final StateFlow loadingStateFlow;
    public SortFile sortOrder;
    public ApksPackageFileAdapter adapter;
    public AdInjectionController fileScanner;
    public ApksFragmentAction pendingAction;
    public final ArrayList selectedItems;
    public boolean selectionMode;
    /**
     * Built on the first getValue() by ApksViewModelSupplier with selector 0. Because onCleared
     * reads it, it is created by then at the latest.
     */
    public final Lazy sortJob;
    public final Lazy statusJob;
    public final Lazy adsLazy;

    public ApksViewModel(
            PermissionManager permissions,
            PackageManagerHelper launcher,
            DispatcherProvider dispatcherProvider,
            SubscribePackageFileUpdates subscribePackageFileUpdates,
            SortedFilteredPackageFiles sortedFilteredPackageFiles,
            SortPackageFilesStatus sortPackageFilesStatus,
            CheckPackageFiles checkPackageFiles,
            ResetPackageFiles resetPackageFiles,
            UriHandler uriHandler,
            FileSharer fileIntent,
            DeletePackageFiles deletePackageFiles,
            GetPackageFileUpdatesStatus packageFileUpdatesStatus,
            AdCache adFetcherManager
    ) {
        super();
        this.permissions = permissions;
        this.launcher = launcher;
        this.dispatcherProvider = dispatcherProvider;
        this.subscribePackageFileUpdates = subscribePackageFileUpdates;
        this.sortedFilteredPackageFiles = sortedFilteredPackageFiles;
        this.sortPackageFilesStatus = sortPackageFilesStatus;
        this.checkPackageFiles = checkPackageFiles;
        this.resetPackageFiles = resetPackageFiles;
        this.uriHandler = uriHandler;
        this.fileIntent = fileIntent;
        this.deletePackageFiles = deletePackageFiles;
        this.packageFileUpdatesStatus = packageFileUpdatesStatus;
        this.adFetcherManager = adFetcherManager;
        // No sorting until setSortType is called.
        this.sortOrder = SortFile.NONE;
        // The empty string is the initial query that observers see before any input arrives.
        this.packageFiles = StateFlowKt.MutableStateFlow("");
        this.packageFilesState = FlowKt.asStateFlow(packageFiles);
        // The same Boolean.FALSE seeds all three boolean flows, but each flow is independent and
        // changes on its own.
        Boolean bool = Boolean.FALSE;
        this.selectAll = StateFlowKt.MutableStateFlow(bool);
        this.selectAllState = FlowKt.asStateFlow(selectAll);
        this.selectionModeFlow = StateFlowKt.MutableStateFlow(bool);
        this.selectionModeState = FlowKt.asStateFlow(selectionModeFlow);
        this.loadingFlag = StateFlowKt.MutableStateFlow(bool);
        this.loadingFlagState = FlowKt.asStateFlow(loadingFlag);
        LoadingState loading = LoadingState.IDLE;
        this.loadingState = StateFlowKt.MutableStateFlow(loading);
        this.loadingStateFlow = FlowKt.asStateFlow(loadingState);
        this.selectedItems = new ArrayList();
        // Selectors 0 and 1 pick which job each supplier builds, and nothing is built until the
        // first read.
        this.sortJob = LazyKt.lazy(new ApksViewModelSupplier(this, 0));
        this.statusJob = LazyKt.lazy(new ApksViewModelSupplier(this, 1));
        // These collectors start on Dispatchers.IO during construction and run until
        // viewModelScope is cancelled when the ViewModel is cleared.
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        BuildersKt.launch(scope, dispatcher, CoroutineStart.DEFAULT, new SubscribeUpdatesContinuation(this, null));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), dispatcher, CoroutineStart.DEFAULT, new ObserveStatusContinuation(this, null));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), dispatcher, CoroutineStart.DEFAULT, new ObserveAdsContinuation(this, null));
        // This lazy is set up after the collectors are launched, and getJob is its only reader
        // here.
        this.adsLazy = LazyKt.lazy(new ApksViewModelSupplier(this, 2));
    }

    /**
     * The ad job, created on first read.
     */
    public final Job getJob() {
        return (Job) this.adsLazy.getValue();
    }

    /**
     * Local jobs are cancelled first, then the repository is emptied, and ad work is stopped last.
     */
    @Override
    public final void onCleared() {
        ((Job) this.sortJob.getValue()).cancel(null);

        ((Job) this.statusJob.getValue()).cancel(null);

        // searchJob is still null if search was never called.
        Job job = this.searchJob;
        if (job != null) {
            job.cancel(null);
        }

        // Reset the shared package repository so the next screen starts from scratch
        ApkRepository store = this.resetPackageFiles.store;

        Job scanJob = store.getScanJob();
        // Cancelling the scan before clearing packages keeps a running scan from adding to the
        // emptied list, as long as that scan honours cancellation.
        if (scanJob != null) {
            scanJob.cancel(null);
        }
        store.packages.clear();
        // Dropping the replay caches keeps new collectors from receiving values that were emitted
        // for the finished screen.
        store.getPackageChannel().resetReplayCache();
        LoadingState loading = LoadingState.IDLE;
        BufferedSharedFlow stateFlow = store.stateMutable;
        // The state goes back to IDLE through its value field, and its buffer's replay is then
        // cleared so no stale state is replayed.
        stateFlow.value = loading;
        stateFlow.getBuffer().resetReplayCache();
        store.getLoadChannel().resetReplayCache();
        LogUtils.log(ApkRepository.class.getSimpleName());

        // fileScanner may be null, and here it is only ever set to null.
        AdInjectionController adInjectionController = this.fileScanner;
        if (adInjectionController != null) {
            adInjectionController.stop();
        }
        this.adFetcherManager.stop();
        // Clearing the reference after stop means a repeated onCleared skips this stop call.
        this.fileScanner = null;
    }

    /**
     * For example, typing "a" and then "ab" quickly cancels the "a" search and leaves only the
     * "ab" one running on IO.
     */
    public final void search(String query) {
        Job job = this.searchJob;
        if (job != null) {
            job.cancel(null);
        }
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        this.searchJob = BuildersKt.launch(
                scope,
                Dispatchers.getIO(),
                CoroutineStart.DEFAULT,
                new SearchApksContinuation(this, query, null)
        );
        this.searchJob.start();
    }

    public final void openAllFilesAccessSettings() {
        // Opens the system page where the user grants all-files access. The package: URI built
        // from the context's package name points that page at this app.
        Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
        Context context = this.launcher.context;
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // Intent.FLAG_ACTIVITY_NEW_TASK, needed when starting from a non-activity context
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Unlike search, these launches are not kept in a field. Repeated calls can therefore run side
     * by side, and they end only when viewModelScope is cancelled.
     */
    public final void scanFiles(String query) {
        BuildersKt.launch(
                ViewModelKt.getViewModelScope(this),
                Dispatchers.getIO(),
                CoroutineStart.DEFAULT,
                new QueryUpdateContinuation(this, query, null)
        );
    }

    /**
     * No dispatcher is given, so this runs on viewModelScope's own context,
     * Dispatchers.Main.immediate, not on IO.
     */
    public final void setSortType(SortFile sort) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SortUpdateContinuation(this, sort, null));
    }

    /**
     * This only updates the select-all flag and leaves selectedItems as it is.
     */
    public final void setSelectAll(boolean value) {
        this.selectAll.setValue(value);
    }

    public final void setSearchQuery(String value) {
        this.packageFiles.setValue(value);
    }

    /**
     * Each item's File becomes a Uri through uriHandler, in list order, and all of them go to a
     * single shareMultiple call. For example, three items produce three URIs in one share. An
     * empty list returns before sharing anything. Any element that is not a FilePackageListItem
     * throws ClassCastException at the cast.
     */
    public final void shareFiles(String mimeType, ArrayList packageItems) {
        if (packageItems.isEmpty()) {
            return;
        }
        ArrayList uris = new ArrayList();
        Iterator iterator = packageItems.iterator();
        while (iterator.hasNext()) {
            FilePackageListItem item = (FilePackageListItem) iterator.next();
            File file = item.file.getFile();
            uris.add(this.uriHandler.toUri(file));
        }
        this.fileIntent.shareMultiple(mimeType, uris);
    }
}
