// DashboardFragment.<init>: inlined fragment-ktx viewModels() (owner and factory producers); the build calls ViewModelLazy with ViewModelLazyDelegate producers and getDefaultViewModelProviderFactory instead.
        // One lazy owner shared by all view model producers
        SwitchTask ownerProducer = new SwitchTask(22, this);
        /**
         * The owner producer is wrapped in a second SwitchTask before LazyMode.NONE, so the owner
         * resolves once without locking and is shared by the store, extras and factory producers
         * below.
         */
        LazyValue owner = LazyFactory.lazy(LazyMode.NONE, new SwitchTask(23, ownerProducer));
        KClassRef viewModelClass = ClassFactory.getOrCreateKotlinClass(DashboardViewModel.class);
        ViewModelLazyDelegate storeProducer = new ViewModelLazyDelegate(9, owner);
        ViewModelLazyDelegate extrasProducer = new ViewModelLazyDelegate(10, owner);
        /**
         * The factory producer also reads the shared owner, together with this fragment.
         */
        FragmentLazyDelegate factoryProducer = new FragmentLazyDelegate(this, 8, owner);
        /**
         * Nothing is created yet; the delegate builds the view model on its first getValue.
         */
        viewModel$delegate = new ViewModelDelegate(viewModelClass, storeProducer, factoryProducer, extrasProducer);
// DashboardFragment.onAttach(Activity): inlined Fragment.onAttach(Activity); the build calls super.onAttach(activity) instead.
        called = true;
// DashboardFragment.onCreateView: inlined BillingClient.Builder (enablePendingPurchases, setListener, build); the build calls BillingClient.newBuilder(context).setListener(listener).enablePendingPurchases(...).build() instead.
            BillingBuilder billingBuilder = new BillingBuilder(9);
            DashboardBillingListener listener = purchaseListener;
            /**
             * A null listener throws IllegalArgumentException before any client exists;
             * purchaseListener is final and set in the constructor, so it is non-null here.
             */
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            /**
             * The client keeps the builder, the context and the listener that later receives
             * purchase updates.
             */
            billingClient = new StoreBillingClient(billingBuilder, context, listener);
// DashboardFragment.onCreateView: inlined ViewDataBinding.getRoot(); the build calls bottomNavBaseBinding2.getRoot() instead.
                View root = bottomNavBaseBinding2.root;
// DashboardFragment.onDestroyView: inlined Fragment.onDestroyView(); the build calls super.onDestroyView() instead.
        called = true;
// DashboardFragment.onDestroyView: inlined ViewPager2.unregisterOnPageChangeCallback; the build calls viewPager.unregisterOnPageChangeCallback(pageChangeCallback) instead.
        ((ArrayList) bottomNavBaseBinding.viewPager.z.b).remove(pageChangeCallback);
// DashboardFragment.onGetLayoutInflater: inlined FragmentComponentManager.createContextWrapper(LayoutInflater, Fragment); the build calls FragmentComponentManager.createContextWrapper(inflater, this) instead.
        return inflater.cloneInContext(new InjectedContext(inflater, this));
// DashboardFragment.onViewCreated: inlined Fragment.getLifecycle(); the build calls getLifecycle() instead.
            androidx.lifecycle.x_2 lifecycle = this.lifecycle;
// DashboardFragment.onViewCreated: inlined ViewPager2.registerOnPageChangeCallback; the build calls pager.registerOnPageChangeCallback(dispatcher) instead.
            ((ArrayList) pager.z.b).add(dispatcher);
