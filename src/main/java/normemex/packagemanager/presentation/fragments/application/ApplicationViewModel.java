/*
 * Backs a package-list screen: it holds injected helpers, a loading state, three event streams
 * with no buffer, the full and selected item lists, and lazily built values. The constructor
 * launches query, filter and sort observer coroutines on the IO dispatcher, and they run for as
 * long as the ViewModel's scope lives. User actions do one of two things: they launch IO
 * coroutines (search, backup preparation, the package coroutine), or they build and start Android
 * intents at once (share text, uninstall, store page). Searches never overlap, because each new
 * one cancels the job kept in searchJob. onCleared stops the ad controller and the ad cache.
 */
package normemex.packagemanager.presentation.fragments.application;

import sharing.FileSharer;
import kotlin.jvm.internal.Intrinsics;

import app.actions.ApplicationSearchCoroutineKt;
import app.actions.PrepareBackupKt;
import app.actions.SharePackageCoroutine;
import app.actions.PackageListItem;
import app.actions.FilterObserver;
import app.actions.QueryObserver;
import app.actions.SortObserver;
import actions.ViewModelInitializer;

import ads.injection.AdInjectionController;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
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

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Iterator;

import adapters.ItemAdapter;

import app.ads.AdCache;

import normemex.packagemanager.domain.model.Package;
import normemex.packagemanager.utils.LoadingState;


import app.inspect.PackageManagerHelper;
import app.inspect.GetPackageUpdatesStatus;
import app.inspect.GetFilteredPackages;
import app.inspect.SubscribePackageUpdates;

import shortcut.ShortcutPinner;

import sorting.SortFilterPackageStatus;

import dispatcher.DispatcherProvider;

import uri.OpenUriUseCase;

import app.storage.DocumentExporter;
import app.storage.TempObjectWriter;

import permissions.PermissionManager;
import normemex.packagemanager.R;

/**
 * ViewModel instance whose public fields are read and written directly by the coroutines and
 * observers it hands itself to, so those fields act as shared state and are not private.
 */
public final class ApplicationViewModel extends ViewModel {
    public final Context context;
    public final SortFilterPackageStatus sortFilterPackageStatus;
    public final DispatcherProvider dispatcherProvider;
    public final SubscribePackageUpdates subscribePackageUpdates;
    public final PackageManagerHelper launcher;
    public final ShortcutPinner createHomeScreenShortcut;
    public final FileSharer fileIntent;
    public final OpenUriUseCase packageUri;
    public final GetFilteredPackages sortedFilteredPackage;
    public final GetPackageUpdatesStatus packageUpdatesStatus;
    public final DocumentExporter backup;
    public final PermissionManager permissions;
    public final TempObjectWriter passParcelable;
    public final AdCache adFetcherManager;

    /**
     * Nullable and not set in this class; onCleared stops it only when it is present and then
     * clears the reference.
     */
    public AdInjectionController adController;
    public boolean selectionMode;
    public androidx.recyclerview.widget.RecyclerView viewReference;

    /**
     * Writable source of the loading state, starting at IDLE; loadingState below is the read-only
     * view of the same flow.
     */
    public final MutableStateFlow<LoadingState> loadingStateSource;
    public final StateFlow<LoadingState> loadingState;
    /**
     * Each of the three event sources has zero replay and zero extra buffer: emit suspends until
     * every current collector has taken the value, and a value emitted while nobody collects is
     * dropped.
     */
    public final MutableSharedFlow<Object> primaryEventsSource;
    public final SharedFlow<Object> primaryEvents;
    public final MutableSharedFlow<Object> secondaryEventsSource;
    public final SharedFlow<Object> secondaryEvents;
    public final MutableSharedFlow<Object> tertiaryEventsSource;
    public final SharedFlow<Object> tertiaryEvents;

    public Function0 actionHolder;

    /**
     * Raw lists with no element type; exportPackageList casts each element to PackageListItem, so
     * other element types fail there.
     */
    public final ArrayList allItems;
    public ItemAdapter adapter;
    public final ArrayList selectedItems;

    /**
     * Job of the most recent search; null until the first call to search.
     */
    public Job searchJob;

    /**
     * Each Lazy builds its value on first read only, through ViewModelInitializer with this
     * ViewModel and an index (0, 1, 2 or 5) that selects what is built.
     */
    public final Lazy lazyPrimary;
    public final Lazy jobState;
    public final Lazy lazySecondary;
    public final Lazy lazyTertiary;

