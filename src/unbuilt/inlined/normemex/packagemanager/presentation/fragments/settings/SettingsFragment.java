// SettingsFragment.<init>: inlined fragment-ktx's viewModels() (owner producer, lazy owner, store, extras and factory producers); the build builds the same ViewModelLazy from activitytab.ViewModelLazyDelegate producers and getDefaultViewModelProviderFactory instead.
        final OwnerProducer ownerProducer = new OwnerProducer(26, this);
        /**
         * The owner is resolved lazily with no locking, so it must only be touched from the main
         * thread.
         */
        final Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerProducer(27, ownerProducer));
        final ClassReference viewModelClass = Reflection.getOrCreateKotlinClass(SettingsViewModel.class);
        final OwnerLambda storeProducer = new OwnerLambda(13, owner);
        /**
         * Both producers read the same lazy owner, so the owner producer runs at most once.
         */
        final OwnerLambda extrasProducer = new OwnerLambda(14, owner);
        final FactoryProducer factoryProducer = new FactoryProducer(this, 10, owner);
        /**
         * The constructor takes the factory producer before the extras producer, unlike the order
         * of the locals above.
         */
        this.viewModel = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
// SettingsFragment.onCreateView: inlined ViewDataBinding.getRoot(); the build calls viewModelBinding.getRoot() instead.
            final View view = viewModelBinding.root;
// SettingsFragment.onViewCreated: inlined GridLayoutManager(Context, int); the build calls new GridLayoutManager(recyclerView.getContext(), 4) instead.
            recyclerView.getContext();
            // Four columns in the grid.
            recyclerView.setLayoutManager(new GridLayoutManager(4));
// SettingsFragment.onAttach(Activity): inlined Fragment.onAttach(Activity); the build calls super.onAttach(parent) instead.
        this.mCalled = true;
// SettingsFragment.onGetLayoutInflater: inlined FragmentComponentManager.createContextWrapper(LayoutInflater, Fragment); the build calls FragmentComponentManager.createContextWrapper(inflater, this) instead.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
// SettingsFragment.initializeComponentContext: inlined FragmentComponentManager.createContextWrapper(Context, Fragment); the build calls FragmentComponentManager.createContextWrapper(context, this) instead.
            this.componentManager = new FragmentContextWrapper(context, this);