// DashboardFragment.onViewCreated: inlined BillingClient.startConnection; the build calls billingClient1.startConnection(setupListener) instead.
        if (billingClient1.isReady()) {
            // Three states end at once with a listener call: a ready client reports
            // alreadyConnected, connectionState 1 reports alreadyConnecting, and connectionState 3
            // reports serviceDisconnected because a closed client cannot be reused.
            com.google.android.gms.internal.play_billing.p_2.d("BillingClient",
                    "Service connection is valid. No need to re-initialize.");
            billingClient1.logSuccess(BillingResultFactory.success(6));
            setupListener.onBillingSetupFinished(BillingResults.alreadyConnected);
        } else {
            int state = billingClient1.connectionState;
            // errorCode starts at 1 and keeps that value only when the matched service has no
            // ServiceInfo; the bind checks below replace it with 41, 40 or 39.
            int errorCode = 1;
            if (state == 1) {
                com.google.android.gms.internal.play_billing.p_2.e("BillingClient",
                        "Client is already in the process of connecting to billing service.");
                BillingResponse result = BillingResults.alreadyConnecting;
                billingClient1.logFailure(BillingResultFactory.failure(37, 6, result));
                setupListener.onBillingSetupFinished(result);
            } else if (billingClient1.connectionState == 3) {
                com.google.android.gms.internal.play_billing.p_2.e("BillingClient",
                        "Client was already closed and can't be reused. Please create another instance.");
                BillingResponse result = BillingResults.serviceDisconnected;
                billingClient1.logFailure(BillingResultFactory.failure(38, 6, result));
                setupListener.onBillingSetupFinished(result);
            } else {
                // State 1 is set before binding, so a second startConnection during the bind takes
                // the alreadyConnecting branch.
                billingClient1.connectionState = 1;
                com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Starting in-app billing setup.");
                // The connection object holds setupListener; on a successful bind this method
                // returns without calling setupListener itself.
                billingClient1.serviceConnection = new BillingServiceConnection(billingClient1, setupListener);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                // Only services of the com.android.vending package that answer the bind action are
                // considered; an empty or null result sets errorCode 41.
                List<ResolveInfo> services = billingClient1.context.getPackageManager().queryIntentServices(intent, 0);
                if (services != null && !services.isEmpty()) {
                    // Only the first resolved service is checked.
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String name = serviceInfo.name;
                        // A package mismatch or a missing class name sets errorCode 40 without
                        // binding.
                        if ("com.android.vending".equals(packageName) && name != null) {
                            ComponentName componentName = new ComponentName(packageName, name);
                            Intent bindIntent = new Intent(intent);
                            bindIntent.setComponent(componentName);
                            // The bind intent names the resolved component explicitly and carries
                            // the library version.
                            bindIntent.putExtra("playBillingLibraryVersion", billingClient1.libraryVersion);
                            // A false return from bindService sets errorCode 39; a true return
                            // ends setup here with no listener call.
                            if (billingClient1.context.bindService(bindIntent, billingClient1.serviceConnection, 1)) {
                                com.google.android.gms.internal.play_billing.p_2.d("BillingClient",
                                        "Service was bonded successfully.");
                                // On success the view model's refreshJob lazy is read, which
                                // creates its job, before returning.
                                CancellableJob job = (CancellableJob) getViewModel().refreshJob.getValue();
                                return;
                            }
                            com.google.android.gms.internal.play_billing.p_2.e("BillingClient",
                                    "Connection to Billing service is blocked.");
                            errorCode = 39;
                        } else {
                            com.google.android.gms.internal.play_billing.p_2.e("BillingClient",
                                    "The device doesn't have valid Play Store.");
                            errorCode = 40;
                        }
                    }
                } else {
                    errorCode = 41;
                }
                // Every failed bind path resets the state to 0, so a later startConnection reaches
                // the bind branch again instead of reporting alreadyConnecting.
                billingClient1.connectionState = 0;
                com.google.android.gms.internal.play_billing.p_2.d("BillingClient",
                        "Billing service unavailable on device.");
                BillingResponse result = BillingResults.billingUnavailable;
                // The failure log carries the errorCode chosen above, while the listener always
                // gets billingUnavailable, whichever check failed.
                billingClient1.logFailure(BillingResultFactory.failure(errorCode, 6, result));
                setupListener.onBillingSetupFinished(result);
            }
        }
