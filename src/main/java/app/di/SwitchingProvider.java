/*
 * Builds one object on demand for a dependency graph. Each instance stores a component holder, a
 * module selector and a case index. get() uses the selector to pick either the binding factory or
 * the view-model factory, and that factory switches on the index to construct the object.
 * Constructors obtain their own dependencies by calling get() on the holder's provider fields, so
 * one request can fan out into many. For example, selector 0 with index 14 reads
 * getInstalledPackagesProvider and sortFilterPackageStatusProvider, then returns a
 * GetFilteredPackages. Valid indexes are 0 to 46 for bindings and 0 to 8 for view models; any
 * other index throws AssertionError.
 */
package app.di;

import sharing.FileSharer;
import normemex.packagemanager.R;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dispatcher.DispatcherProvider;

import app.bridedex.AssetsReader;
import app.bridedex.AdRepository;
import app.bridedex.ApkRepository;
import app.bridedex.AppDataLoader;
import app.bridedex.PackageRepository;

import app.ads.AdCache;

import config.GetAppConfig;
import config.GetUserAgreement;
import config.SaveAppConfig;
import config.SaveUserAgreement;

import settings.GetChangeLogs;
import settings.GetUserAgreementContent;

import app.storage.CheckPackageFiles;
import app.storage.DocumentExporter;
import app.storage.SortedFilteredPackageFiles;
import app.storage.GetPackageFiles;
import app.storage.GetPackageFileUpdatesStatus;
import app.storage.DeletePackageFiles;
import app.storage.ResetPackageFiles;
import app.storage.TempObjectWriter;
import app.storage.SubscribePackageFileUpdates;

import app.inspect.GetFilteredPackages;
import app.inspect.GetInstalledPackages;
import app.inspect.CheckInstalledPackages;
import app.inspect.SubscribePackageUpdates;
import app.inspect.GetPackageUpdatesStatus;
import app.inspect.GetPackagesStats;
import app.inspect.PackageInfoLoader;
import app.inspect.PackageInspector;
import app.inspect.PackageManagerHelper;

import uri.OpenUriUseCase;
import uri.UriHandler;

import shortcut.ShortcutPinner;

import sorting.SortFilterPackageStatus;
import sorting.SortPackageFilesStatus;

import permissions.PermissionManager;

import datastore.SecureDataStoreUtil;

import crypto.CipherUtil;

import normemex.packagemanager.app.MainApplication;
import normemex.packagemanager.presentation.activities.MainActivityViewModel;
import normemex.packagemanager.presentation.fragments.activity.ActivityViewModel;
import normemex.packagemanager.presentation.fragments.agreement.UserAgreementViewModel;
import normemex.packagemanager.presentation.fragments.allapks.ApksViewModel;
import normemex.packagemanager.presentation.fragments.application.ApplicationViewModel;
import normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModel;
import normemex.packagemanager.presentation.fragments.details.DetailsViewModel;
import normemex.packagemanager.presentation.fragments.settings.SettingsViewModel;
import normemex.packagemanager.presentation.fragments.splash.SplashViewModel;

/**
 * Implements the raw javax.inject.Provider, so get() returns Object and every consumer casts the
 * result to the type it expects.
 */
public final class SwitchingProvider implements javax.inject.Provider {
    /**
     * Chooses the factory: 0 selects the bindings and any other value selects the view models.
     */
    public final int moduleId;
    /**
     * Supplies every dependency through its provider fields and the static packageInspector
     * helper; none of the factories here creates a dependency without going through this holder.
     */
    public final ComponentImpl componentHolder;
    /**
     * Index into the chosen factory's switch, meaningful only together with moduleId, because
     * index 1 is MainApplication under bindings but ApksViewModel under view models.
     */
    public final int caseIndex;

    /**
     * The parameter order is holder, caseIndex, moduleId, which differs from the field order;
     * swapping the two ints builds a different object or hits an AssertionError without any
     * compile-time error.
     */
    public SwitchingProvider(ComponentImpl componentHolder, int caseIndex, int moduleId) {
        this.moduleId = moduleId;
        this.componentHolder = componentHolder;
        this.caseIndex = caseIndex;
    }

    // moduleId 0 provides bindings, any other value provides view models
    @Override
    public Object get() {
        switch (moduleId) {
            case 0:
                return modules(caseIndex);

            // Negative values also land here, because moduleId is never range-checked.
            default:
                return viewModels(caseIndex);
        }
    }

