// ApksFragment.<init>: inlined fragment-ktx's viewModels() (owner producer, lazy owner, store, extras and factory producers); the build builds the same ViewModelLazy from activitytab.ViewModelLazyDelegate producers and getDefaultViewModelProviderFactory instead.
        OwnerProducer ownerProducer = new OwnerProducer(18, this);
        v6.e_2 viewModelDelegate = a.a_2.u(v6.f_2.NONE, new OwnerProducer(19, ownerProducer));
        J6.e_2 viewModelClass = w_2.a(ApksViewModel.class);
        ViewModelProducer storeProducer = new ViewModelProducer(4, viewModelDelegate);
        ViewModelProducer extrasProducer = new ViewModelProducer(5, viewModelDelegate);
        FactoryProducer factoryProducer = new FactoryProducer(this, 6, viewModelDelegate);
        viewModel = new n_2(viewModelClass, storeProducer, factoryProducer, extrasProducer);
// ApksFragment.onAttach(Activity): inlined Fragment.onAttach(Activity); the build calls super.onAttach(activity) instead.
        a0 = true;
// ApksFragment.onCreateView: inlined ViewDataBinding.getRoot(); the build calls rootBinding.getRoot() instead.
        View root = rootBinding.B;
// ApksFragment.onDestroyView: inlined Fragment.onDestroyView(); the build calls super.onDestroyView() instead.
        a0 = true;
// ApksFragment.onGetLayoutInflater: inlined FragmentComponentManager.createContextWrapper(LayoutInflater, Fragment); the build calls FragmentComponentManager.createContextWrapper(inflater, this) instead.
        return inflater.cloneInContext(new j_2(inflater, this));
// ApksFragment.onResume: inlined Fragment.onResume(); the build calls super.onResume() instead.
        a0 = true;
// ApksFragment.injectIfNeeded: inlined FragmentComponentManager.createContextWrapper(Context, Fragment); the build calls FragmentComponentManager.createContextWrapper(context, this) instead.
            componentContext = new j_2(context, this);
// ApksFragment.clearSearch: inlined MutableStateFlow.setValue(Object); the build calls searchReset.setValue(reset) instead.
        searchReset.h(null, reset);
// ApksFragment.toggleItemSelection: inlined ObservableBoolean.get(); the build calls selected.get() instead.
        if (selected.y) {
