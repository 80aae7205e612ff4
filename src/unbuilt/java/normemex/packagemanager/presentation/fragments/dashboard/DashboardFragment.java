package normemex.packagemanager.presentation.fragments.dashboard;

import app.tasks.SwitchTask;

import purchase.PurchaseFlowParams;

import viewmodels.ViewModelDelegate;

import app.util.BitmaskState;
import util.ClassFactory;
import util.KClassRef;

import app.menu.MenuBottomSheet;
import menu.MenuDialogHolder;
import app.menu.MenuItemListener;

import fragment.BackCallback;
import fragment.BaseFragment;
import fragment.ChildFragmentManager;
import fragment.ObserverCallback;
import fragment.ViewLifecycleOwner;

import billing.BillingResponse;
import billing.BillingResultFactory;
import billing.BillingResults;
import billing.BillingServiceConnection;
import billing.BillingTask;
import billing.BuyIntentTask;
import billing.ProductInfo;
import billing.ProductParams;
import billing.ProductQueryItem;
import billing.StoreBillingClient;
import billing.SubscriptionOffer;

import app.actions.CallbackDispatcher;

import ads.injection.AdInjectionMarker;
import dashboard.CountCollector;
import ads.injection.DashboardBillingListener;
import ads.injection.DashboardClickListener;
import ads.injection.DashboardFragmentHandler;
import dashboard.DashboardPagerAdapter;
import ads.injection.ErrorEventCollector;
import ads.injection.FragmentCollectTask;
import dashboard.PackageStatsCollector;
import dashboard.RefreshSizesContinuation;
import ads.injection.UpdateEventCollector;

import coroutines.CancellableJob;
import coroutines.CoroutineLauncher;

import flow.ActivityOrder;
import app.flow.DialogHost;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.V_2;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.internal.measurement.P1_2;

import compat.Context2;
import compat.Dialog2;

import injection.ComponentManager;
import injection.InjectedContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import provider.ComponentProvider;

import builders.BillingBuilder;

import app.ui.binding.BottomNavBaseBinding;

import normemex.packagemanager.presentation.dialogs.models.MenuItemModel;

import lazy.LazyMode;
import lazy.LazyValue;

import app.inspect.GetPackageStats;
import app.inspect.PackageManagerHelper;
import domain.PackageRepository;

import common.LazyFactory;
import M7.ViewModelLazyDelegate;
import callbacks.FragmentLazyDelegate;
import navigation.NavigationUtils;
import app.AppComponent;
import app.di.DialogHelper;
import app.FragmentComponentImpl;
import data.AppPreferences;
import binding.BaseBinding;
import binding.BindingUtil;
import activity.BackDispatcher;
import activity.HostActivity;
import collections.ArrayUtils;
import collections.CollectionUtils;
import functions.Action;
import app.dialogs.CallbackWrapper;
import search.SearchQueryListener;
import requests.RequestBuilder;
import text.StringFormatter;
import store.DashboardSyncStore;
import strings.StringUtils;
import menuitems.MenuItemState;
import streams.StreamUtils;
import errors.CastErrors;
import params.UpdateParams;
import query.ProductQuery;
import timeouts.TimeoutTask;

/**
 * Dashboard host: pager with bottom navigation, toolbar search and menu, plus a billing client for
 * in-app purchases. Dependencies are injected once from generatedComponent on the first attach.
 */
public final class DashboardFragment extends BaseFragment implements MenuItemListener, ComponentProvider {
    public GetPackageStats getPackageStats;
    public AppPreferences appPreferences;
    public BottomNavBaseBinding binding;
    public MenuDialogHolder menuDialog;
    public MenuBottomSheet menuBottomSheet;
    public StoreBillingClient billingClient;
    public MenuItem deleteMenuItem;
    public InjectedContext componentContext;
    public boolean getContextFixDisabled;
    public volatile ComponentManager componentManager;
    public PackageRepository packageRepository;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public final ViewModelDelegate viewModel$delegate;
    public final BackCallback callback;
    public final CallbackDispatcher pageChangeCallback;
    public final ArrayList queryListeners;
    public final ArrayList emptyStateListeners;
    public final ObserverCallback updateDialogObserver;
    public final DashboardBillingListener purchaseListener;

    public DashboardFragment() {
        // One lazy owner shared by all view model producers
        SwitchTask ownerProducer = new SwitchTask(22, this);
        LazyValue owner = LazyFactory.lazy(LazyMode.NONE, new SwitchTask(23, ownerProducer));
        KClassRef viewModelClass = ClassFactory.getOrCreateKotlinClass(DashboardViewModel.class);
        ViewModelLazyDelegate storeProducer = new ViewModelLazyDelegate(9, owner);
        ViewModelLazyDelegate extrasProducer = new ViewModelLazyDelegate(10, owner);
        FragmentLazyDelegate factoryProducer = new FragmentLazyDelegate(this, 8, owner);
        viewModel$delegate = new ViewModelDelegate(viewModelClass, storeProducer, factoryProducer, extrasProducer);
        callback = new BackCallback(3, this);
        pageChangeCallback = new CallbackDispatcher(1, this);
        queryListeners = new ArrayList<>();
        emptyStateListeners = new ArrayList<>();
        updateDialogObserver = new ObserverCallback(2, this);
        // Set here so it exists before onCreateView checks it and hands it to the billing client.
        purchaseListener = new DashboardBillingListener(this);
    }