// DashboardFragment.initializeComponentContext: inlined FragmentComponentManager.createContextWrapper(Context, Fragment); the build calls FragmentComponentManager.createContextWrapper(context, this) instead.
            componentContext = new InjectedContext(context, this);
// DashboardFragment.closeSearch: inlined MutableStateFlow.setValue(Object); the build calls searchCollapsed.setValue(collapsed) instead.
            searchCollapsed.updateState(null, collapsed);
// DashboardFragment.queryProducts: inlined QueryProductDetailsParams.Product.Builder and QueryProductDetailsParams.Builder; the build calls QueryProductDetailsParams.newBuilder().setProductList(...).build() instead.
        RequestBuilder paramsBuilder = new RequestBuilder(10, false);
        /**
         * Each product builder gets its id and type fields set directly before build.
         */
        ActivityOrder coffee = new ActivityOrder(11, false);
        coffee.productId = "coffee";
        coffee.productType = "inapp";
        ProductQueryItem coffeeItem = coffee.build();
        ActivityOrder meal = new ActivityOrder(11, false);
        meal.productId = "meal";
        meal.productType = "inapp";
        ProductQueryItem mealItem = meal.build();
        ActivityOrder dinner = new ActivityOrder(11, false);
        dinner.productId = "dinner";
        dinner.productType = "inapp";
        List products = ArrayUtils.listOf(new ProductQueryItem[]{coffeeItem, mealItem, dinner.build()});
        /**
         * An empty list throws before any client call.
         */
        if (products.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        /**
         * The set collects distinct product types and leaves out play_pass_subs: three inapp
         * products give {inapp}, size 1, and pass, while adding a subs product gives size 2 and
         * throws.
         */
        HashSet productTypes = new HashSet<>();
        for (ProductQueryItem product : (List<ProductQueryItem>) products) {
            if (!"play_pass_subs".equals(product.productType)) {
                productTypes.add(product.productType);
            }
        }
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        /**
         * The builder keeps the checked list, and ProductQuery takes its product list from the
         * builder.
         */
        paramsBuilder.productList = com.google.android.gms.internal.play_billing.e_2.u((List) products);
        ProductQuery query = new ProductQuery(paramsBuilder);
// DashboardFragment.queryProducts: inlined BillingClient.queryProductDetailsAsync; the build calls billingClient1.queryProductDetailsAsync(query, listener) instead.
        // Each of these local failures still calls the listener, with an empty product list.
        if (!billingClient1.isReady()) {
            BillingResponse billingResult = BillingResults.serviceDisconnected;
            billingClient1.logFailure(BillingResultFactory.failure(2, 7, billingResult));
            listener.onProductDetailsResponse(billingResult, new ArrayList<>());
        } else if (!billingClient1.productDetailsSupported) {
            com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Querying product details is not supported.");
            BillingResponse billingResult = BillingResults.productDetailsUnsupported;
            billingClient1.logFailure(BillingResultFactory.failure(20, 7, billingResult));
            listener.onProductDetailsResponse(billingResult, new ArrayList<>());
        } else if (billingClient1.submit(new BillingTask(billingClient1, query, listener, 1), 30000L,
                new TimeoutTask(billingClient1, 12, listener), billingClient1.getWorkerExecutor()) == null) {
            // A null future means submission failed; the client's current service result is
            // reported.
            BillingResponse billingResult = billingClient1.getServiceResult();
            billingClient1.logFailure(BillingResultFactory.failure(25, 7, billingResult));
            listener.onProductDetailsResponse(billingResult, new ArrayList<>());
        }
// DashboardFragment.onMenuItemClick: inlined BillingFlowParams.ProductDetailsParams.Builder (newBuilder, setProductDetails); the build calls BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails) instead.
                P1_2 paramsBuilder = new P1_2(11, false);
                ProductInfo productDetails = (ProductInfo) any;
                paramsBuilder.y = productDetails;
                /**
                 * A one-time offer token, when present and non-null, is stored on the builder
                 * first; a subscription offer token found below replaces it.
                 */
                if (productDetails.getOneTimeOffer() != null) {
                    productDetails.getOneTimeOffer().getClass();
                    String offerToken = productDetails.getOneTimeOffer().offerToken;
                    if (offerToken != null) {
                        paramsBuilder.z = offerToken;
                    }
                }
// DashboardFragment.onMenuItemClick: inlined ProductDetails.getSubscriptionOfferDetails(); the build calls productDetails.getSubscriptionOfferDetails() instead.
                Iterable iterable = productDetails.subscriptionOffers;
// DashboardFragment.onMenuItemClick: inlined ProductDetails.SubscriptionOfferDetails.getOfferToken(); the build calls ((ProductDetails.SubscriptionOfferDetails) candidate).getOfferToken() instead.
                        String token = ((SubscriptionOffer) candidate).offerToken;
// DashboardFragment.onMenuItemClick: inlined ProductDetails.SubscriptionOfferDetails.getOfferToken(); the build calls subscriptionOffer.getOfferToken() instead.
                        String offerToken2 = subscriptionOffer.offerToken;
// DashboardFragment.onMenuItemClick: inlined BillingFlowParams.ProductDetailsParams.Builder.setOfferToken; the build calls paramsBuilder.setOfferToken(offerToken2) instead.
                            if (TextUtils.isEmpty(offerToken2)) {
                                // An empty token throws IllegalArgumentException; the loop above
                                // selects only non-blank tokens, so the chosen offer passes.
                                throw new IllegalArgumentException("offerToken can not be empty");
                            }
                            paramsBuilder.z = offerToken2;
// DashboardFragment.onMenuItemClick: inlined BillingFlowParams.ProductDetailsParams.Builder.build and BillingFlowParams.Builder (setProductDetailsParamsList, build); the build calls BillingFlowParams.newBuilder().setProductDetailsParamsList(...).build() instead.
                ProductInfo productDetails2 = (ProductInfo) paramsBuilder.y;
                /**
                 * Building requires product details, and a product with a non-null subscription
                 * offer list also needs an offer token; a one-time product whose
                 * subscriptionOffers is null needs no token.
                 */
                if (productDetails2 == null) {
                    throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                }
                if (productDetails2.subscriptionOffers != null && ((String) paramsBuilder.z) == null) {
                    throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                }

                /**
                 * The list holds the single ProductParams built from the builder.
                 */
                List listOf = StreamUtils.listOf(new ProductParams(paramsBuilder));
                ArrayList productDetailsParamsList = new ArrayList(listOf);

                /**
                 * empty is false for this single-element list, so this throw is not reached, and
                 * hasPackageName below depends only on the product's JSON.
                 */
                boolean empty = productDetailsParamsList.isEmpty();
                if (empty) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }
                ProductParams productDetailsParams = (ProductParams) productDetailsParamsList.get(0);
                /**
                 * The type comparison starts at index 1, so with one element only the null check
                 * runs.
                 */
                for (int i = 0; i < productDetailsParamsList.size(); i++) {
                    ProductParams productDetailsParams2 = (ProductParams) productDetailsParamsList.get(i);
                    if (productDetailsParams2 == null) {
                        throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                    }
                    if (i != 0) {
                        ProductInfo product = productDetailsParams2.productInfo;
                        if (!product.productType.equals(productDetailsParams.productInfo.productType) && !product.productType.equals("play_pass_subs")) {
                            throw new IllegalArgumentException("All products should have same ProductType.");
                        }
                    }
                }
                /**
                 * optString returns "" for a missing packageName, so products without the key
                 * compare equal; play_pass_subs products skip the comparison.
                 */
                String optString = productDetailsParams.productInfo.json.optString("packageName");
                for (ProductParams productDetailsParams4 : (ArrayList<ProductParams>) productDetailsParamsList) {
                    if (!productDetailsParams.productInfo.productType.equals("play_pass_subs") && !productDetailsParams4.productInfo.productType.equals("play_pass_subs") && !optString.equals(productDetailsParams4.productInfo.json.optString("packageName"))) {
                        throw new IllegalArgumentException("All products must have the same package name.");
                    }
                }
                PurchaseFlowParams billingFlowParams = new PurchaseFlowParams();
                /**
                 * hasPackageName is true when the first product's JSON has a non-empty
                 * packageName; it later decides whether extra params support is required.
                 */
                billingFlowParams.hasPackageName = !empty && !((ProductParams) productDetailsParamsList.get(0)).productInfo.json.optString("packageName").isEmpty();
                /**
                 * Both inputs are null, so TextUtils.isEmpty returns true, hasOldSku is 0 and
                 * noExternalTransaction is true; the throw below is not reached.
                 */
                int hasOldSku = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                boolean noExternalTransaction = TextUtils.isEmpty(null);
                if (hasOldSku != 0 && !noExternalTransaction) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }
                /**
                 * The update params and the SKU details list start empty; the product list is the
                 * only populated input.
                 */
                billingFlowParams.subscriptionUpdateParams = new UpdateParams(9);
                billingFlowParams.skuDetailsList = new ArrayList<>();
                billingFlowParams.productDetailsParamsList = com.google.android.gms.internal.play_billing.e_2.u(productDetailsParamsList);