    public ApplicationViewModel(Context context,
                                SortFilterPackageStatus sortFilterPackageStatus,
                                DispatcherProvider dispatcherProvider,
                                SubscribePackageUpdates subscribePackageUpdates,
                                PackageManagerHelper launcher,
                                ShortcutPinner createHomeScreenShortcut,
                                FileSharer fileIntent,
                                OpenUriUseCase packageUri,
                                GetFilteredPackages sortedFilteredPackage,
                                GetPackageUpdatesStatus packageUpdatesStatus,
                                DocumentExporter backup,
                                PermissionManager permissions,
                                TempObjectWriter passParcelable,
                                AdCache adFetcherManager) {

        // Each check throws at once, naming the parameter, if a dependency is null, so no
        // half-built ViewModel exists.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sortFilterPackageStatus, "sortFilterPackageStatus");
        Intrinsics.checkNotNullParameter(dispatcherProvider, "dispatcherProvider");
        Intrinsics.checkNotNullParameter(subscribePackageUpdates, "subscribePackageUpdates");
        Intrinsics.checkNotNullParameter(launcher, "launcher");
        Intrinsics.checkNotNullParameter(createHomeScreenShortcut, "createHomeScreenShortcut");
        Intrinsics.checkNotNullParameter(fileIntent, "fileIntent");
        Intrinsics.checkNotNullParameter(packageUri, "packageUri");
        Intrinsics.checkNotNullParameter(sortedFilteredPackage, "sortedFilteredPackage");
        Intrinsics.checkNotNullParameter(packageUpdatesStatus, "packageUpdatesStatus");
        Intrinsics.checkNotNullParameter(backup, "backup");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(passParcelable, "passParcelable");
        Intrinsics.checkNotNullParameter(adFetcherManager, "adFetcherManager");

        this.context = context;
        this.sortFilterPackageStatus = sortFilterPackageStatus;
        this.dispatcherProvider = dispatcherProvider;
        this.subscribePackageUpdates = subscribePackageUpdates;
        this.launcher = launcher;
        this.createHomeScreenShortcut = createHomeScreenShortcut;
        this.fileIntent = fileIntent;
        this.packageUri = packageUri;
        this.sortedFilteredPackage = sortedFilteredPackage;
        this.packageUpdatesStatus = packageUpdatesStatus;
        this.backup = backup;
        this.permissions = permissions;
        this.passParcelable = passParcelable;
        this.adFetcherManager = adFetcherManager;

        // Loading starts at IDLE; StateFlow always holds a value, so collectors receive IDLE
        // first.
        loadingStateSource = StateFlowKt.MutableStateFlow(LoadingState.IDLE);
        loadingState = FlowKt.asStateFlow(loadingStateSource);

        // Arguments are replay 0 and extra buffer 0, with SUSPEND as the overflow rule.
        MutableSharedFlow<Object> primarySource = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        primaryEventsSource = primarySource;
        primaryEvents = FlowKt.asSharedFlow(primarySource);

        MutableSharedFlow<Object> secondarySource = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        secondaryEventsSource = secondarySource;
        secondaryEvents = FlowKt.asSharedFlow(secondarySource);

        MutableSharedFlow<Object> tertiarySource = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        tertiaryEventsSource = tertiarySource;
        tertiaryEvents = FlowKt.asSharedFlow(tertiarySource);

        allItems = new ArrayList();
        selectedItems = new ArrayList();

        // The default lazy mode is synchronized, so even with concurrent first reads each
        // initializer runs once.
        lazyPrimary = LazyKt.lazy(new ViewModelInitializer(this, 0));
        lazySecondary = LazyKt.lazy(new ViewModelInitializer(this, 1));

        lazyTertiary = LazyKt.lazy(new ViewModelInitializer(this, 2));
        // The fragment starts the refresh (the first load) and the ads through this.
        jobState = LazyKt.lazy(new ViewModelInitializer(this, 5));

        // Launched in the constructor so the three observers are already running before the
        // fragment acts; viewModelScope cancels all three when the ViewModel is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, cont) -> new QueryObserver(this).invoke((CoroutineScope) scope, (Continuation) cont));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, cont) -> new FilterObserver(this).invoke((CoroutineScope) scope, (Continuation) cont));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, cont) -> new SortObserver(this).invoke((CoroutineScope) scope, (Continuation) cont));
    }

