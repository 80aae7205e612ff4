// UserAgreementFragment.<init>: inlined fragment-ktx's viewModels() (owner producer, lazy owner, store, factory and extras producers); the build builds the same ViewModelLazy from activitytab.ViewModelLazyDelegate producers and getDefaultViewModelProviderFactory instead.
        SwitchTask ownerProducer = new SwitchTask(16, this);
        /**
         * All three producers below take this same owner reference, so the store, the factory and
         * the extras come from one owner.
         */
        LazyRef owner = Lazies.lazyWithMode(LazyMode.NONE, new SwitchTask(17, ownerProducer));
        ClassHandle viewModelClass = ClassLookup.classOf(UserAgreementViewModel.class);
        OwnerLazyLambda storeProducer = new OwnerLazyLambda(2, owner);
        OwnerLazyLambda extrasProducer = new OwnerLazyLambda(3, owner);
        FragmentOwnerLambda factoryProducer = new FragmentOwnerLambda(this, 5, owner);
        /**
         * The class handle passed here must stay UserAgreementViewModel, matching the type the
         * field is read as.
         */
        this.viewModel = new LazyViewModel(viewModelClass, storeProducer, factoryProducer, extrasProducer);
// UserAgreementFragment.onAttach(Activity): inlined Fragment.onAttach(Activity); the build calls super.onAttach(activity) instead.
        called = true;
// UserAgreementFragment.onCreateView: inlined Compose's ComposableLambdaKt.composableLambdaInstance(int, boolean, Object) (a ComposableLambdaImpl built in place); the build calls ComposableLambdaKt.composableLambdaInstance(-624652831, true, content) instead.
        composeView.setContent(new ComposableContent(-624652831, content, true));
// UserAgreementFragment.onCreateView: inlined ViewDataBinding.getRoot(); the build calls layoutBinding2.getRoot() instead.
        View view = layoutBinding2.root;
// UserAgreementFragment.onGetLayoutInflater: inlined FragmentComponentManager.createContextWrapper(LayoutInflater, Fragment); the build calls FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this) instead.
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
// UserAgreementFragment.initializeComponentContext: inlined FragmentComponentManager.createContextWrapper(Context, Fragment); the build calls FragmentComponentManager.createContextWrapper(context, this) instead.
            contextWrapper = new FragmentContextWrapper(context, this);
