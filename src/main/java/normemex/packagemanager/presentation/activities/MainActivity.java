/*
 * Hosts the main layout and links the Hilt activity component and view model factory into the
 * activity. It also watches package install and remove broadcasts and drives Play in-app updates.
 * onCreate sets the theme, calls the framework onCreate through setupViewModel, and inflates and
 * shows the binding. It then starts a background starter coroutine and creates the update manager,
 * registering itself as install-state listener. Finally it observes three DialogHelper event
 * streams, collects error messages and registers the package receiver. onResume repeats the update
 * check, onDestroy undoes the registrations, and a finished download leads to a restart snackbar.
 */
package normemex.packagemanager.presentation.activities;

import callbacks.IntCallback;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;

import app.di.ComponentImpl;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;

import di.ActivityComponentImpl;
import app.di.DialogHelper;
import di.ActivityRetainedComponentImpl;

import launch.ActivityCallback;
import app.launch.ErrorMessageCollector;
import launch.LaunchCallback;
import launch.LazyInit;
import launch.LazyOwner;
import launch.MainStarter;
import launch.ObserverAdapter;
import launch.ResultCallback;
import launch.SnackbarAction;

import app.ui.binding.EmptyStateBinding;


import normemex.packagemanager.presentation.broadcast.InstallUninstallReceiver;

import kotlin.Lazy;

import di.ViewModelComponentImpl;
import normemex.packagemanager.R;


public final class MainActivity extends AppCompatActivity implements InstallStateUpdatedListener, GeneratedComponentManager {
    /**
     * Registered in onCreate and unregistered in onDestroy; Android throws
     * IllegalArgumentException when unregistering a receiver that is not registered, so the two
     * calls must stay paired.
     */
    public final InstallUninstallReceiver installReceiver = new InstallUninstallReceiver();
    /**
     * Built in the constructor to match added, removed and fully removed package broadcasts; these
     * carry package: data URIs, and a filter without a data scheme would not match intents that
     * have data.
     */
    public final IntentFilter packageFilter;
    public final Lazy startupLazy = LazyKt.lazy(new LazyInit(this, 0));
    public final Lazy secondaryLazy = LazyKt.lazy(new LazyInit(this, 1));
    public EmptyStateBinding binding;
    public AppUpdateManager appUpdateManager;
    /**
     * Registered in the constructor because registerForActivityResult must be called before the
     * activity reaches STARTED.
     */
    public final ActivityResultLauncher updateLauncher;

    /**
     * Volatile so a thread that sees a non-null value also sees the fully built manager in the
     * double-checked lock of getActivityComponent.
     */
    public volatile ActivityComponentManager activityComponent;
    public boolean componentReady;
    public final Object componentLock = new Object();
    /**
     * ViewModelLazy takes the class, then the store, factory and extras producers, so LazyOwner 1
     * supplies the store, 0 the factory and 2 the creation extras.
     */
    public final ViewModelLazy viewModelLazy;

