/*
 * Holds the application-wide object graph as 47 provider fields, each built by binding with its
 * own case index. No object is created when the component is constructed: each provider builds its
 * object on its first get() and then returns that same instance. Activity-retained components come
 * from retainedComponentBuilder and keep a reference back here, so all of them share these
 * singletons. PackageInspector is the exception, made anew on every call to packageInspector.
 */
package app.di;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Collections;
import java.util.Set;

import app.broadcast.InstallUninstallEntryPoint;
import app.broadcast.PackageInstallerEntryPoint;
import app.broadcast.ShortcutEntryPoint;
import app.inspect.PackageInspector;

import android.content.Context;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import di.AppModule;
import di.ActivityRetainedComponentImpl;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

/**
 * The application's singleton component, written by hand in place of the one Hilt's annotation processor
 * would generate. Every binding comes from {@link SwitchingProvider} (module 0) and is created once.
 */
public final class ComponentImpl implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        InstallUninstallEntryPoint, PackageInstallerEntryPoint, ShortcutEntryPoint, GeneratedComponent,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    /**
     * Assigned in the constructor, which runs after every provider field below has been
     * initialized, so no provider may be resolved while those fields are being set.
     */
    public final AppModule applicationModule;
    /**
     * The number passed to binding selects what SwitchingProvider builds. The numbers 0 to 46 are
     * each used once, so renumbering a field changes which object it returns.
     */
    public final Provider packageRepositoryProvider = binding(0);
    public final Provider contextProvider = binding(1);
    public final Provider dispatcherProviderProvider = binding(2);
    public final Provider getPackageFileUpdatesStatusProvider = binding(3);
    public final Provider apkRepositoryProvider = binding(4);
    public final Provider permissionManagerProvider = binding(5);
    public final Provider getPackageFilesProvider = binding(6);
    public final Provider getInstalledPackagesProvider = binding(7);
    public final Provider getPackageUpdatesStatusProvider = binding(8);
    public final Provider uriHandlerProvider = binding(9);
    public final Provider subscribePackageUpdatesProvider = binding(10);
    public final Provider sortFilterPackageStatusProvider = binding(11);
    public final Provider shortcutPinnerProvider = binding(12);
    public final Provider packageManagerHelperProvider = binding(13);
    public final Provider getFilteredPackagesProvider = binding(14);
    public final Provider activityAdCacheProvider = binding(15);
    public final Provider activityAdRepositoryProvider = binding(16);
    public final Provider subscribePackageFileUpdatesProvider = binding(17);
    public final Provider sortedFilteredPackageFilesProvider = binding(18);
    public final Provider sortPackageFilesStatusProvider = binding(19);
    public final Provider checkPackageFilesProvider = binding(20);
    public final Provider resetPackageFilesProvider = binding(21);
    public final Provider fileSharerProvider = binding(22);
    public final Provider deletePackageFilesProvider = binding(23);
    public final Provider apkAdCacheProvider = binding(24);
    public final Provider apkAdRepositoryProvider = binding(25);
    public final Provider openUriUseCaseProvider = binding(26);
    public final Provider documentExporterProvider = binding(27);
    public final Provider tempObjectWriterProvider = binding(28);
    public final Provider gsonProvider = binding(29);
    public final Provider appAdCacheProvider = binding(30);
    public final Provider appAdRepositoryProvider = binding(31);
    public final Provider checkInstalledPackagesProvider = binding(32);
    public final Provider getPackagesStatsProvider = binding(33);
    public final Provider getAppConfigProvider = binding(34);
    public final Provider appDataLoaderProvider = binding(35);
    public final Provider secureDataStoreUtilProvider = binding(36);
    public final Provider cipherUtilProvider = binding(37);
    public final Provider saveAppConfigProvider = binding(38);
    public final Provider packageInfoLoaderProvider = binding(39);
    public final Provider detailsAdCacheProvider = binding(40);
    public final Provider detailsAdRepositoryProvider = binding(41);
    public final Provider getChangeLogsProvider = binding(42);
    public final Provider assetsReaderProvider = binding(43);
    public final Provider getUserAgreementProvider = binding(44);
    public final Provider getUserAgreementContentProvider = binding(45);
    public final Provider saveUserAgreementProvider = binding(46);

    /**
     * Only stores the module; the providers are already wrapped but still empty.
     */
    public ComponentImpl(AppModule applicationModule) {
        this.applicationModule = applicationModule;
    }

    private Provider binding(int caseIndex) {
        // DoubleCheck makes the first get() build the object through the switching provider and
        // every later get() return that instance, with locking in case several threads ask at
        // once. The component is passed in so a case can reach the other providers and the module.
        return DoubleCheck.provider(new SwitchingProvider(this, caseIndex, 0));
    }

    /** Unscoped: each caller gets its own inspector. */
    public static PackageInspector packageInspector(ComponentImpl component) {
        // The Context comes from the singleton context provider, so every inspector shares one
        // Context even though each inspector is new.
        return new PackageInspector((Context) component.contextProvider.get());
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // The builder keeps no state of its own, so each build starts from the same parent.
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                // The holder is accepted to satisfy the builder interface but not stored; build
                // needs only the parent component.
                return this;
            }

            @Override
            public ActivityRetainedComponentImpl build() {
                // Each build gives a new retained component pointing back to this one.
                return new ActivityRetainedComponentImpl(ComponentImpl.this);
            }
        };
    }

    /** No module contributes to Hilt's get-context flag set: the fix stays on. */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }
}
