// ApplicationFragment.<init>: inlined fragment-ktx's viewModels() (owner producer, lazy owner, store, factory and extras producers); the build builds the same ViewModelLazy from activitytab.ViewModelLazyDelegate producers and getDefaultViewModelProviderFactory instead.
        SwitchTask switchTask = new SwitchTask(20, this);
        // All three producers share ownerLazy, so the store, the factory and the extras come from
        // the same owner.
        LazyValue ownerLazy = Lazies.create(LazyMode.NONE, new SwitchTask(21, switchTask));
        viewModel = new ViewModelLazyValue(ClassRefs.of(ApplicationViewModel.class),
                new OwnerProducer(6, ownerLazy),
                new FactoryProducer(this, 7, ownerLazy),
                new OwnerProducer(7, ownerLazy));
// ApplicationFragment.onAttach(Activity): inlined Fragment.onAttach(Activity); the build calls super.onAttach(activity) instead.
        called = true;
// ApplicationFragment.onGetLayoutInflater: inlined FragmentComponentManager.createContextWrapper(LayoutInflater, Fragment); the build calls FragmentComponentManager.createContextWrapper(inflater, this) instead.
        return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
// ApplicationFragment.onCreateView: inlined ViewDataBinding.getRoot(); the build calls binding.getRoot() instead.
        return binding.root;
// ApplicationFragment.onDestroy: inlined Fragment.onDestroy(); the build calls super.onDestroy() instead.
        called = true;
// ApplicationFragment.onDestroy: inlined Fragment.getParentFragment(); the build calls getParentFragment() instead.
        BaseFragment mainFragment = parentFragment;
// ApplicationFragment.onDestroyView: inlined Fragment.onDestroyView(); the build calls super.onDestroyView() instead.
        called = true;
// ApplicationFragment.onViewCreated: inlined Fragment.getParentFragment(); the build calls getParentFragment() instead.
        BaseFragment mainFragment = parentFragment;
// ApplicationFragment.initContextWrapper: inlined FragmentComponentManager.createContextWrapper(Context, Fragment); the build calls FragmentComponentManager.createContextWrapper(context, this) instead.
            this.contextWrapper = new HiltContextWrapper(context, this);
// ApplicationFragment.toggleSelection: inlined ObservableBoolean.get(); the build calls checked.get() instead.
        if (checked.value) {
// ApplicationFragment.onActionModeStarted: inlined Fragment.getParentFragment(); the build calls getParentFragment() instead.
        BaseFragment mainFragment = parentFragment;