    /**
     * The holder's providers are raw, so each dependency arrives as Object and is cast; a provider
     * wired to the wrong type fails with ClassCastException when its case runs, not when this
     * provider is created.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object modules(int caseIndex) {
        switch (caseIndex) {
            case 0:
                // PackageRepository underlies cases 7, 8, 10, 32 and 33, which all read it back
                // through packageRepositoryProvider.
                return new PackageRepository((Context) componentHolder.contextProvider.get());

            case 1: {
                MainApplication application = componentHolder.applicationModule.application;
                // The application module's field may be unset; that case is rejected with a
                // NullPointerException here instead of handing null to consumers.
                if (application == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return application;
            }

            case 2:
                // Takes no arguments; ApkRepository and most view models read it back through
                // dispatcherProviderProvider.
                return new DispatcherProvider();

            case 3:
                return new GetPackageFileUpdatesStatus((ApkRepository) componentHolder.apkRepositoryProvider.get());

            case 4: {
                Context context = (Context) componentHolder.contextProvider.get();
                PermissionManager permissions = (PermissionManager) componentHolder.permissionManagerProvider.get();
                DispatcherProvider dispatcherProvider = (DispatcherProvider) componentHolder.dispatcherProviderProvider.get();
                // Needs context, permissions and dispatcher. Cases 3, 6, 17, 20, 21 and 23 each
                // wrap the result of apkRepositoryProvider rather than building their own
                // repository.
                return new ApkRepository(context, permissions, dispatcherProvider);
            }

            case 5:
                return new PermissionManager((Context) componentHolder.contextProvider.get());

            case 6:
                return new GetPackageFiles((ApkRepository) componentHolder.apkRepositoryProvider.get());

            case 7:
                return new GetInstalledPackages((PackageRepository) componentHolder.packageRepositoryProvider.get());

            case 8:
                return new GetPackageUpdatesStatus((PackageRepository) componentHolder.packageRepositoryProvider.get());

            case 9:
                return new UriHandler((Context) componentHolder.contextProvider.get());

            case 10:
                return new SubscribePackageUpdates((PackageRepository) componentHolder.packageRepositoryProvider.get());

            case 11:
                // Has no constructor arguments. Case 14 and view models 0, 2 and 3 all read it
                // through sortFilterPackageStatusProvider, so whether they see the same sort state
                // depends on how that provider returns instances.
                return new SortFilterPackageStatus();

            case 12:
                return new ShortcutPinner((Context) componentHolder.contextProvider.get());

            case 13:
                return new PackageManagerHelper((Context) componentHolder.contextProvider.get());

            case 14: {
                GetInstalledPackages getInstalledPackages = (GetInstalledPackages) componentHolder.getInstalledPackagesProvider.get();
                SortFilterPackageStatus sortFilterPackageStatus = (SortFilterPackageStatus) componentHolder.sortFilterPackageStatusProvider.get();
                // Combines the installed-package list with the sort and filter state held in the
                // status object.
                return new GetFilteredPackages(getInstalledPackages, sortFilterPackageStatus);
            }

            case 15: {
                Context context = (Context) componentHolder.contextProvider.get();
                AdRepository adRepository = (AdRepository) componentHolder.activityAdRepositoryProvider.get();
                String adUnitId = context.getString(R.string.ad_unit_activity_list);
                // The ad unit id is resolved from a string resource each time this case runs, and
                // the third argument is a fixed tag. Cases 24, 30 and 40 repeat this pattern, each
                // with its own repository provider field, resource and tag.
                return new AdCache(adRepository, adUnitId, "ActivityListingAds");
            }

            case 16:
                // Cases 16, 25, 31 and 41 build AdRepository identically from the context alone.
                // The four ad caches read four different repository provider fields, so each cache
                // can be backed by its own repository.
                return new AdRepository((Context) componentHolder.contextProvider.get());

            case 17:
                return new SubscribePackageFileUpdates((ApkRepository) componentHolder.apkRepositoryProvider.get());

            case 18: {
                GetPackageFiles getPackageFiles = (GetPackageFiles) componentHolder.getPackageFilesProvider.get();
                SortPackageFilesStatus sortPackageFilesStatus = (SortPackageFilesStatus) componentHolder.sortPackageFilesStatusProvider.get();
                // Pairs the raw file list from getPackageFilesProvider with the sort state;
                // ApksViewModel also receives that sort state directly through
                // sortPackageFilesStatusProvider.
                return new SortedFilteredPackageFiles(getPackageFiles, sortPackageFilesStatus);
            }

            case 19:
                // Has no constructor arguments, like case 11.
                return new SortPackageFilesStatus();

            case 20:
                return new CheckPackageFiles((ApkRepository) componentHolder.apkRepositoryProvider.get());

            case 21:
                return new ResetPackageFiles((ApkRepository) componentHolder.apkRepositoryProvider.get());

            case 22:
                return new FileSharer((Context) componentHolder.contextProvider.get());

            case 23:
                return new DeletePackageFiles((ApkRepository) componentHolder.apkRepositoryProvider.get());

            case 24: {
                Context context = (Context) componentHolder.contextProvider.get();
                AdRepository adRepository = (AdRepository) componentHolder.apkAdRepositoryProvider.get();
                String adUnitId = context.getString(R.string.ad_unit_apk_list);
                return new AdCache(adRepository, adUnitId, "ApkListingAds");
            }

            case 25:
                return new AdRepository((Context) componentHolder.contextProvider.get());

            case 26: {
                Context context = (Context) componentHolder.contextProvider.get();
                UriHandler uriHandler = (UriHandler) componentHolder.uriHandlerProvider.get();
                // OpenUriUseCase and DocumentExporter (case 27) both take the context and the
                // result of uriHandlerProvider.
                return new OpenUriUseCase(context, uriHandler);
            }

            case 27: {
                Context context = (Context) componentHolder.contextProvider.get();
                UriHandler uriHandler = (UriHandler) componentHolder.uriHandlerProvider.get();
                return new DocumentExporter(context, uriHandler);
            }

            case 28: {
                Context context = (Context) componentHolder.contextProvider.get();
                Gson gson = (Gson) componentHolder.gsonProvider.get();
                // TempObjectWriter is built from the context and the result of gsonProvider.
                return new TempObjectWriter(context, gson);
            }

            case 29: {
                // Builds the shared Gson instance with adapters registered for Uri and CharSequence
                // The integer passed to json.TextTypeAdapter selects the adapter behaviour. 3 is used for Uri
                // and 2 for CharSequence, and these values must stay paired with their types.
                // Case 29 backs gsonProvider, which TempObjectWriter (28) and AssetsReader (43)
                // both read. Changing the adapter set changes serialization in both.
                return new GsonBuilder().registerTypeAdapter(Uri.class, new json.TextTypeAdapter(3))
                        .registerTypeAdapter(CharSequence.class, new json.TextTypeAdapter(2)).create();
            }

            case 30: {
                Context context = (Context) componentHolder.contextProvider.get();
                AdRepository adRepository = (AdRepository) componentHolder.appAdRepositoryProvider.get();
                String adUnitId = context.getString(R.string.ad_unit_app_list);
                return new AdCache(adRepository, adUnitId, "AppListingAds");
            }

            case 31:
                return new AdRepository((Context) componentHolder.contextProvider.get());

            case 32:
                return new CheckInstalledPackages((PackageRepository) componentHolder.packageRepositoryProvider.get());

            case 33:
                return new GetPackagesStats((PackageRepository) componentHolder.packageRepositoryProvider.get());

            case 34:
                // GetAppConfig, SaveAppConfig, GetUserAgreement and SaveUserAgreement (cases 34,
                // 38, 44, 46) all read appDataLoaderProvider, so config and agreement state pass
                // through one loader type.
                return new GetAppConfig((AppDataLoader) componentHolder.appDataLoaderProvider.get());

            case 35:
                // AppDataLoader depends only on the result of secureDataStoreUtilProvider.
                return new AppDataLoader((SecureDataStoreUtil) componentHolder.secureDataStoreUtilProvider.get());

            case 36: {
                Context context = (Context) componentHolder.contextProvider.get();
                CipherUtil cipherUtil = (CipherUtil) componentHolder.cipherUtilProvider.get();
                // Combines the context with the result of cipherUtilProvider; CipherUtil itself is
                // created with no arguments in case 37.
                return new SecureDataStoreUtil(context, cipherUtil);
            }

            case 37:
                return new CipherUtil();

            case 38:
                return new SaveAppConfig((AppDataLoader) componentHolder.appDataLoaderProvider.get());

            case 39: {
                Context context = (Context) componentHolder.contextProvider.get();
                // PackageInspector comes from the static ComponentImpl.packageInspector helper
                // rather than a provider field; DetailsViewModel obtains it the same way.
                PackageInspector packageInspector = ComponentImpl.packageInspector(componentHolder);
                return new PackageInfoLoader(context, packageInspector);
            }

            case 40: {
                Context context = (Context) componentHolder.contextProvider.get();
                AdRepository adRepository = (AdRepository) componentHolder.detailsAdRepositoryProvider.get();
                String adUnitId = context.getString(R.string.ad_unit_details);
                // The details ad cache follows the same pattern as case 15, using
                // detailsAdRepositoryProvider and the details ad unit resource.
                return new AdCache(adRepository, adUnitId, "DetailsAds");
            }

            case 41:
                return new AdRepository((Context) componentHolder.contextProvider.get());

            case 42:
                // GetChangeLogs and GetUserAgreementContent (case 45) both read
                // assetsReaderProvider.
                return new GetChangeLogs((AssetsReader) componentHolder.assetsReaderProvider.get());

            case 43: {
                Context context = (Context) componentHolder.contextProvider.get();
                Gson gson = (Gson) componentHolder.gsonProvider.get();
                // AssetsReader combines the context with the result of gsonProvider, so anything
                // it parses uses the adapters configured in case 29.
                return new AssetsReader(context, gson);
            }

            case 44:
                return new GetUserAgreement((AppDataLoader) componentHolder.appDataLoaderProvider.get());

            case 45:
                return new GetUserAgreementContent((AssetsReader) componentHolder.assetsReaderProvider.get());

            case 46:
                return new SaveUserAgreement((AppDataLoader) componentHolder.appDataLoaderProvider.get());

            default:
                // Reached for any binding index outside 0 to 46; the failing index is carried in
                // the error.
                throw new AssertionError(caseIndex);
        }
    }

    /**
     * Each case fetches every argument from the holder's providers in exactly the order its view
     * model's constructor declares. Adding or reordering constructor parameters requires the
     * matching change here, or the casts fail.
     */
    private ViewModel viewModels(int caseIndex) {
        switch (caseIndex) {
            // ActivityViewModel gets the filtered package list, update status, shortcut pinning
            // and the activity-list ad cache.
            case 0: return new ActivityViewModel((SubscribePackageUpdates) componentHolder.subscribePackageUpdatesProvider.get(), (SortFilterPackageStatus) componentHolder.sortFilterPackageStatusProvider.get(), (DispatcherProvider) componentHolder.dispatcherProviderProvider.get(), (ShortcutPinner) componentHolder.shortcutPinnerProvider.get(), (PackageManagerHelper) componentHolder.packageManagerHelperProvider.get(), (GetFilteredPackages) componentHolder.getFilteredPackagesProvider.get(), (GetPackageUpdatesStatus) componentHolder.getPackageUpdatesStatusProvider.get(), (AdCache) componentHolder.activityAdCacheProvider.get());

            // This is the only view model that uses GetPackageFileUpdatesStatus, SubscribePackageFileUpdates, CheckPackageFiles,
            // ResetPackageFiles and DeletePackageFiles. All five wrap the same ApkRepository provider, so
            // they share that repository's lifetime.
            case 1: return new ApksViewModel((PermissionManager) componentHolder.permissionManagerProvider.get(), (PackageManagerHelper) componentHolder.packageManagerHelperProvider.get(), (DispatcherProvider) componentHolder.dispatcherProviderProvider.get(), (SubscribePackageFileUpdates) componentHolder.subscribePackageFileUpdatesProvider.get(), (SortedFilteredPackageFiles) componentHolder.sortedFilteredPackageFilesProvider.get(), (SortPackageFilesStatus) componentHolder.sortPackageFilesStatusProvider.get(), (CheckPackageFiles) componentHolder.checkPackageFilesProvider.get(), (ResetPackageFiles) componentHolder.resetPackageFilesProvider.get(), (UriHandler) componentHolder.uriHandlerProvider.get(), (FileSharer) componentHolder.fileSharerProvider.get(), (DeletePackageFiles) componentHolder.deletePackageFilesProvider.get(), (GetPackageFileUpdatesStatus) componentHolder.getPackageFileUpdatesStatusProvider.get(), (AdCache) componentHolder.apkAdCacheProvider.get());

            // ApplicationViewModel takes fourteen arguments, starting with the context. It mixes
            // package listing with sharing, URI opening, document export, temp-object writing and
            // the app-list ad cache.
            case 2: return new ApplicationViewModel((Context) componentHolder.contextProvider.get(), (SortFilterPackageStatus) componentHolder.sortFilterPackageStatusProvider.get(), (DispatcherProvider) componentHolder.dispatcherProviderProvider.get(), (SubscribePackageUpdates) componentHolder.subscribePackageUpdatesProvider.get(), (PackageManagerHelper) componentHolder.packageManagerHelperProvider.get(), (ShortcutPinner) componentHolder.shortcutPinnerProvider.get(), (FileSharer) componentHolder.fileSharerProvider.get(), (OpenUriUseCase) componentHolder.openUriUseCaseProvider.get(), (GetFilteredPackages) componentHolder.getFilteredPackagesProvider.get(), (GetPackageUpdatesStatus) componentHolder.getPackageUpdatesStatusProvider.get(), (DocumentExporter) componentHolder.documentExporterProvider.get(), (PermissionManager) componentHolder.permissionManagerProvider.get(), (TempObjectWriter) componentHolder.tempObjectWriterProvider.get(), (AdCache) componentHolder.appAdCacheProvider.get());

            // DashboardViewModel is the only view model given GetAppConfig, SaveAppConfig and
            // PackageInfoLoader, so it both reads and writes the stored app config.
            case 3: return new DashboardViewModel((DispatcherProvider) componentHolder.dispatcherProviderProvider.get(), (CheckInstalledPackages) componentHolder.checkInstalledPackagesProvider.get(), (SortFilterPackageStatus) componentHolder.sortFilterPackageStatusProvider.get(), (PackageManagerHelper) componentHolder.packageManagerHelperProvider.get(), (PermissionManager) componentHolder.permissionManagerProvider.get(), (GetPackagesStats) componentHolder.getPackagesStatsProvider.get(), (GetAppConfig) componentHolder.getAppConfigProvider.get(), (SaveAppConfig) componentHolder.saveAppConfigProvider.get(), (PackageInfoLoader) componentHolder.packageInfoLoaderProvider.get());

            // DetailsViewModel receives its PackageInspector through the static helper, as in
            // binding case 39, and uses the details ad cache.
            case 4: return new DetailsViewModel((Context) componentHolder.contextProvider.get(), ComponentImpl.packageInspector(componentHolder), (DispatcherProvider) componentHolder.dispatcherProviderProvider.get(), (OpenUriUseCase) componentHolder.openUriUseCaseProvider.get(), (DocumentExporter) componentHolder.documentExporterProvider.get(), (PackageManagerHelper) componentHolder.packageManagerHelperProvider.get(), (PermissionManager) componentHolder.permissionManagerProvider.get(), (GetPackagesStats) componentHolder.getPackagesStatsProvider.get(), (TempObjectWriter) componentHolder.tempObjectWriterProvider.get(), (AdCache) componentHolder.detailsAdCacheProvider.get());

            // Has no dependencies, so no provider is touched when it is created.
            case 5: return new MainActivityViewModel();

            // SettingsViewModel takes the change logs, which are read through AssetsReader and
            // therefore through the shared Gson configuration.
            case 6: return new SettingsViewModel((DispatcherProvider) componentHolder.dispatcherProviderProvider.get(), (PackageManagerHelper) componentHolder.packageManagerHelperProvider.get(), (GetChangeLogs) componentHolder.getChangeLogsProvider.get());

            // SplashViewModel only reads the stored agreement state.
            case 7: return new SplashViewModel((GetUserAgreement) componentHolder.getUserAgreementProvider.get());

            // UserAgreementViewModel reads the agreement content from assets and writes acceptance
            // through SaveUserAgreement.
            case 8: return new UserAgreementViewModel((GetUserAgreementContent) componentHolder.getUserAgreementContentProvider.get(), (SaveUserAgreement) componentHolder.saveUserAgreementProvider.get());

            default:
                // Reached for any view-model index outside 0 to 8, including every index sent with
                // a nonzero moduleId that has no matching case.
                throw new AssertionError(caseIndex);
        }
    }
}
