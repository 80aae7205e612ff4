package normemex.packagemanager.presentation.fragments.application;

import holders.ActionHolder;

import checks.BitmaskState;

import app.actions.ApplicationSearchCoroutine;
import app.actions.PackageMinSyncCoroutine;
import app.actions.SharePackageCoroutine;
import app.actions.PackageListItem;
import app.actions.FilterObserver;
import app.actions.QueryObserver;
import app.actions.SortObserver;
import actions.ViewModelInitializer;

import ads.injection.AdInjectionController;

import coroutines.CoroutineLauncher;
import coroutines.AppDispatchers;
import coroutines.LaunchedJob;
import coroutines.DeferredJob;

import flow.BufferedFlow;
import app.flow.ReadOnlyStateFlow;
import app.flow.RingBuffer;
import app.flow.RingBufferFactory;
import app.flow.DialogHost;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.V_2;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Iterator;

import files.PackageFile;

import app.ads.AdCache;

import normemex.packagemanager.domain.model.Package;
import normemex.packagemanager.utils.LoadingState;

import lazy.LazyValue;

import lazyinit.LazyFactory;

import app.inspect.PackageManagerHelper;
import app.inspect.GetPackageStats;
import app.inspect.GetFilteredPackages;
import app.inspect.GetPackageList;

import shortcut.ApkInstaller;
import shortcut.PackageInstaller;

import sortfilter.SortFilterPackageStatus;

import dispatch.DispatcherProvider;

import uri.OpenUriUseCase;

import app.storage.DocumentExporter;
import app.storage.TempObjectWriter;

import permission.PermissionManager;

import scopes.CloseableScope;

/**
 * Holds the package list screen's state and turns user actions into intents or background
 * coroutines; ads and the search job are released or replaced here.
 */
public final class ApplicationViewModel extends ViewModel {
    public final Context context;
    public final SortFilterPackageStatus sortFilterPackageStatus;
    public final DispatcherProvider dispatcherProvider;
    public final GetPackageList subscribePackageUpdates;
    public final PackageManagerHelper launcher;
    public final PackageInstaller createHomeScreenShortcut;
    public final ApkInstaller fileIntent;
    public final OpenUriUseCase packageUri;
    public final GetFilteredPackages sortedFilteredPackage;
    public final GetPackageStats packageUpdatesStatus;
    public final DocumentExporter backup;
    public final PermissionManager permissions;
    public final TempObjectWriter passParcelable;
    public final AdCache adFetcherManager;

    public AdInjectionController adController;
    public boolean processing;

    public final DialogHost loadingStateSource;
    public final ReadOnlyStateFlow loadingState;
    public final RingBuffer primaryEventsSource;
    public final BufferedFlow primaryEvents;
    public final RingBuffer secondaryEventsSource;
    public final BufferedFlow secondaryEvents;
    public final RingBuffer tertiaryEventsSource;
    public final BufferedFlow tertiaryEvents;

    public ActionHolder actionHolder;

    public final ArrayList allItems;
    public PackageFile packageFile;
    public final ArrayList selectedItems;

    public DeferredJob searchJob;

    public final LazyValue lazyPrimary;
    public final LazyValue lazySecondary;
    public final LazyValue lazyTertiary;

    public ApplicationViewModel(Context context,
                                SortFilterPackageStatus sortFilterPackageStatus,
                                DispatcherProvider dispatcherProvider,
                                GetPackageList subscribePackageUpdates,
                                PackageManagerHelper launcher,
                                PackageInstaller createHomeScreenShortcut,
                                ApkInstaller fileIntent,
                                OpenUriUseCase packageUri,
                                GetFilteredPackages sortedFilteredPackage,
                                GetPackageStats packageUpdatesStatus,
                                DocumentExporter backup,
                                PermissionManager permissions,
                                TempObjectWriter passParcelable,
                                AdCache adFetcherManager) {

        BitmaskState.checkParameter(context, "context");
        BitmaskState.checkParameter(sortFilterPackageStatus, "sortFilterPackageStatus");
        BitmaskState.checkParameter(dispatcherProvider, "dispatcherProvider");
        BitmaskState.checkParameter(subscribePackageUpdates, "subscribePackageUpdates");
        BitmaskState.checkParameter(launcher, "launcher");
        BitmaskState.checkParameter(createHomeScreenShortcut, "createHomeScreenShortcut");
        BitmaskState.checkParameter(fileIntent, "fileIntent");
        BitmaskState.checkParameter(packageUri, "packageUri");
        BitmaskState.checkParameter(sortedFilteredPackage, "sortedFilteredPackage");
        BitmaskState.checkParameter(packageUpdatesStatus, "packageUpdatesStatus");
        BitmaskState.checkParameter(backup, "backup");
        BitmaskState.checkParameter(permissions, "permissions");
        BitmaskState.checkParameter(passParcelable, "passParcelable");
        BitmaskState.checkParameter(adFetcherManager, "adFetcherManager");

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

        // Loading state starts at IDLE, so collectors get a value at once before any work has run.
        loadingStateSource = RingBufferFactory.newState(LoadingState.IDLE);
        loadingState = new ReadOnlyStateFlow(loadingStateSource);

        // Each event stream is created with the same arguments, so all three streams buffer and
        // replay alike; change them together or one stream will drop or keep events differently.
        RingBuffer primarySource = RingBufferFactory.newShared(0, 0, 0, 7);
        primaryEventsSource = primarySource;
        primaryEvents = new BufferedFlow(primarySource);

        RingBuffer secondarySource = RingBufferFactory.newShared(0, 0, 0, 7);
        secondaryEventsSource = secondarySource;
        secondaryEvents = new BufferedFlow(secondarySource);

        RingBuffer tertiarySource = RingBufferFactory.newShared(0, 0, 0, 7);
        tertiaryEventsSource = tertiarySource;
        tertiaryEvents = new BufferedFlow(tertiarySource);

        allItems = new ArrayList();
        selectedItems = new ArrayList();

        // The three lazy values share one initializer class told apart only by the index 0, 1 or
        // 2; keep each index matched to its field.
        lazyPrimary = LazyFactory.create(new ViewModelInitializer(this, 0));
        lazySecondary = LazyFactory.create(new ViewModelInitializer(this, 1));

        lazyTertiary = LazyFactory.create(new ViewModelInitializer(this, 2));

        // The query, filter and sort observers start here and live as long as the view model
        // scope, so each is started exactly once per instance.
        CoroutineLauncher.launch(V_2.j(this), AppDispatchers.background, 0, new QueryObserver(this, null), 2);
        CoroutineLauncher.launch(V_2.j(this), AppDispatchers.background, 0, new FilterObserver(this, null), 2);
        CoroutineLauncher.launch(V_2.j(this), AppDispatchers.background, 0, new SortObserver(this, null), 2);
    }

