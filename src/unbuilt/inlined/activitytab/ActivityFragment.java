// ActivityFragment.<init>: inlined fragment-ktx's viewModels() (owner producer, lazy owner, store, factory and extras producers); the build builds the same ViewModelLazy from activitytab.ViewModelLazyDelegate producers and getDefaultViewModelProviderFactory instead.
        SwitchTask ownerProducer = new SwitchTask(14, this);
        // NONE does no locking, so the first getViewModel call must happen on one thread.
        Lazy ownerLazy = LazyFactory.create(LazyThreadSafetyMode.NONE, new SwitchTask(15, ownerProducer));
        ClassReference viewModelClass = Reflection.getOrCreateKotlinClass(ActivityViewModel.class);
        ViewModelLazyDelegate storeProducer = new ViewModelLazyDelegate(0, ownerLazy);
        ViewModelLazyDelegate extrasProducer = new ViewModelLazyDelegate(1, ownerLazy);
        FactoryProducer factoryProducer = new FactoryProducer(this, 4, ownerLazy);
        viewModelLazy = new LazyViewModel(viewModelClass, storeProducer, factoryProducer, extrasProducer);
// ActivityFragment.onAttach(Activity): inlined Fragment.onAttach(Activity); the build calls super.onAttach(activity) instead.
        mCalled = true;
// ActivityFragment.onCreateView: inlined ViewDataBinding.getRoot(); the build calls binding2.getRoot() instead.
        View root = binding2.root;
// ActivityFragment.onDestroyView: inlined Fragment.onDestroyView(); the build calls super.onDestroyView() instead.
        this.mCalled = true;
// ActivityFragment.onGetLayoutInflater: inlined FragmentComponentManager.createContextWrapper(LayoutInflater, Fragment); the build calls FragmentComponentManager.createContextWrapper(baseInflater, this) instead.
        return baseInflater.cloneInContext(new ComponentContextWrapper(baseInflater, this));
// ActivityFragment.ensureComponentContext: inlined FragmentComponentManager.createContextWrapper(Context, Fragment); the build calls FragmentComponentManager.createContextWrapper(context, this) instead.
            componentContext = new ComponentContextWrapper(context, this);
// ActivityFragment.bindView: inlined ObservableBoolean.get(); the build calls expandState.get() instead.
            if (expandState.value) {