    @Override
    public final void onAttachActivity(Activity activity) {
        // Marks the base implementation as called
        called = true;
        InjectedContext context = this.componentContext;
        // componentContext is kept across attaches, so attaching to a different activity would
        // leave it wrapping the old one; the state check fails in that case.
        NavigationUtils.checkState(context == null || ComponentManager.findActivity(context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    /**
     * Order matters: the binding is inflated before the view model and billing client are set up,
     * and billingClient must exist before onViewCreated starts the connection. A new client is
     * made on every view creation.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        BitmaskState.checkNotNullParameter(inflater, "inflater");
        LayoutInflater layoutInflater = getLayoutInflater();
        int sdkInt = BottomNavBaseBinding.SDK_INT;
        this.binding = (BottomNavBaseBinding) BindingUtil.inflate(layoutInflater, 2131492921);
        if (this.binding == null) {
            BitmaskState.throwUninitializedPropertyAccessException("binding");
            // If the helper ever returns, throw null still ends the branch with a
            // NullPointerException.
            throw null;
        }
        getViewModel();
        BaseBinding bottomNavBaseBinding = this.binding;
        if (bottomNavBaseBinding != null) {
            // Binding observers follow the view lifecycle, not the fragment's.
            bottomNavBaseBinding.setLifecycleOwner(getViewLifecycleOwner());
            Context context = requireContext();
            BillingBuilder billingBuilder = new BillingBuilder(9);
            DashboardBillingListener listener = purchaseListener;
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            billingClient = new StoreBillingClient(billingBuilder, context, listener);
            HostActivity activity = getActivity();
            if (activity != null) {
                ViewLifecycleOwner owner = getViewLifecycleOwner();
                // Tied to the view lifecycle owner and removed again in onDestroyView.
                activity.addMenuProvider(updateDialogObserver, owner);
            }
            BaseBinding bottomNavBaseBinding2 = binding;
            if (bottomNavBaseBinding2 != null) {
                View root = bottomNavBaseBinding2.root;
                BitmaskState.checkNotNullExpressionValue(root, "getRoot(...)");
                return root;
            }
            BitmaskState.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        BitmaskState.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void onDestroyView() {
        // Undoes what onViewCreated registered. onViewCreated adds pageChangeCallback only when an
        // activity is present, but ArrayList.remove of an absent element only returns false, so
        // this removal is harmless either way.
        called = true;
        BottomNavBaseBinding bottomNavBaseBinding = binding;
        if (bottomNavBaseBinding == null) {
            BitmaskState.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((ArrayList) bottomNavBaseBinding.viewPager.z.b).remove(pageChangeCallback);
        HostActivity activity = getActivity();
        if (activity != null) {
            activity.removeMenuProvider(updateDialogObserver);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this fragment get an InjectedContext wrapping the original
        // inflater.
        return inflater.cloneInContext(new InjectedContext(inflater, this));
    }

    @Override
    public final void onViewCreated(View view) {
        BitmaskState.checkNotNullParameter(view, "view");
        Context2 activity = getActivity();
        if (activity != null) {
            BottomNavBaseBinding bottomNavBaseBinding = binding;
            if (bottomNavBaseBinding == null) {
                BitmaskState.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            activity.setSupportActionBar(bottomNavBaseBinding.toolbar);
            ChildFragmentManager childFragmentManager = getChildFragmentManager();
            BitmaskState.checkNotNullExpressionValue(childFragmentManager, "getChildFragmentManager(...)");
            androidx.lifecycle.x_2 lifecycle = this.lifecycle;
            BitmaskState.checkNotNullExpressionValue(lifecycle, "<get-lifecycle>(...)");
            DashboardPagerAdapter adapter = new DashboardPagerAdapter(childFragmentManager, lifecycle);
            BottomNavBaseBinding pagerBinding = binding;
            if (pagerBinding == null) {
                BitmaskState.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            pagerBinding.viewPager.setAdapter(adapter);
            BottomNavBaseBinding inputBinding = binding;
            if (inputBinding == null) {
                BitmaskState.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Swiping is off, so pages change only through the bottom navigation listener.
            inputBinding.viewPager.setUserInputEnabled(false);
            BottomNavBaseBinding navigationBinding = binding;
            if (navigationBinding == null) {
                BitmaskState.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Bottom Navigation View
            DashboardBillingListener itemSelectedListener = new DashboardBillingListener(this);
            navigationBinding.bottomNavigation.setOnItemSelectedListener(itemSelectedListener);
            BottomNavBaseBinding callbackBinding = binding;
            if (callbackBinding == null) {
                BitmaskState.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Bottom Navigation View Pager
            ViewPager2 pager = callbackBinding.viewPager;
            CallbackDispatcher dispatcher = pageChangeCallback;
            ((ArrayList) pager.z.b).add(dispatcher);
            // firstOrNull gives null for an empty collection, which counts as 0; only a non-zero
            // first value registers the back callback.
            Integer count = (Integer) CollectionUtils.firstOrNull(getViewModel().statsCollector);
            if ((count != null ? count.intValue() : 0) != 0) {
                addBackPressedCallback();
            }
        }

        // These collectors and the observers below start whether or not an activity was present
        // above.
        CoroutineLauncher.launch(V_2.h(this), null, 0, new RefreshSizesContinuation(this, null), 3);
        CoroutineLauncher.launch(V_2.h(this), null, 0, new CountCollector(this, null), 3);
        CoroutineLauncher.launch(V_2.h(this), null, 0, new PackageStatsCollector(this, null), 3);
        CoroutineLauncher.launch(V_2.h(this), null, 0, new FragmentCollectTask(this, null), 3);
        androidx.lifecycle.D_2 events = DialogHelper.eventData;
        ViewLifecycleOwner owner = getViewLifecycleOwner();
        DashboardFragmentHandler handler = new DashboardFragmentHandler(this, 0);
        // Observed with the view lifecycle owner, so the observer goes away with the view.
        events.e(owner, new CallbackWrapper(7, handler));
        // Back press in toolbar
        BottomNavBaseBinding toolbarBinding = binding;
        if (toolbarBinding == null) {
            BitmaskState.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        toolbarBinding.toolbar.setNavigationOnClickListener(new DashboardClickListener(this, 0));
        // Search view icon
        BottomNavBaseBinding searchClickBinding = binding;
        if (searchClickBinding == null) {
            BitmaskState.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((SearchView) searchClickBinding.searchBar.searchView).setOnSearchClickListener(new DashboardClickListener(this, 1));
        // Search view close icon
        BottomNavBaseBinding searchCloseBinding = binding;
        if (searchCloseBinding == null) {
            BitmaskState.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((SearchView) searchCloseBinding.searchBar.searchView).setOnCloseListener(new DashboardBillingListener(this));
        // Search query listener
        BottomNavBaseBinding searchQueryBinding = binding;
        if (searchQueryBinding == null) {
            BitmaskState.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((SearchView) searchQueryBinding.searchBar.searchView).setOnQueryTextListener(new SearchQueryListener(7, this));

        CoroutineLauncher.launch(V_2.h(this), null, 0, new UpdateEventCollector(this, null), 3);
        CoroutineLauncher.launch(V_2.h(this), null, 0, new ErrorEventCollector(this, null), 3);
        StoreBillingClient billingClient1 = billingClient;
        if (billingClient1 == null) {
            BitmaskState.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        RequestBuilder setupListener = new RequestBuilder(13, this);
        // On every path except a successful bind, setupListener gets its onBillingSetupFinished
        // call synchronously, within this method.
        if (billingClient1.isReady()) {
            com.google.android.gms.internal.play_billing.p_2.d("BillingClient",
                    "Service connection is valid. No need to re-initialize.");
            // A client that is already ready reports alreadyConnected without rebinding.
            billingClient1.logSuccess(BillingResultFactory.success(6));
            setupListener.onBillingSetupFinished(BillingResults.alreadyConnected);
        } else {
            int state = billingClient1.connectionState;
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
                // The state is set to connecting before binding, so a second call made while the
                // bind is in progress takes the connecting branch above instead of binding twice.
                billingClient1.connectionState = 1;
                com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Starting in-app billing setup.");
                billingClient1.serviceConnection = new BillingServiceConnection(billingClient1, setupListener);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                List<ResolveInfo> services = billingClient1.context.getPackageManager().queryIntentServices(intent, 0);
                // Only the first resolved service is used, and only when it belongs to
                // com.android.vending and has a class name; any other package gives error 40. No
                // resolved service gives 41, and a null serviceInfo leaves the code at 1.
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String name = serviceInfo.name;
                        if ("com.android.vending".equals(packageName) && name != null) {
                            ComponentName componentName = new ComponentName(packageName, name);
                            // bindService needs an explicit intent, so the resolved component is
                            // set on a copy while the original intent stays implicit for the
                            // service query.
                            Intent bindIntent = new Intent(intent);
                            bindIntent.setComponent(componentName);
                            bindIntent.putExtra("playBillingLibraryVersion", billingClient1.libraryVersion);
                            // Flag 1 is Context.BIND_AUTO_CREATE. On success the method returns
                            // here, and the setup result is left to the BillingServiceConnection
                            // built with setupListener, not to the code below.
                            if (billingClient1.context.bindService(bindIntent, billingClient1.serviceConnection, 1)) {
                                com.google.android.gms.internal.play_billing.p_2.d("BillingClient",
                                        "Service was bonded successfully.");
                                // The early return reads refreshJob as well, so both exits of this
                                // method read it.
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
                // Every path that reaches here failed to bind, so the state goes back to 0 and a
                // later call may try again; setupListener hears the failure at once.
                billingClient1.connectionState = 0;
                com.google.android.gms.internal.play_billing.p_2.d("BillingClient",
                        "Billing service unavailable on device.");
                BillingResponse result = BillingResults.billingUnavailable;
                billingClient1.logFailure(BillingResultFactory.failure(errorCode, 6, result));
                setupListener.onBillingSetupFinished(result);
            }
        }
        CancellableJob job = (CancellableJob) getViewModel().refreshJob.getValue();
    }

    public final void addBackPressedCallback() {
        // Registered with the view lifecycle owner, so it is dropped with the view and has to be
        // added again on the next onViewCreated; without an activity or dispatcher nothing is
        // registered.
        HostActivity activity = getActivity();
        if (activity != null) {
            BackDispatcher dispatcher = activity.getOnBackPressedDispatcher();
            if (dispatcher != null) {
                dispatcher.addCallback(getViewLifecycleOwner(), callback);
            }
        }
    }

    public final DashboardViewModel getViewModel() {
        return (DashboardViewModel) viewModel$delegate.getValue();
    }

    public final void initializeComponentContext() {
        // Only the first call builds componentContext and reads getContextFixDisabled; later calls
        // keep both even if the base context changes.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new InjectedContext(context, this);
            getContextFixDisabled = com.google.android.gms.internal.play_billing.C_2.p(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation of the component manager
        if (componentManager == null) {
            Object lock;
            lock = this.componentManagerLock;
            synchronized (lock) {
                // The unlocked read above skips the lock once the manager exists, and this second
                // read inside the lock keeps two threads from each creating one. componentManager
                // is volatile, so a thread that sees it non-null also sees it fully built.
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void inject() {
        // injected is set before the providers are read, so a later attach keeps the first
        // repository, stats and preferences.
        if (!injected) {
            injected = true;
            AppComponent appComponent = ((FragmentComponentImpl) (AdInjectionMarker) generatedComponent()).appComponent;
            packageRepository = (PackageRepository) appComponent.packageRepositoryProvider.get();
            getPackageStats = (GetPackageStats) appComponent.getPackageStatsProvider.get();
            appPreferences = (AppPreferences) appComponent.appPreferencesProvider.get();
        }
    }

    public final void closeSearch() {
        // The query is cleared before the view collapses. After searchCollapsed is set to true,
        // emptyStateListeners run in insertion order. Without a binding this throws.
        getViewModel().search("");
        BottomNavBaseBinding bottomNavBaseBinding = binding;
        if (bottomNavBaseBinding != null) {
            ((SearchView) bottomNavBaseBinding.searchBar.searchView).e();
            DashboardViewModel model = getViewModel();
            Boolean collapsed = Boolean.TRUE;
            DialogHost searchCollapsed = model.searchCollapsed;
            searchCollapsed.getClass();
            searchCollapsed.updateState(null, collapsed);
            for (Action listener : (ArrayList<Action>) emptyStateListeners) {
                listener.invoke();
            }
        } else {
            BitmaskState.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    public final void queryProducts() {
        RequestBuilder paramsBuilder = new RequestBuilder(10, false);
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
        if (products.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        // play_pass_subs is left out of the type set, so it may join any single other type; here
        // all three products are inapp, so the set holds one entry.
        HashSet productTypes = new HashSet<>();
        for (ProductQueryItem product : (List<ProductQueryItem>) products) {
            if (!"play_pass_subs".equals(product.productType)) {
                productTypes.add(product.productType);
            }
        }
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        paramsBuilder.productList = com.google.android.gms.internal.play_billing.e_2.u((List) products);
        ProductQuery query = new ProductQuery(paramsBuilder);
        StoreBillingClient billingClient1 = billingClient;
        if (billingClient1 == null) {
            BitmaskState.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        DashboardBillingListener listener = new DashboardBillingListener(this);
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
            BillingResponse billingResult = billingClient1.getServiceResult();
            billingClient1.logFailure(BillingResultFactory.failure(25, 7, billingResult));
            listener.onProductDetailsResponse(billingResult, new ArrayList<>());
        }
    }

    @Override
    public final androidx.lifecycle.c0_2 getDefaultViewModelProviderFactory() {
        // The default factory is wrapped, not replaced.
        return DashboardSyncStore.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onMenuItemClick(MenuItemModel item) {
        // The sheet is dismissed before the null check, so even a null item closes it.
        Dialog2 dialog = menuBottomSheet;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (item == null)
            return;
        switch (item.getId()) {
            case 2131296350:
                NavigationUtils.findNavController(this).navigate(2131296305, null);
                break;
            case 2131296360:
                try {
                    PackageManagerHelper packageManagerHelper = getViewModel().launcher;
                    packageManagerHelper.getClass();
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_SETTINGS");
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, so the start also works when the
                    // launcher's context is not an Activity. The other settings entries use the
                    // same flag.
                    intent.setFlags(268435456);
                    packageManagerHelper.context.startActivity(intent);
                } catch (Exception e) {
                    DialogHost messages = DialogHelper.messageFlow;
                    String message = getString(2131886243);
                    BitmaskState.checkNotNullExpressionValue(message, "getString(...)");
                    StringFormatter.format(new Object[]{e.getMessage()}, 1, message);
                }
                break;
            case 2131296371:
                try {
                    PackageManagerHelper packageManagerHelper = getViewModel().launcher;
                    packageManagerHelper.getClass();
                    Intent intent = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
                    intent.setFlags(268435456);
                    packageManagerHelper.context.startActivity(intent);
                } catch (Exception e) {
                    DialogHost messages = DialogHelper.messageFlow;
                    String message = getString(2131886243);
                    BitmaskState.checkNotNullExpressionValue(message, "getString(...)");
                    StringFormatter.format(new Object[]{e.getMessage()}, 1, message);
                }
                break;
            case 2131296436:
                try {
                    PackageManagerHelper packageManagerHelper = getViewModel().launcher;
                    packageManagerHelper.getClass();
                    Intent intent = new Intent();
                    // Data usage is opened by an explicit component in com.android.settings rather
                    // than by action; a device without that activity ends in the catch below.
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                    intent.setFlags(268435456);
                    packageManagerHelper.context.startActivity(intent);
                } catch (Exception e) {
                    DialogHost messages = DialogHelper.messageFlow;
                    String message = getString(2131886243);
                    BitmaskState.checkNotNullExpressionValue(message, "getString(...)");
                    StringFormatter.format(new Object[]{e.getMessage()}, 1, message);
                }
                break;
            case 2131296451:
                try {
                    Context context = getContext();
                    // The developer options screen opens only when development_settings_enabled is
                    // 1; a missing setting counts as 0 and shows a dialog instead.
                    if (Settings.Global.getInt(context != null ? context.getContentResolver() : null, "development_settings_enabled", 0) == 1) {
                        PackageManagerHelper packageManagerHelper = getViewModel().launcher;
                        packageManagerHelper.getClass();
                        Intent intent = new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
                        intent.setFlags(268435456);
                        packageManagerHelper.context.startActivity(intent);
                    } else {
                        DialogHost messages = DialogHelper.messageFlow;
                        DialogHelper.showDialog(2131886223, 2131886224, null, 0, null, 0, null, false, null, 2131230982, 1020);
                    }
                } catch (Exception e) {
                    DialogHost messages = DialogHelper.messageFlow;
                    String message = getString(2131886243);
                    BitmaskState.checkNotNullExpressionValue(message, "getString(...)");
                    StringFormatter.format(new Object[]{e.getMessage()}, 1, message);
                }
                break;
            case 2131296706: {
                Context2 activity = getActivity();
                if (activity != null) {
                    com.google.android.gms.internal.play_billing.C_2.q(activity, "https://docs.example/document/first/pub");
                }
                break;
            }
            case 2131296752:
                NavigationUtils.findNavController(this).navigate(2131296307, null);
                break;
            case 2131296802:
                try {
                    PackageManagerHelper packageManagerHelper = getViewModel().launcher;
                    packageManagerHelper.getClass();
                    Intent intent = new Intent();
                    intent.setAction("android.settings.INTERNAL_STORAGE_SETTINGS");
                    intent.setFlags(268435456);
                    packageManagerHelper.context.startActivity(intent);
                } catch (Exception e) {
                    DialogHost messages = DialogHelper.messageFlow;
                    String message = getString(2131886243);
                    BitmaskState.checkNotNullExpressionValue(message, "getString(...)");
                    StringFormatter.format(new Object[]{e.getMessage()}, 1, message);
                }
                break;
            case 2131296807:
                queryProducts();
                break;
            case 2131296822: {
                Context2 activity = getActivity();
                if (activity != null) {
                    com.google.android.gms.internal.play_billing.C_2.q(activity, "https://docs.example/document/second/pub");
                }
                break;
            }
            case 2131296882:
                try {
                    PackageManagerHelper packageManagerHelper = getViewModel().launcher;
                    packageManagerHelper.getClass();
                    Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
                    intent.setFlags(268435456);
                    packageManagerHelper.context.startActivity(intent);
                } catch (Exception e) {
                    DialogHost messages = DialogHelper.messageFlow;
                    String message = getString(2131886243);
                    BitmaskState.checkNotNullExpressionValue(message, "getString(...)");
                    StringFormatter.format(new Object[]{e.getMessage()}, 1, message);
                }
                break;
            case 2131296884: {
                Context context = getContext();
                // getContext is null only when no base context exists and getContextFixDisabled is
                // false; the sheet is then skipped.
                if (context == null) {
                    return;
                }
                // The ids given to these items match case labels above, and this fragment is the
                // listener, so choosing one re-enters onMenuItemClick; an id changed here must
                // change there too.
                ArrayList arrayList = new ArrayList();
                String appSettings = getString(2131886130);
                BitmaskState.checkNotNullExpressionValue(appSettings, "getString(...)");
                String appSettingsTitle = DashboardSyncStore.capitalize(appSettings);
                arrayList.add(new MenuItemState(new MenuItemModel(2131296360, appSettingsTitle, 2131230888, null, 0, 24, null)));
                String storage = getString(2131886519);
                BitmaskState.checkNotNullExpressionValue(storage, "getString(...)");
                String storageTitle = DashboardSyncStore.capitalize(storage);
                arrayList.add(new MenuItemState(new MenuItemModel(2131296802, storageTitle, 2131230923, null, 0, 24, null)));
                String battery = getString(2131886145);
                BitmaskState.checkNotNullExpressionValue(battery, "getString(...)");
                arrayList.add(new MenuItemState(new MenuItemModel(2131296371, battery, 2131230894, null, 0, 24, null)));
                String dataUsage = getString(2131886207);
                BitmaskState.checkNotNullExpressionValue(dataUsage, "getString(...)");
                String dataUsageTitle = DashboardSyncStore.capitalize(dataUsage);
                arrayList.add(new MenuItemState(new MenuItemModel(2131296436, dataUsageTitle, 2131230968, null, 0, 24, null)));
                String usageAccess = getString(2131886558);
                BitmaskState.checkNotNullExpressionValue(usageAccess, "getString(...)");
                String usageAccessTitle = DashboardSyncStore.capitalize(usageAccess);
                arrayList.add(new MenuItemState(new MenuItemModel(2131296882, usageAccessTitle, 2131230920, null, 0, 24, null)));
                String developer = getString(2131886222);
                BitmaskState.checkNotNullExpressionValue(developer, "getString(...)");
                String developerTitle = DashboardSyncStore.capitalize(developer);
                arrayList.add(new MenuItemState(new MenuItemModel(2131296451, developerTitle, 2131230907, null, 0, 24, null)));
                String title = getString(2131886560);
                // Whenever getContext returns non-null it returns componentContext, an
                // InjectedContext, so this cast holds.
                InjectedContext injectedContext = (InjectedContext) context;
                new MenuBottomSheet(injectedContext, arrayList, this, title).show();
                break;
            }
            default: {
                // An id not listed above starts a purchase only when the item carries a
                // ProductInfo; any other item is ignored.
                if (!(item.getAny() instanceof ProductInfo))
                    return;

                Object any = item.getAny();
                P1_2 paramsBuilder = new P1_2(11, false);
                ProductInfo productDetails = (ProductInfo) any;
                paramsBuilder.y = productDetails;
                // The one-time offer token is taken first; a usable subscription offer found below
                // overwrites it.
                if (productDetails.getOneTimeOffer() != null) {
                    productDetails.getOneTimeOffer().getClass();
                    String offerToken = productDetails.getOneTimeOffer().offerToken;
                    if (offerToken != null) {
                        paramsBuilder.z = offerToken;
                    }
                }
                Iterable iterable = productDetails.subscriptionOffers;
                if (iterable != null) {
                    // First offer with a non-blank token
                    Object firstOffer = null;
                    Iterator offerIterator = iterable.iterator();
                    while (offerIterator.hasNext()) {
                        Object candidate = offerIterator.next();
                        String token = ((SubscriptionOffer) candidate).offerToken;
                        BitmaskState.checkNotNullExpressionValue(token, "getOfferToken(...)");
                        if (!StringUtils.isBlank(token)) {
                            firstOffer = candidate;
                            break;
                        }
                    }

                    // When subscriptionOffers is non-null, z must end up non-null, either from
                    // here or from the one-time offer, or the check below throws.
                    SubscriptionOffer subscriptionOffer = (SubscriptionOffer) firstOffer;
                    if (subscriptionOffer != null) {
                        String offerToken2 = subscriptionOffer.offerToken;
                        if (offerToken2 != null) {
                            if (TextUtils.isEmpty(offerToken2)) {
                                throw new IllegalArgumentException("offerToken can not be empty");
                            }
                            paramsBuilder.z = offerToken2;
                        }
                    }
                }
                ProductInfo productDetails2 = (ProductInfo) paramsBuilder.y;
                if (productDetails2 == null) {
                    throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                }
                if (productDetails2.subscriptionOffers != null && ((String) paramsBuilder.z) == null) {
                    throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                }

                // The list always holds this one product, so the type and package checks below
                // compare it only with itself.
                List listOf = StreamUtils.listOf(new ProductParams(paramsBuilder));
                ArrayList productDetailsParamsList = new ArrayList(listOf);

                boolean empty = productDetailsParamsList.isEmpty();
                if (empty) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }
                ProductParams productDetailsParams = (ProductParams) productDetailsParamsList.get(0);
                // Every later entry must share the first entry's type unless it is play_pass_subs.
                // Example: [inapp, play_pass_subs] passes, [inapp, subs] throws.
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
                // optString gives an empty string for a missing packageName. The package check is
                // skipped whenever the first or the current product is play_pass_subs.
                String optString = productDetailsParams.productInfo.json.optString("packageName");
                for (ProductParams productDetailsParams4 : (ArrayList<ProductParams>) productDetailsParamsList) {
                    if (!productDetailsParams.productInfo.productType.equals("play_pass_subs") && !productDetailsParams4.productInfo.productType.equals("play_pass_subs") && !optString.equals(productDetailsParams4.productInfo.json.optString("packageName"))) {
                        throw new IllegalArgumentException("All products must have the same package name.");
                    }
                }
                PurchaseFlowParams billingFlowParams = new PurchaseFlowParams();
                // True only when the first product's JSON has a non-empty packageName; it decides
                // below whether extraParamsSupported is required.
                billingFlowParams.hasPackageName = !empty && !((ProductParams) productDetailsParamsList.get(0)).productInfo.json.optString("packageName").isEmpty();
                int hasOldSku = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                boolean noExternalTransaction = TextUtils.isEmpty(null);
                if (hasOldSku != 0 && !noExternalTransaction) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }
                billingFlowParams.subscriptionUpdateParams = new UpdateParams(9);
                // skuDetailsList is always empty here, so the launch below builds its bundle from
                // productDetailsParamsList.
                billingFlowParams.skuDetailsList = new ArrayList<>();
                billingFlowParams.productDetailsParamsList = com.google.android.gms.internal.play_billing.e_2.u(productDetailsParamsList);

                StoreBillingClient billingClient2 = this.billingClient;
                if (billingClient2 == null) {
                    BitmaskState.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Without a listener on broadcastManager, the failure is only logged with code 12;
                // notifyPurchaseResult is not called on that path.
                if (billingClient2.broadcastManager != null && (DashboardBillingListener) billingClient2.broadcastManager.listener != null) {
                    if (!billingClient2.isReady()) {
                        BillingResponse billingResult = BillingResults.serviceDisconnected;
                        billingClient2.logFailure(BillingResultFactory.failure(2, 2, billingResult));
                        billingClient2.notifyPurchaseResult(billingResult);
                        break;
                    }
                    ArrayList arrayList2 = new ArrayList<>();
                    arrayList2.addAll((ArrayList) billingFlowParams.skuDetailsList);
                    com.google.android.gms.internal.play_billing.e_2 collection = (com.google.android.gms.internal.play_billing.e_2) billingFlowParams.productDetailsParamsList;
                    Iterator skuIterator = arrayList2.iterator();
                    if ((skuIterator.hasNext() ? skuIterator.next() : null) != null) {
                        throw new ClassCastException();
                    }
                    Iterator productIterator = collection.iterator();
                    // The first product supplies the purchase's id and type, and its packageName
                    // fills skuPackageName.
                    ProductParams productDetailsParams5 = (ProductParams) (productIterator.hasNext() ? productIterator.next() : null);
                    ProductInfo productDetails3 = productDetailsParams5.productInfo;
                    String productId = productDetails3.productId;
                    String productType = productDetails3.productType;
                    if (productType.equals("subs") && !billingClient2.subscriptionsSupported) {
                        com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Current client doesn't support subscriptions.");
                        BillingResponse billingResult = BillingResults.subscriptionsUnsupported;
                        billingClient2.logFailure(BillingResultFactory.failure(9, 2, billingResult));
                        billingClient2.notifyPurchaseResult(billingResult);
                        break;
                    }

                    ((UpdateParams) billingFlowParams.subscriptionUpdateParams).getClass();
                    // When the first product has a package name, the buy intent needs
                    // extraParamsSupported; if it is missing, control drops to the
                    // extraParamsUnsupported report after this block.
                    if (!billingFlowParams.hasPackageName || billingClient2.extraParamsSupported) {
                        if (arrayList2.size() > 1 && !billingClient2.multiItemSupported) {
                            com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Current client doesn't support multi-item purchases.");
                            BillingResponse billingResult = BillingResults.multiItemUnsupported;
                            billingClient2.logFailure(BillingResultFactory.failure(19, 2, billingResult));
                            billingClient2.notifyPurchaseResult(billingResult);
                            break;
                        }
                        if (!collection.isEmpty() && !billingClient2.productDetailsSupported) {
                            com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                            BillingResponse billingResult = BillingResults.productDetailsUnsupported;
                            billingClient2.logFailure(BillingResultFactory.failure(20, 2, billingResult));
                            billingClient2.notifyPurchaseResult(billingResult);
                            break;
                        }

                        Future submitTask;
                        int failureCode;
                        // With extra params a Bundle is sent through BuyIntentTask; without them
                        // BillingTask gets only the product id and type. failureCode records which
                        // of the two paths failed when no response bundle comes back.
                        if (billingClient2.extraParamsSupported) {
                            boolean pendingPurchases = billingClient2.pendingPurchasesSupported;
                            billingClient2.pendingParams.getClass();
                            billingClient2.pendingParams.getClass();
                            boolean alternativeBilling = billingClient2.alternativeBillingEnabled;
                            String libraryVersion = billingClient2.libraryVersion;
                            Bundle bundle = new Bundle();
                            bundle.putString("playBillingLibraryVersion", libraryVersion);
                            ((UpdateParams) billingFlowParams.subscriptionUpdateParams).getClass();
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
                            // Only true flags are written, so a missing key means the feature is
                            // off.
                            if (pendingPurchases) {
                                bundle.putBoolean("enablePendingPurchases", true);
                            }
                            if (alternativeBilling) {
                                bundle.putBoolean("enableAlternativeBilling", true);
                            }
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
                                // Example with products A, B, C: SKU_OFFER_ID_TOKEN_LIST gets
                                // their three offer tokens in order, additionalSkus gets [B, C]
                                // and additionalSkuTypes their types, since the first product
                                // travels as productId. With one product both additional lists
                                // stay empty and are not written.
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
                                    // Empty detail tokens and empty serialized doc ids are left
                                    // out, but every offer token is added, so
                                    // SKU_OFFER_ID_TOKEN_LIST keeps exactly one entry per product.
                                    if (!product.detailsToken.isEmpty()) {
                                        detailsTokens.add(product.detailsToken);
                                    }
                                    offerTokens.add(productDetailsParams6.offerToken);
                                    if (!TextUtils.isEmpty(product.serializedDocId)) {
                                        serializedDocIds.add(product.serializedDocId);
                                    }
                                    if (i3 > 0) {
                                        additionalSkus.add(((ProductParams) collection.get(i3)).productInfo.productId);
                                        additionalSkuTypes.add(((ProductParams) collection.get(i3)).productInfo.productType);
                                    }
                                }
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
                            // The product branch always writes SKU_OFFER_ID_TOKEN_LIST, so these
                            // purchases need offerTokenSupported; the check runs before anything
                            // is submitted.
                            if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient2.offerTokenSupported) {
                                BillingResponse billingResult = BillingResults.offerTokenUnsupported;
                                billingClient2.logFailure(BillingResultFactory.failure(21, 2, billingResult));
                                billingClient2.notifyPurchaseResult(billingResult);
                                break;
                            }
                            int hasSkuPackage;
                            if (!TextUtils.isEmpty(productDetailsParams5.productInfo.json.optString("packageName"))) {
                                bundle.putString("skuPackageName", productDetailsParams5.productInfo.json.optString("packageName"));
                                hasSkuPackage = 1;
                            } else {
                                hasSkuPackage = 0;
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("accountName", null);
                            }
                            // A PROXY_PACKAGE extra on the launching activity's intent is passed
                            // on together with that package's version name, or with "package not
                            // found" when it is not installed. A null intent is only logged and
                            // the flow goes on.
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
                            // The first matching feature picks the API version: product details
                            // with a non-empty list gives 17, a skuPackageName gives 15, pending
                            // purchases gives 9, and 6 is the fallback.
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
                            submitTask = billingClient2.submit(new BillingTask(billingClient2, productId, productType, 2), 5000L, null, billingClient2.mainHandler);
                            failureCode = 80;
                        }
                        try {
                            // A null Future means the task was never started; it is reported as
                            // serviceDisconnected with code 25.
                            if (submitTask == null) {
                                BillingResponse billingResult = BillingResults.serviceDisconnected;
                                billingClient2.logFailure(BillingResultFactory.failure(25, 2, billingResult));
                                billingClient2.notifyPurchaseResult(billingResult);
                                break;
                            }

                            // get blocks the calling thread for up to 5000 ms. A timeout or
                            // cancellation becomes serviceTimeout with code 4; any other exception
                            // becomes serviceDisconnected with code 5.
                            Bundle responseBundle = (Bundle) submitTask.get(5000L, TimeUnit.MILLISECONDS);
                            int responseCode = com.google.android.gms.internal.play_billing.p_2.a("BillingClient", responseBundle);
                            String debugMessage = com.google.android.gms.internal.play_billing.p_2.c("BillingClient", responseBundle);
                            // A non-zero response code is reported with code 23 when a response
                            // bundle exists, and with the path's failureCode, 78 or 80, when it is
                            // null.
                            if (responseCode != 0) {
                                com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                BillingResponse createResult = BillingResults.create(debugMessage, responseCode);
                                billingClient2.logFailure(BillingResultFactory.failure(responseBundle != null ? 23 : failureCode, 2, createResult));
                                billingClient2.notifyPurchaseResult(createResult);
                                break;
                            }

                            // The PendingIntent from the response is handed to
                            // ProxyBillingActivity, started from the current activity.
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
                    com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Current client doesn't support extra params for buy intent.");
                    BillingResponse billingResult = BillingResults.extraParamsUnsupported;
                    billingClient2.logFailure(BillingResultFactory.failure(18, 2, billingResult));
                    billingClient2.notifyPurchaseResult(billingResult);
                    break;
                }
                billingClient2.logFailure(BillingResultFactory.failure(12, 2, BillingResults.listenerMissing));
                break;
            }
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when the base context is gone and getContextFixDisabled is false.
        // Otherwise componentContext is created if needed and returned, so with the flag set the
        // cached context is returned even after the base context is gone.
        if (super.getContext() == null && !getContextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }
}