    /**
     * Only the latest search may run: a previous job is cancelled before the new one starts, so an
     * older, slower search cannot overwrite newer results.
     */
    public final void search(String query) {
        // Cancel the running search before starting a new one
        LaunchedJob job = searchJob;
        if (job != null) {
            job.cancel(null);
        }
        CloseableScope scope = V_2.j(this);
        this.dispatcherProvider.getClass();
        (searchJob = CoroutineLauncher.launch(scope, AppDispatchers.background, 0, new ApplicationSearchCoroutine(this, query, null), 2)).start();
    }

    /**
     * The sync runs in the background and returns at once; callers get no result and must not
     * expect allItems to be updated on return.
     */
    public final void updatePackages(ArrayList packages) {
        BitmaskState.checkParameter(packages, "packages");

        CloseableScope scope = V_2.j(this);
        this.dispatcherProvider.getClass();
        CoroutineLauncher.launch(scope, AppDispatchers.background, 0, new PackageMinSyncCoroutine(this, packages, null), 2);
    }

    /**
     * An empty list returns before any intent is built, so nothing is sent when there is nothing
     * to export.
     */
    public final void exportPackageList(String tag, ArrayList packageItems) {
        BitmaskState.checkParameter(packageItems, "packageItems");
        if (packageItems.isEmpty()) {
            return;
        }

        ArrayList list = new ArrayList();
        Iterator it = packageItems.iterator();
        while (it.hasNext()) {
            // Every element must be a PackageListItem; any other element type throws a
            // ClassCastException partway through and nothing is sent.
            Package packageItem = ((PackageListItem) it.next()).packageItem;
            String packageName = packageItem.getPackageName();
            list.add(this.packageUri.forPackage(packageName));
        }

        this.fileIntent.shareMultiple(tag, list);
    }

    public final void installPackage(Package packageItem, String packagePath) {
        BitmaskState.checkParameter(packageItem, "packageItem");
        CloseableScope scope = V_2.j(this);
        this.dispatcherProvider.getClass();
        CoroutineLauncher.launch(scope, AppDispatchers.background, 0, new SharePackageCoroutine(this, packageItem, packagePath, null), 2);
    }

    public final void sharePackage(Package packageItem) {
        BitmaskState.checkParameter(packageItem, "packageItem");
        // Example: name "Foo", version "1.2", code 12 gives "Foo_1.2(12)", two newlines, the label
        // from the string resource, a colon and a newline, then the store link ending in the
        // package name.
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
        sb.append(context.getString(2131886289));
        sb.append(":");
        sb.append("\n");
        sb.append("https://play.google.com/store/apps/details?id=");
        sb.append(packageItem.getPackageName());

        String text = sb.toString();
        BitmaskState.checkExpression(text, "toString(...)");
        ApkInstaller apkInstaller = this.fileIntent;
        apkInstaller.getClass();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", text);
        // NEW_TASK is set on the chooser, not the inner intent, because the context starting it
        // may not be an activity.
        Intent shareIntent = Intent.createChooser(intent, "Share via");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        apkInstaller.context.startActivity(shareIntent);
    }

    public final void uninstallPackage(String packageName) {
        BitmaskState.checkParameter(packageName, "packageName");
        PackageManagerHelper helper = this.launcher;
        helper.getClass();

        // Example: "com.example" becomes the URI "package:com.example", which the DELETE action
        // reads as the target of the uninstall prompt.
        Uri parse = Uri.parse("package:".concat(packageName));
        Intent intent = new Intent("android.intent.action.DELETE")
                .setData(parse)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        helper.context.startActivity(intent);
    }

    /**
     * The controller is released before the reference is dropped, and the ad cache is cleared, so
     * no ad outlives the view model.
     */
    @Override
    public final void onCleared() {
        AdInjectionController adController = this.adController;
        if (adController != null) {
            adController.release();
        }
        this.adFetcherManager.clear();
        this.adController = null;
    }
}