    public MainActivity() {
        componentReady = false;
        // ComponentActivity dispatches context-available listeners inside its own onCreate, which
        // here is reached through setupViewModel.
        addOnContextAvailableListener(new LaunchCallback(this, 0));
        this.viewModelLazy = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(MainActivityViewModel.class),
                new LazyOwner(this, 1),
                new LazyOwner(this, 0),
                new LazyOwner(this, 2)
        );
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        filter.addAction("android.intent.action.PACKAGE_FULLY_REMOVED");
        filter.addDataScheme("package");
        packageFilter = filter;
        updateLauncher = registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(),
                new IntCallback(3)
        );
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The theme must be set before super.onCreate and inflation so that views are created with
        // it.
        setTheme(R.style.Theme_PackageManager);

        // Auto status and navigation bar styles that follow the night mode of the resources.
        EdgeToEdge.enable(this);

        // This is where super.onCreate runs; it must come before the view model is read, so the
        // SavedStateHandleHolder is prepared first.
        setupViewModel(bundle);

        binding = (EmptyStateBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_main, null, false);
        // throwUninitializedPropertyAccessException always throws, so the following throw null
        // never executes; the same pattern recurs below.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        // Reading the lazy here creates the view model now, through the factory from
        // getDefaultViewModelProviderFactory.
        MainActivityViewModel viewModel = (MainActivityViewModel) viewModelLazy.getValue();

        ViewDataBinding viewDataBinding = binding;
        if (viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View root = viewDataBinding.getRoot();

        setContentView(root);

        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ConstraintLayout rootLayout = binding.rootLayout;
        IntCallback listener = new IntCallback(4);
        // With edge-to-edge drawing the root extends behind the system bars, so insets are
        // delivered to this listener on the root layout.
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, listener);

        // The scope is new and built on the IO dispatcher, not the lifecycle, and nothing in
        // onDestroy cancels it.
        BuildersKt.launch(
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MainStarter(this, null)
        );

        // The field must be set before checkForUpdate, which throws when it is still null.
        this.appUpdateManager = AppUpdateManagerFactory.create(this);
        AppUpdateManager appUpdateManager = this.appUpdateManager;
        if (appUpdateManager != null) {
            appUpdateManager.registerListener(this);
            checkForUpdate();
            // Passing this as lifecycle owner ends each observation when the activity is
            // destroyed.
            DialogHelper.primaryEvents.observe(this, new ObserverAdapter(0,
                    new ActivityCallback(this, 1)));
            DialogHelper.secondaryEvents.observe(this, new ObserverAdapter(0,
                    new ActivityCallback(this, 2)));
            DialogHelper.tertiaryEvents.observe(this, new ObserverAdapter(0,
                    new ActivityCallback(this, 3)));
            // The lifecycle scope cancels this collector when the activity is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorMessageCollector(this, null));
            registerReceiver(this.installReceiver, this.packageFilter);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
            throw null;
        }
    }

    public static final int defaultFlags = 0;

    @Override
    public final void onDestroy() {
        // Calls the framework onDestroy first, then clears the saved-state holder if one was
        // obtained.
        releaseViewModel();
        unregisterReceiver(this.installReceiver);
        AppUpdateManager appUpdateManager = this.appUpdateManager;
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(this);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
            throw null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Querying again on each resume lets the update state be checked after the user returns
        // from elsewhere.
        checkForUpdate();
    }

    /**
     * The snackbar uses LENGTH_INDEFINITE and stays until dismissed or its action runs.
     */
    public final void showUpdateSnackbar() {
        EmptyStateBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        String text = getString(R.string.update_downloaded);
        Snackbar snackbar = Snackbar.make(
                binding.rootLayout, text, Snackbar.LENGTH_INDEFINITE);

        String actionText = getString(R.string.restart);
        // The restart action is handled by SnackbarAction with selector 0 and this activity.
        SnackbarAction action = new SnackbarAction(0, this);
        snackbar.setAction(actionText, action);

        int color = ContextCompat.getColor(this, R.color.snackbar_action);
        snackbar.setActionTextColor(color);

        snackbar.show();
    }

    /**
     * The first null check skips locking once the manager exists; the second, inside the lock,
     * stops two threads from each creating one.
     */
    public final ActivityComponentManager getActivityComponent() {
        if (this.activityComponent == null) {
            synchronized (this.componentLock) {
                if (this.activityComponent == null) {
                    this.activityComponent = new ActivityComponentManager(this);
                }
            }
        }
        return this.activityComponent;
    }

    public final void setupViewModel(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is fetched only when the application is a Hilt component manager; otherwise
        // viewModelHolder stays null, which releaseViewModel tolerates.
        if (getApplication() instanceof GeneratedComponentManager) {
            viewModelHolder = getActivityComponent().getSavedStateHandleHolder();
            // An invalid holder gets the default creation extras so saved-state handles can be
            // built for later view models.
            if (viewModelHolder.isInvalid()) {
                viewModelHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    public final void releaseViewModel() {
        super.onDestroy();
        if (viewModelHolder != null) {
            viewModelHolder.clear();
        }
    }

    public SavedStateHandleHolder viewModelHolder;

    @Override
    public final Object generatedComponent() {
        ActivityComponentManager manager = this.getActivityComponent();
        return manager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory hiltFactory = super.getDefaultViewModelProviderFactory();
        DefaultViewModelFactories.ActivityEntryPoint base = EntryPoints.get(this, DefaultViewModelFactories.ActivityEntryPoint.class);
        ActivityComponentImpl entry = (ActivityComponentImpl) base;
        // getClass() here only forces a NullPointerException if the entry point is null; the same
        // holds for hiltFactory below.
        entry.getClass();
        // The six leading names plus the three in the array give nine view model class names,
        // which must match class names exactly.
        ImmutableSet<String> keys = ImmutableSet.of(
                "normemex.packagemanager.presentation.fragments.activity.ActivityViewModel",
                "normemex.packagemanager.presentation.fragments.allapks.ApksViewModel",
                "normemex.packagemanager.presentation.fragments.application.ApplicationViewModel",
                "normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModel",
                "normemex.packagemanager.presentation.fragments.details.DetailsViewModel",
                "normemex.packagemanager.presentation.activities.MainActivityViewModel",
                new String[]{"normemex.packagemanager.presentation.fragments.settings.SettingsViewModel",
                "normemex.packagemanager.presentation.fragments.splash.SplashViewModel",
                "normemex.packagemanager.presentation.fragments.agreement.UserAgreementViewModel"}
        );
        ActivityRetainedComponentImpl retainedComponent = entry.retainedComponent;
        ComponentImpl singletonComponent = entry.singletonComponent;
        hiltFactory.getClass();
        return new HiltViewModelFactory(keys, hiltFactory,
                new ViewModelComponentImpl(singletonComponent, retainedComponent));
    }

    public final void checkForUpdate() {
        AppUpdateManager appUpdateManager = this.appUpdateManager;
        if (appUpdateManager != null) {
            // With no Play Store service the task fails with error code -9 and nothing is posted.
            Task info = appUpdateManager.getAppUpdateInfo();
            Intrinsics.checkNotNullExpressionValue(info, "getAppUpdateInfo(...)");
            ActivityCallback onResult = new ActivityCallback(this, 0);
            ResultCallback callback = new ResultCallback(0, onResult);
            // Only a success listener is attached, on the main thread so the callback can touch
            // views; a failed task therefore produces no callback.
            info.addOnSuccessListener(TaskExecutors.MAIN_THREAD, callback);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
            throw null;
        }
    }

    /**
     * A flexible update that has finished downloading waits for the user to restart the app.
     */
    @Override
    public final void onStateUpdate(InstallState state) {
        // Other install states, such as downloading or failed, are ignored here.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar();
        }
    }
}