// DashboardFragment.onMenuItemClick: inlined BillingClient.launchBillingFlow; the build calls billingClient2.launchBillingFlow(activity, billingFlowParams) instead.
                // Without a listener on broadcastManager, the failure is only logged with code 12;
                // notifyPurchaseResult is not called on that path.
                if (billingClient2.broadcastManager != null && (DashboardBillingListener) billingClient2.broadcastManager.listener != null) {
                    // A client that is not ready reports serviceDisconnected through
                    // notifyPurchaseResult and leaves the switch.
                    if (!billingClient2.isReady()) {
                        BillingResponse billingResult = BillingResults.serviceDisconnected;
                        billingClient2.logFailure(BillingResultFactory.failure(2, 2, billingResult));
                        billingClient2.notifyPurchaseResult(billingResult);
                        break;
                    }
                    // arrayList2 copies skuDetailsList, which is empty here, so the first-element
                    // test below finds null and does not throw.
                    ArrayList arrayList2 = new ArrayList<>();
                    arrayList2.addAll((ArrayList) billingFlowParams.skuDetailsList);
                    com.google.android.gms.internal.play_billing.e_2 collection = (com.google.android.gms.internal.play_billing.e_2) billingFlowParams.productDetailsParamsList;
                    Iterator skuIterator = arrayList2.iterator();
                    if ((skuIterator.hasNext() ? skuIterator.next() : null) != null) {
                        throw new ClassCastException();
                    }
                    // The first product supplies the id and type for the buy intent; the list
                    // holds one product that was checked for null above, so next returns it.
                    Iterator productIterator = collection.iterator();
                    ProductParams productDetailsParams5 = (ProductParams) (productIterator.hasNext() ? productIterator.next() : null);
                    ProductInfo productDetails3 = productDetailsParams5.productInfo;
                    String productId = productDetails3.productId;
                    String productType = productDetails3.productType;
                    // Only the subs type needs subscription support; inapp products pass.
                    if (productType.equals("subs") && !billingClient2.subscriptionsSupported) {
                        com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Current client doesn't support subscriptions.");
                        BillingResponse billingResult = BillingResults.subscriptionsUnsupported;
                        billingClient2.logFailure(BillingResultFactory.failure(9, 2, billingResult));
                        billingClient2.notifyPurchaseResult(billingResult);
                        break;
                    }

                    ((UpdateParams) billingFlowParams.subscriptionUpdateParams).getClass();
                    // With a packageName present and extra params unsupported, control skips this
                    // block and reaches the extraParamsUnsupported report; without a packageName
                    // the block runs either way.
                    if (!billingFlowParams.hasPackageName || billingClient2.extraParamsSupported) {
                        // With the empty SKU list this size test is false.
                        if (arrayList2.size() > 1 && !billingClient2.multiItemSupported) {
                            com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Current client doesn't support multi-item purchases.");
                            BillingResponse billingResult = BillingResults.multiItemUnsupported;
                            billingClient2.logFailure(BillingResultFactory.failure(19, 2, billingResult));
                            billingClient2.notifyPurchaseResult(billingResult);
                            break;
                        }
                        // The product list is non-empty, so product details support is required.
                        if (!collection.isEmpty() && !billingClient2.productDetailsSupported) {
                            com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                            BillingResponse billingResult = BillingResults.productDetailsUnsupported;
                            billingClient2.logFailure(BillingResultFactory.failure(20, 2, billingResult));
                            billingClient2.notifyPurchaseResult(billingResult);
                            break;
                        }

                        Future submitTask;
                        int failureCode;
                        // Only the extra-params path builds the request bundle; the other path
                        // submits just the product id and type.
                        if (billingClient2.extraParamsSupported) {
                            boolean pendingPurchases = billingClient2.pendingPurchasesSupported;
                            billingClient2.pendingParams.getClass();
                            billingClient2.pendingParams.getClass();
                            boolean alternativeBilling = billingClient2.alternativeBillingEnabled;
                            String libraryVersion = billingClient2.libraryVersion;
                            Bundle bundle = new Bundle();
                            bundle.putString("playBillingLibraryVersion", libraryVersion);
                            ((UpdateParams) billingFlowParams.subscriptionUpdateParams).getClass();
                            // Each optional field here is tested against null, for which
                            // TextUtils.isEmpty is true, so none of these keys is added.
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("accountId", null);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("obfuscatedProfileId", null);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                List asList = Arrays.asList(new String[]{null});
                                bundle.putStringArrayList("skusToReplace", new ArrayList<>(asList));
                            }
                            ((UpdateParams) billingFlowParams.subscriptionUpdateParams).getClass();
                            if (!TextUtils.isEmpty(null)) {
                                ((UpdateParams) billingFlowParams.subscriptionUpdateParams).getClass();
                                bundle.putString("oldSkuPurchaseToken", null);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("oldSkuPurchaseId", null);
                            }
                            ((UpdateParams) billingFlowParams.subscriptionUpdateParams).getClass();
                            if (!TextUtils.isEmpty(null)) {
                                ((UpdateParams) billingFlowParams.subscriptionUpdateParams).getClass();
                                bundle.putString("originalExternalTransactionId", null);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("paymentsPurchaseParams", null);
                            }
                            // These two flags come from the client and are added only when set.
                            if (pendingPurchases) {
                                bundle.putBoolean("enablePendingPurchases", true);
                            }
                            if (alternativeBilling) {
                                bundle.putBoolean("enableAlternativeBilling", true);
                            }
                            // The SKU list is empty here, so the else branch builds the bundle
                            // from the product list.
                            if (!arrayList2.isEmpty()) {
                                ArrayList<String> detailsTokens = new ArrayList<>();
                                new ArrayList<>();
                                new ArrayList<>();
                                new ArrayList<>();
                                new ArrayList<>();
                                Iterator skuDetailsIterator = arrayList2.iterator();
                                if (skuDetailsIterator.hasNext()) {
                                    throw CastErrors.castFailure(skuDetailsIterator);
                                }
                                if (!detailsTokens.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                }
                                if (arrayList2.size() > 1) {
                                    int additionalCount = arrayList2.size() - 1;
                                    ArrayList<String> additionalSkus = new ArrayList<>(additionalCount);
                                    int size = arrayList2.size();
                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(size - 1);
                                    if (1 < arrayList2.size()) {
                                        arrayList2.get(1).getClass();
                                        throw new ClassCastException();
                                    }
                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                            } else {
                                // The additional lists get capacity size - 1, which is 0 for the
                                // single product.
                                int additionalCount = collection.size() - 1;
                                ArrayList<String> additionalSkus = new ArrayList<>(additionalCount);
                                int additionalTypeCount = collection.size() - 1;
                                ArrayList<String> additionalSkuTypes = new ArrayList<>(additionalTypeCount);
                                ArrayList<String> detailsTokens = new ArrayList<>();
                                ArrayList<String> offerTokens = new ArrayList<>();
                                ArrayList<String> serializedDocIds = new ArrayList<>();
                                for (int i3 = 0; i3 < collection.size(); i3++) {
                                    ProductParams productDetailsParams6 = (ProductParams) collection.get(i3);
                                    ProductInfo product = productDetailsParams6.productInfo;
                                    // For each product, a non-empty details token and serialized
                                    // doc id are collected, while the offer token is added every
                                    // time, even when it is null.
                                    if (!product.detailsToken.isEmpty()) {
                                        detailsTokens.add(product.detailsToken);
                                    }
                                    offerTokens.add(productDetailsParams6.offerToken);
                                    if (!TextUtils.isEmpty(product.serializedDocId)) {
                                        serializedDocIds.add(product.serializedDocId);
                                    }
                                    // Index 0 is the primary product and only later products
                                    // become additionalSkus, so one product leaves these lists
                                    // empty and they are not put.
                                    if (i3 > 0) {
                                        additionalSkus.add(((ProductParams) collection.get(i3)).productInfo.productId);
                                        additionalSkuTypes.add(((ProductParams) collection.get(i3)).productInfo.productType);
                                    }
                                }
                                // This path always puts the offer token list, so the check after
                                // the branches needs offerTokenSupported whenever the product list
                                // is used.
                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                if (!detailsTokens.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                }
                                if (!serializedDocIds.isEmpty()) {
                                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                }
                                if (!additionalSkus.isEmpty()) {
                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                            }
                            // A client without offer token support fails with
                            // offerTokenUnsupported before anything is submitted.
                            if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient2.offerTokenSupported) {
                                BillingResponse billingResult = BillingResults.offerTokenUnsupported;
                                billingClient2.logFailure(BillingResultFactory.failure(21, 2, billingResult));
                                billingClient2.notifyPurchaseResult(billingResult);
                                break;
                            }
                            int hasSkuPackage;
                            // hasSkuPackage records whether the first product's JSON names a
                            // package; it feeds the API version choice.
                            if (!TextUtils.isEmpty(productDetailsParams5.productInfo.json.optString("packageName"))) {
                                bundle.putString("skuPackageName", productDetailsParams5.productInfo.json.optString("packageName"));
                                hasSkuPackage = 1;
                            } else {
                                hasSkuPackage = 0;
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("accountName", null);
                            }
                            // A PROXY_PACKAGE extra on the host activity's intent is passed on
                            // with that package's versionName, or with the text "package not
                            // found" when the lookup fails.
                            Intent activityIntent = activity.getIntent();
                            if (activityIntent == null) {
                                com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Activity's intent is null.");
                            } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                String stringExtra = activityIntent.getStringExtra("PROXY_PACKAGE");
                                bundle.putString("proxyPackage", stringExtra);
                                try {
                                    bundle.putString("proxyPackageVersion", billingClient2.context.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                } catch (PackageManager.NameNotFoundException e) {
                                    bundle.putString("proxyPackageVersion", "package not found");
                                }
                            }
                            // The first matching rule wins: product details support with a
                            // non-empty list gives 17 even if the other flags are set, and
                            // otherwise 15, 9 and 6 follow in that order.
                            int apiVersion = 6;
                            if (billingClient2.productDetailsSupported && !collection.isEmpty()) {
                                apiVersion = 17;
                            } else if (billingClient2.skuPackageSupported && hasSkuPackage != 0) {
                                apiVersion = 15;
                            } else if (billingClient2.pendingPurchasesSupported) {
                                apiVersion = 9;
                            }
                            // Execute Launch purchase
                            submitTask = billingClient2.submit(new BuyIntentTask(billingClient2, apiVersion, productId, productType, billingFlowParams, bundle), 5000L, null, billingClient2.mainHandler);
                            failureCode = 78;
                        } else {
                            // Reached only when no packageName is present; a missing bundle here
                            // logs 80.
                            submitTask = billingClient2.submit(new BillingTask(billingClient2, productId, productType, 2), 5000L, null, billingClient2.mainHandler);
                            failureCode = 80;
                        }
                        try {
                            if (submitTask == null) {
                                BillingResponse billingResult = BillingResults.serviceDisconnected;
                                billingClient2.logFailure(BillingResultFactory.failure(25, 2, billingResult));
                                billingClient2.notifyPurchaseResult(billingResult);
                                break;
                            }

                            // get blocks the calling thread for up to 5000 ms; a timeout or
                            // cancellation lands in the first catch.
                            Bundle responseBundle = (Bundle) submitTask.get(5000L, TimeUnit.MILLISECONDS);
                            int responseCode = com.google.android.gms.internal.play_billing.p_2.a("BillingClient", responseBundle);
                            String debugMessage = com.google.android.gms.internal.play_billing.p_2.c("BillingClient", responseBundle);
                            // A non-zero code reports a result built from the code and debug
                            // message, logging 23 when a bundle arrived and the path's failureCode
                            // when it was null.
                            if (responseCode != 0) {
                                com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                BillingResponse createResult = BillingResults.create(debugMessage, responseCode);
                                billingClient2.logFailure(BillingResultFactory.failure(responseBundle != null ? 23 : failureCode, 2, createResult));
                                billingClient2.notifyPurchaseResult(createResult);
                                break;
                            }

                            // The pending BUY_INTENT goes to ProxyBillingActivity, which the
                            // activity starts; the purchase outcome does not return to this
                            // method.
                            Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                            buyIntent.putExtra("BUY_INTENT", (PendingIntent) responseBundle.getParcelable("BUY_INTENT"));
                            activity.startActivity(buyIntent);
                        } catch (TimeoutException | CancellationException e) {
                            com.google.android.gms.internal.play_billing.p_2.f("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                            BillingResponse billingResult = BillingResults.serviceTimeout;
                            billingClient2.logFailure(BillingResultFactory.failure(4, 2, billingResult));
                            billingClient2.notifyPurchaseResult(billingResult);
                            break;
                        } catch (Exception e) {
                            com.google.android.gms.internal.play_billing.p_2.f("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                            BillingResponse billingResult = BillingResults.serviceDisconnected;
                            billingClient2.logFailure(BillingResultFactory.failure(5, 2, billingResult));
                            billingClient2.notifyPurchaseResult(billingResult);
                            break;
                        }
                        BillingResponse result = BillingResults.ok;
                        break;
                    }
                    // Reached when hasPackageName is true but extra params are unsupported.
                    com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Current client doesn't support extra params for buy intent.");
                    BillingResponse billingResult = BillingResults.extraParamsUnsupported;
                    billingClient2.logFailure(BillingResultFactory.failure(18, 2, billingResult));
                    billingClient2.notifyPurchaseResult(billingResult);
                    break;
                }
                billingClient2.logFailure(BillingResultFactory.failure(12, 2, BillingResults.listenerMissing));
