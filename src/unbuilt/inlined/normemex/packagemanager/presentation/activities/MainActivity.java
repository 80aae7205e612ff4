// MainActivity.<init>: inlined AppCompatActivity's constructor (initDelegate); the build calls the AppCompatActivity constructor (super) instead.
        // Saves the compat delegate state together with the activity's saved state
        ((StateRegistry) savedStateController.registry).registerProvider("androidx:appcompat", new AppCompatSavedState(this));
        /**
         * This is registered before any context exists; the callback runs once the activity's
         * context becomes available.
         */
        addOnContextAvailableListener(new LaunchCallback(this, 1));
// MainActivity.onCreate: inlined EdgeToEdge.enable(ComponentActivity); the build calls EdgeToEdge.enable(this) instead.
        Function1 detecteNightMode = EdgeDefaults.detector;
        /**
         * The status bar style gets zero for both scrim colours, while the navigation bar uses the
         * theme's light and dark scrims; both share one night-mode detector.
         */
        BarStyle statusBarStyle = new BarStyle(0, 0, detecteNightMode);
        BarStyle navigationBarStyle = new BarStyle(ThemeConstants.lightScrim, ThemeConstants.darkScrim, detecteNightMode);
        View view = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(view, "window.decorView");

        Resources resources = view.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "view.resources");
        /**
         * The detector is evaluated twice on the decor view's resources, and apply receives the
         * two results as separate arguments.
         */
        boolean isStartNightMode = (Boolean) detecteNightMode.invoke(resources);
        Resources resources1 = view.getResources();
        Intrinsics.checkNotNullExpressionValue(resources1, "view.resources");
        boolean isEndNightMode = (Boolean) detecteNightMode.invoke(resources1);
        /**
         * The implementation is picked by API level: 29 and up, 26 to 28, or the base version
         * below 26. For example, SDK 27 selects EdgeToEdgeSetup26.
         */
        EdgeToEdgeSetup impl = (Build.VERSION.SDK_INT>= 29) ? new EdgeToEdgeSetup29() :
                ((Build.VERSION.SDK_INT >= 26) ? new EdgeToEdgeSetup26() : new EdgeToEdgeSetupBase());

        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        impl.apply(statusBarStyle, navigationBarStyle, window, view, isStartNightMode, isEndNightMode);
// MainActivity.onCreate: inlined ViewCompat.setOnApplyWindowInsetsListener(View, OnApplyWindowInsetsListener); the build calls ViewCompat.setOnApplyWindowInsetsListener(root_layout, listener) instead.
        WeakHashMap map = ViewTagStore.views;
        ViewSupport.setInsetsListener(root_layout, listener);
// MainActivity.onCreate: inlined AppUpdateManagerFactory.create(Context); the build calls AppUpdateManagerFactory.create(this) instead.
        // Lazily creates the shared update component
        UpdateComponent updateComponent;
        /**
         * Locking on the holder class means concurrent first calls create only one
         * UpdateComponent; every later call reuses the static instance.
         */
        synchronized (AppUpdateManagerHolder.class) {
            if (AppUpdateManagerHolder.instance == null) {
                Context applicationContext;
                // Because the component is kept statically, it is built on the application
                // context, falling back to this activity only when that context is null.
                ContextModule module = new ContextModule((applicationContext = getApplicationContext()) == null ? this : applicationContext);
                AppUpdateManagerHolder.instance = new UpdateComponent(module);
            }
            updateComponent = AppUpdateManagerHolder.instance;
        }
        /**
         * checkForUpdate later reads this manager's context and service fields.
         */
        this.appUpdateManager = (UpdateManager) ((InstanceProvider) updateComponent.managerProvider).get();
