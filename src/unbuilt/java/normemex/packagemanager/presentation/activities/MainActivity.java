package normemex.packagemanager.presentation.activities;

import callbacks.IntCallback;

import support.PlayLogger;

import listeners.SnackbarListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import savedstate.StateRegistry;

import contracts.StartActivityContract;

import viewmodel.DefaultFactory;
import viewmodel.SavedStateInit;

import coroutines.AppDispatchers;
import coroutines.CoroutineLauncher;

import appupdate.AppUpdateManagerHolder;
import appupdate.UpdateCore;
import appupdate.UpdateManager;
import appupdate.UpdateRequest;

import components.UpdateComponent;

import modules.ContextModule;

import playcore.InstanceProvider;
import playcore.ServiceConnector;

import update.AppUpdateException;
import update.ComponentOwner;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.V_2;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import dagger.hilt.internal.GeneratedComponentManager;

import di.ActivityComponentImpl;
import app.di.DialogHelper;
import di.ViewModelFactories;
import di.ViewModelKeys;

import launch.ActivityCallback;
import app.launch.FirstLaunchStarter;
import launch.LaunchCallback;
import launch.LazyInit;
import launch.LazyOwner;
import launch.MainStarter;
import launch.ObserverAdapter;
import launch.ResultCallback;
import app.launch.SecondLaunchStarter;
import launch.SnackbarAction;

import app.ui.binding.EmptyStateBinding;

import com.google.android.gms.internal.play_billing.C_2;
import com.google.android.material.snackbar.SnackbarContentLayout;

import activity.BarStyle;
import activity.BaseActivity;
import activity.EdgeDefaults;
import activity.EdgeToEdgeSetup;
import activity.EdgeToEdgeSetup26;
import activity.EdgeToEdgeSetup29;
import activity.EdgeToEdgeSetupBase;
import activity.ThemeConstants;

import holders.ViewModelHolder;

import injection.HiltEntryPoint;
import injection.InjectingViewModelFactory;

import compat.AppCompatSavedState;
import compat.CompatActivity;

import managers.ActivityComponentHolder;
import managers.RetainedComponentViewModel;

import java.util.WeakHashMap;

import viewsupport.ViewSupport;
import viewsupport.ViewTagStore;

import normemex.packagemanager.presentation.broadcast.InstallUninstallReceiver;

import lazy.LazyValue;

import collect.ViewModelClassSet;

import result.ResultLauncher;

import factory.ViewModelFactoryHolder;

import kotlin.jvm.functions.Function1;

import helpers.LazyUtils;

import databinding.BaseBinding;
import databinding.BindingInflater;

import bars.MessageBar;

import colors.ColorResolver;

import tasks.PendingTask;
import tasks.TaskExecutors;
import tasks.TaskSource;

import results.TaskResults;

public final class MainActivity extends CompatActivity implements ComponentOwner, GeneratedComponentManager {
    public final InstallUninstallReceiver installReceiver = new InstallUninstallReceiver();
    public final IntentFilter packageFilter;
    public final LazyValue startupLazy = LazyUtils.lazy(new LazyInit(this, 0));
    public final LazyValue secondaryLazy = LazyUtils.lazy(new LazyInit(this, 1));
    public EmptyStateBinding binding;
    public UpdateManager appUpdateManager;
    public final ResultLauncher updateLauncher;

    public volatile ActivityComponentHolder activityComponent;
    public boolean componentReady;
    public final Object componentLock = new Object();
    public final ViewModelLazy viewModelLazy;

    /**
     * Listeners and the result launcher are registered here because they must exist before the
     * activity is created.
     */
    public MainActivity() {
        // Saves the compat delegate state together with the activity's saved state
        ((StateRegistry) savedStateController.registry).registerProvider("androidx:appcompat", new AppCompatSavedState(this));
        addOnContextAvailableListener(new LaunchCallback(this, 1));
        componentReady = false;
        addOnContextAvailableListener(new LaunchCallback(this, 0));
        this.viewModelLazy = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(MainActivityViewModel.class),
                new LazyOwner(this, 1),
                new LazyOwner(this, 0),
                new LazyOwner(this, 2)
        );
        // Only package add and remove broadcasts with the package data scheme reach
        // installReceiver; without the scheme none match.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        filter.addAction("android.intent.action.PACKAGE_FULLY_REMOVED");
        filter.addDataScheme("package");
        packageFilter = filter;
        updateLauncher = (ResultLauncher) registerForActivityResult(
                new StartActivityContract(3),
                new IntCallback(3)
        );
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The theme must be set before any view is inflated or it has no effect.
        setTheme(2131952265);

        Function1 detecteNightMode = EdgeDefaults.detector;
        BarStyle statusBarStyle = new BarStyle(0, 0, detecteNightMode);
        BarStyle navigationBarStyle = new BarStyle(ThemeConstants.lightScrim, ThemeConstants.darkScrim, detecteNightMode);
        View view = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(view, "window.decorView");