    public final void search(String query) {
        // Cancel the running search before starting a new one
        Job job = searchJob;
        // Cancelling the earlier search makes sure only the latest query's results reach the list;
        // a search that has already finished is unaffected.
        if (job != null) {
            job.cancel(null);
        }
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        // getClass only forces a null check on the provider; the coroutine runs on Dispatchers.IO,
        // and the extra start() does nothing because CoroutineStart.DEFAULT has already scheduled
        // the job.
        this.dispatcherProvider.getClass();
        (searchJob = BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (s, cont) -> ApplicationSearchCoroutineKt.searchPackages(this, query, (Continuation) cont))).start();
    }

    /**
     * Returns at once; prepareBackup runs on IO with the same list object, so changing that list
     * afterwards can change what is backed up. No check for an empty list is made here.
     */
    public final void exportPackages(ArrayList packages) {
        Intrinsics.checkNotNullParameter(packages, "packages");

        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        this.dispatcherProvider.getClass();
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (s, cont) -> PrepareBackupKt.prepareBackup(this, packages, (Continuation) cont));
    }

    /**
     * Turns each item into a URI through packageUri.forPackage and passes them all, with tag, to
     * shareMultiple; an empty list returns without sharing, and tag is not null-checked.
     */
    public final void exportPackageList(String tag, ArrayList packageItems) {
        Intrinsics.checkNotNullParameter(packageItems, "packageItems");
        if (packageItems.isEmpty()) {
            return;
        }

        ArrayList list = new ArrayList();
        Iterator it = packageItems.iterator();
        while (it.hasNext()) {
            // Items must be PackageListItem; for three items, three URIs are built in list order.
            Package packageItem = ((PackageListItem) it.next()).packageItem;
            String packageName = packageItem.getPackageName();
            list.add(this.packageUri.forPackage(packageName));
        }

        this.fileIntent.shareMultiple(tag, list);
    }

    /**
     * Fire-and-forget: SharePackageCoroutine runs on IO with this ViewModel, the package and the
     * path, which may be null because it is not checked.
     */
    public final void installPackage(Package packageItem, String packagePath) {
        Intrinsics.checkNotNullParameter(packageItem, "packageItem");
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        this.dispatcherProvider.getClass();
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SharePackageCoroutine(this, packageItem, packagePath, null));
    }

    /** The store page of the package (PackageManagerHelper.openPackagePage). */
    public final void openInStore(Package packageItem) {
        // No null check, so a null package fails here with a NullPointerException.
        this.launcher.openPackagePage(packageItem.getPackageName());
    }

    /**
     * Builds plain text of the form name_versionName(versionCode), a blank line, the localized
     * caption and a colon, then the store details address with the package name appended; for name
     * Foo, version 1.2 and code 12 the first line reads Foo_1.2(12).
     */
    public final void sharePackage(Package packageItem) {
        Intrinsics.checkNotNullParameter(packageItem, "packageItem");
        StringBuilder sb = new StringBuilder();
        sb.append(packageItem.getName());
        sb.append("_");
        sb.append(packageItem.getVersionName());
        sb.append("(");
        sb.append(packageItem.getVersionCode());
        sb.append(")");
        sb.append("\n");
        sb.append("\n");
        Context context = this.context;
        sb.append(context.getString(R.string.store_link_caption));
        sb.append(":");
        sb.append("\n");
        sb.append("https://play.google.com/store/apps/details?id=");
        sb.append(packageItem.getPackageName());

        String text = sb.toString();
        Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
        FileSharer fileSharer = this.fileIntent;
        // getClass is only a null check; the SEND intent is built here rather than through a
        // sharer method, and then started with the sharer's own context.
        fileSharer.getClass();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", text);
        // The chooser lets the user pick the target app, and its title is a fixed string that is
        // not localized. FLAG_ACTIVITY_NEW_TASK is needed for startActivity to work when the
        // context is not an Activity.
        Intent shareIntent = Intent.createChooser(intent, "Share via");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fileSharer.context.startActivity(shareIntent);
    }

    public final void uninstallPackage(String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        PackageManagerHelper helper = this.launcher;
        helper.getClass();

        // A package: URI with ACTION_DELETE asks the system to uninstall; the result is not
        // reported back to this method.
        Uri parse = Uri.parse("package:".concat(packageName));
        Intent intent = new Intent("android.intent.action.DELETE")
                .setData(parse)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        helper.context.startActivity(intent);
    }

    @Override
    public final void onCleared() {
        // Runs once when the ViewModel is destroyed; the controller is stopped before the cache,
        // and the reference is then cleared so that nothing outlives the screen.
        AdInjectionController adController = this.adController;
        if (adController != null) {
            adController.stop();
        }
        this.adFetcherManager.stop();
        this.adController = null;
    }
}
