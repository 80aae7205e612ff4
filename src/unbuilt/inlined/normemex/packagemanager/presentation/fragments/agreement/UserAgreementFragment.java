// UserAgreementFragment.<init>: inlined fragment-ktx's viewModels() (owner producer, lazy owner, store, factory and extras producers); the build builds the same ViewModelLazy from M7.ViewModelLazyDelegate producers and getDefaultViewModelProviderFactory instead.
        SwitchTask ownerProducer = new SwitchTask(16, this);
        LazyRef owner = Lazies.lazyWithMode(LazyMode.NONE, new SwitchTask(17, ownerProducer));
        ClassHandle viewModelClass = ClassLookup.classOf(UserAgreementViewModel.class);
        OwnerLazyLambda storeProducer = new OwnerLazyLambda(2, owner);
        OwnerLazyLambda extrasProducer = new OwnerLazyLambda(3, owner);
        FragmentOwnerLambda factoryProducer = new FragmentOwnerLambda(this, 5, owner);
        this.viewModel = new LazyViewModel(viewModelClass, storeProducer, factoryProducer, extrasProducer);
// UserAgreementFragment.onAttach(Activity): inlined Fragment.onAttach(Activity); the build calls super.onAttach(activity) instead.
        called = true;