        Resources resources = view.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "view.resources");
        // Night mode is read once for each bar style; both come from the same resources.
        boolean isStartNightMode = (Boolean) detecteNightMode.invoke(resources);
        Resources resources1 = view.getResources();
        Intrinsics.checkNotNullExpressionValue(resources1, "view.resources");
        boolean isEndNightMode = (Boolean) detecteNightMode.invoke(resources1);
        // Picks the edge-to-edge setup by API level: 29 and up, 26 to 28, otherwise the base
        // setup.
        EdgeToEdgeSetup impl = (Build.VERSION.SDK_INT>= 29) ? new EdgeToEdgeSetup29() :
                ((Build.VERSION.SDK_INT >= 26) ? new EdgeToEdgeSetup26() : new EdgeToEdgeSetupBase());

        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        impl.apply(statusBarStyle, navigationBarStyle, window, view, isStartNightMode, isEndNightMode);

        // Also runs the framework onCreate, so it must come before inflating and reading the view
        // model.
        setupViewModel(bundle);

        binding = (EmptyStateBinding) BindingInflater.inflate(getLayoutInflater(), 2131492892);
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        MainActivityViewModel viewModel = (MainActivityViewModel) viewModelLazy.getValue();

        BaseBinding viewDataBinding = binding;
        if (viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View root = viewDataBinding.root;

        setContentView(root);

        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ConstraintLayout root_layout = binding.rootLayout;
        IntCallback listener = new IntCallback(4);
        WeakHashMap map = ViewTagStore.views;
        ViewSupport.setInsetsListener(root_layout, listener);

        CoroutineLauncher.launch(
                CoroutineLauncher.scopeOf(AppDispatchers.background),
                null, 0, new MainStarter(this, null), 3
        );

        // Lazily creates the shared update component
        UpdateComponent updateComponent;
        // Locked on the holder class so concurrent activities share a single update component.
        synchronized (AppUpdateManagerHolder.class) {
            if (AppUpdateManagerHolder.instance == null) {
                Context applicationContext;
                // Prefers the application context so the shared component does not keep this
                // activity alive.
                ContextModule module = new ContextModule((applicationContext = getApplicationContext()) == null ? this : applicationContext);
                AppUpdateManagerHolder.instance = new UpdateComponent(module);
            }
            updateComponent = AppUpdateManagerHolder.instance;
        }
        this.appUpdateManager = (UpdateManager) ((InstanceProvider) updateComponent.managerProvider).get();
        UpdateManager appUpdateManager = this.appUpdateManager;
        // The manager must be registered before the update check and the event observers rely on
        // it.
        if (appUpdateManager != null) {
            appUpdateManager.register(this);
            checkForUpdate();
            DialogHelper.primaryEvents.e(this, new ObserverAdapter(0,
                    new ActivityCallback(this, 1)));
            DialogHelper.secondaryEvents.e(this, new ObserverAdapter(0,
                    new ActivityCallback(this, 2)));
            DialogHelper.tertiaryEvents.e(this, new ObserverAdapter(0,
                    new ActivityCallback(this, 3)));
            CoroutineLauncher.launch(V_2.h(this), null, 0, new FirstLaunchStarter(this, null), 3);
            CoroutineLauncher.launch(V_2.h(this), null, 0, new SecondLaunchStarter(this, null), 3);
            // Balanced by unregisterReceiver in onDestroy; registering twice or skipping this
            // breaks that pairing.
            registerReceiver(this.installReceiver, this.packageFilter);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
            throw null;
        }
    }

    public static final int defaultFlags = 0;

    @Override
    public final void onDestroy() {
        // Runs the framework onDestroy first, then clears the cached creation extras.
        releaseViewModel();
        unregisterReceiver(this.installReceiver);
        UpdateManager appUpdateManager = this.appUpdateManager;
        if (appUpdateManager != null) {
            appUpdateManager.unregister(this);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
            throw null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checks again on every resume so an update found while paused is still offered.
        checkForUpdate();
    }

    /**
     * The snackbar uses duration -2 and stays until dismissed or its action runs.
     */
    public final void showUpdateSnackbar() {
        EmptyStateBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        String text = getString(2131886111);
        MessageBar snackbar = MessageBar.make(
                binding.rootLayout, text, -2);

        String actionText = getString(2131886477);
        SnackbarAction action = new SnackbarAction(0, this);
        ViewGroup view = snackbar.view;
        Button actionView = ((SnackbarContentLayout) view.getChildAt(0)).getActionView();

        // With an empty action label the button is hidden and its listener cleared.
        if (!TextUtils.isEmpty(actionText)) {
            snackbar.actionEnabled = true;
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(actionText);
            actionView.setOnClickListener(new SnackbarListener(snackbar, 2, action));
        } else {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
            snackbar.actionEnabled = false;
        }

        int color = ColorResolver.getColor(this, 2131099705);

        Button snackbarAction = ((SnackbarContentLayout) view.getChildAt(0)).getActionView();
        snackbarAction.setTextColor(color);

        snackbar.show();
    }

    /**
     * Double-checked locking; activityComponent is volatile so other threads never see a
     * half-built holder.
     */
    public final ActivityComponentHolder getActivityComponent() {
        if (this.activityComponent == null) {
            synchronized (this.componentLock) {
                if (this.activityComponent == null) {
                    this.activityComponent = new ActivityComponentHolder(this);
                }
            }
        }
        return this.activityComponent;
    }

    /**
     * Must run before any injected view model is requested, since the retained holder stores the
     * creation extras.
     */
    public final void setupViewModel(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            ActivityComponentHolder base = (ActivityComponentHolder) getActivityComponent().delegate;
            BaseActivity owner = base.activity;
            BaseActivity activity = (BaseActivity) base.delegate;
            SavedStateInit factory = new SavedStateInit(2, activity);
            ViewModelStore store = owner.getViewModelStore();
            DefaultFactory contextFactory = owner.getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullParameter(store, "store");
            ModelProvider provider = new ModelProvider(store, factory, contextFactory);
            KClass modelClass = Reflection.getOrCreateKotlinClass(RetainedComponentViewModel.class);
            String defaultKey = C_2.j(modelClass);
            if (defaultKey != null) {
                // The key joins the provider's default prefix and the class name, so this holder
                // is shared with the default lookup of this view model.
                RetainedComponentViewModel component_holder = (RetainedComponentViewModel) provider.getViewModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(defaultKey));
                viewModelHolder = component_holder.holder;
                // Extras are filled in only once; later calls keep the first value until
                // releaseViewModel clears it.
                if ((DefaultFactory) viewModelHolder.defaultFactory == null) {
                    viewModelHolder.defaultFactory = this.getDefaultViewModelCreationExtras();
                }
            } else {
                // Thrown when the class has no name usable as a key.
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
        }
    }

    public final void releaseViewModel() {
        super.onDestroy();
        if (viewModelHolder != null) {
            viewModelHolder.defaultFactory = null;
        }
    }

    public ViewModelHolder viewModelHolder;

    @Override
    public final Object generatedComponent() {
        ActivityComponentHolder manager = this.getActivityComponent();
        return manager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory hiltFactory = super.getDefaultViewModelProviderFactory();
        HiltEntryPoint base = (HiltEntryPoint) LazyUtils.fromActivity(this, HiltEntryPoint.class);
        ActivityComponentImpl entry = (ActivityComponentImpl) base;
        entry.getClass();
        ViewModelClassSet keys = ViewModelClassSet.of(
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
        ViewModelKeys viewModelKeys = entry.viewModelKeys;
        ViewModelFactories viewModelFactories = entry.viewModelFactories;
        hiltFactory.getClass();
        return new InjectingViewModelFactory(keys, hiltFactory,
                new ViewModelFactoryHolder(viewModelFactories, viewModelKeys));
    }

    /**
     * Result listeners run on the main thread and are added only on success; failures are not
     * reported here.
     */
    public final void checkForUpdate() {
        UpdateManager appUpdateManager = this.appUpdateManager;
        if (appUpdateManager != null) {
            String packageName = appUpdateManager.context.getPackageName();
            UpdateCore core = appUpdateManager.service;
            ServiceConnector connector = core.connection;
            PendingTask info;
            // With no service connection the task fails at once with code -9 and nothing is
            // posted.
            if (connector == null) {
                // No service connection: the request fails with error code -9
                Object[] args = {-9};
                PlayLogger logger = UpdateCore.logger;
                logger.getClass();
                // Logs only when the PlayCore tag allows error level.
                if (Log.isLoggable("PlayCore", 6)) {
                    Log.e("PlayCore", PlayLogger.format(logger.tag, "onError(%d)", args));
                }
                info = TaskResults.failed(new AppUpdateException(-9));
            } else {
                Object[] args = {packageName};
                UpdateCore.logger.info("requestUpdateInfo(%s)", args);
                TaskSource source = new TaskSource();
                UpdateRequest request = new UpdateRequest(core, source, packageName, source);
                UpdateRequest queued = new UpdateRequest(connector, source, source, request, 2);
                // The request is posted to the connector's handler, so info stays pending until
                // the service answers.
                connector.handler().post(queued);
                info = source.task;
            }
            Intrinsics.checkNotNullExpressionValue(info, "getAppUpdateInfo(...)");
            ActivityCallback onResult = new ActivityCallback(this, 0);
            ResultCallback callback = new ResultCallback(0, onResult);
            info.addOnSuccessListener(TaskExecutors.mainThread, callback);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
            throw null;
        }
    }
}
