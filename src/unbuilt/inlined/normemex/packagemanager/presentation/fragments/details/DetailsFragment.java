// DetailsFragment.<init>: inlined fragment-ktx's viewModels() (owner producer, lazy owner, store, factory and extras producers); the build builds the same ViewModelLazy from activitytab.ViewModelLazyDelegate producers and getDefaultViewModelProviderFactory instead.
        final DetailsLambda ownerProducer = new DetailsLambda(this, 1);
        // The view model owner is resolved lazily with no locking, so it must only be touched from
        // the main thread.
        final Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerProducer(24, ownerProducer));
        final ClassReference viewModelClass = Reflection.getOrCreateKotlinClass(DetailsViewModel.class);
        /**
         * The store and extras producers share one lazy owner, so the owner producer runs at most
         * once for both.
         */
        final OwnerLambda storeProducer = new OwnerLambda(11, owner);
        final OwnerLambda extrasProducer = new OwnerLambda(12, owner);
        /**
         * The factory producer reads the same lazy owner as the store and extras producers.
         */
        final FactoryProducer factoryProducer = new FactoryProducer(this, 9, owner);
        /**
         * ViewModelLazy only holds the producers. The view model is fetched from the owner's store
         * on first access of viewModel.
         */
        this.viewModel = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
// DetailsFragment.onCreate: inlined Fragment.getArguments(); the build calls getArguments() instead.
        final Bundle arguments = this.mArguments;
// DetailsFragment.onCreateView: inlined ViewDataBinding.getRoot(); the build calls binding2.getRoot() instead.
        final View view = binding2.root;
// DetailsFragment.onAttach(Activity): inlined Fragment.onAttach(Activity); the build calls super.onAttach(parent) instead.
        this.mCalled = true;
// DetailsFragment.onGetLayoutInflater: inlined FragmentComponentManager.createContextWrapper(LayoutInflater, Fragment); the build calls FragmentComponentManager.createContextWrapper(inflater, this) instead.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
// DetailsFragment.initializeComponentContext: inlined FragmentComponentManager.createContextWrapper(Context, Fragment); the build calls FragmentComponentManager.createContextWrapper(context, this) instead.
            this.componentManager = new FragmentContextWrapper(context, this);