// MainActivity.showUpdateSnackbar: inlined Snackbar.setAction(CharSequence, View.OnClickListener); the build calls snackbar.setAction(actionText, action) instead.
        ViewGroup view = snackbar.view;
        /**
         * The action button lives in the snackbar view's first child, which is cast to
         * SnackbarContentLayout; any other first child throws ClassCastException.
         */
        Button actionView = ((SnackbarContentLayout) view.getChildAt(0)).getActionView();

        /**
         * Null or empty action text hides the button, clears its click listener and marks the
         * action disabled. Otherwise the listener wraps the action together with the snackbar.
         */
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
// MainActivity.showUpdateSnackbar: inlined Snackbar.setActionTextColor(int); the build calls snackbar.setActionTextColor(color) instead.
        Button snackbarAction = ((SnackbarContentLayout) view.getChildAt(0)).getActionView();
        /**
         * The colour is applied even when the action button is hidden.
         */
        snackbarAction.setTextColor(color);
// MainActivity.setupViewModel: inlined Hilt's ActivityComponentManager.getSavedStateHandleHolder() and SavedStateHandleHolder.isInvalid()/setExtras(); the build calls getActivityComponent().getSavedStateHandleHolder() and those methods instead.
            ActivityComponentHolder base = (ActivityComponentHolder) getActivityComponent().delegate;
            BaseActivity owner = base.activity;
            BaseActivity activity = (BaseActivity) base.delegate;
            /**
             * The provider reads the owner activity's ViewModelStore and default creation extras,
             * and creates the model through this SavedStateInit factory if the store lacks it.
             */
            SavedStateInit factory = new SavedStateInit(2, activity);
            ViewModelStore store = owner.getViewModelStore();
            DefaultFactory contextFactory = owner.getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullParameter(store, "store");
            ModelProvider provider = new ModelProvider(store, factory, contextFactory);
            KClass modelClass = Reflection.getOrCreateKotlinClass(RetainedComponentViewModel.class);
            String defaultKey = C_2.j(modelClass);
            /**
             * A null key from C_2.j is rejected with the local-or-anonymous-class error; otherwise
             * the model is stored under the default-key prefix plus that key.
             */
            if (defaultKey != null) {
                RetainedComponentViewModel component_holder = (RetainedComponentViewModel) provider.getViewModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(defaultKey));
                viewModelHolder = component_holder.holder;
                // defaultFactory is filled only while it is null, so a value already on the
                // retained holder is kept.
                if ((DefaultFactory) viewModelHolder.defaultFactory == null) {
                    viewModelHolder.defaultFactory = this.getDefaultViewModelCreationExtras();
                }
            } else {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
// MainActivity.releaseViewModel: inlined SavedStateHandleHolder.clear(); the build calls viewModelHolder.clear() instead.
            viewModelHolder.defaultFactory = null;
// MainActivity.checkForUpdate: inlined AppUpdateManager.getAppUpdateInfo(); the build calls appUpdateManager.getAppUpdateInfo() instead.
            String packageName = appUpdateManager.context.getPackageName();
            UpdateCore core = appUpdateManager.service;
            ServiceConnector connector = core.connection;
            PendingTask info;
            /**
             * With no service connection the task fails at once with code -9, and the error is
             * logged only when PlayCore error logging is enabled.
             */
            if (connector == null) {
                // No service connection: the request fails with error code -9
                Object[] args = {-9};
                PlayLogger logger = UpdateCore.logger;
                logger.getClass();
                if (Log.isLoggable("PlayCore", 6)) {
                    Log.e("PlayCore", PlayLogger.format(logger.tag, "onError(%d)", args));
                }
                info = TaskResults.failed(new AppUpdateException(-9));
            } else {
                Object[] args = {packageName};
                UpdateCore.logger.info("requestUpdateInfo(%s)", args);
                TaskSource source = new TaskSource();
                // The request is wrapped and posted to the connector's handler. info is source's
                // task, taken right after posting rather than after the request runs.
                UpdateRequest request = new UpdateRequest(core, source, packageName, source);
                UpdateRequest queued = new UpdateRequest(connector, source, source, request, 2);
                connector.handler().post(queued);
                info = source.task;
            }
// MainActivity.onCreate: inlined ViewDataBinding.getRoot(); the build calls viewDataBinding.getRoot() instead.
        View root = viewDataBinding.root;
