/*
 * Runs the dashboard screen: a bottom navigation bar that drives a view pager the user cannot
 * swipe, toolbar search, an options menu provider, menu sheet clicks and a Play Billing purchase
 * flow. Attachment builds a Hilt context wrapper and injects three dependencies once. onCreateView
 * inflates the binding and creates the BillingClient with purchaseListener. onViewCreated wires
 * the pager, the listeners and the coroutine collectors, then starts the billing connection, so
 * the client must exist before that call. onDestroyView removes the page callback and menu
 * provider that view setup registered, and menu clicks lead to navigation, system settings
 * intents, a nested settings sheet, a product query or a purchase launch.
 */
package normemex.packagemanager.presentation.fragments.dashboard;


import com.android.billingclient.api.BillingFlowParams;

import androidx.lifecycle.ViewModelLazy;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import app.menu.MenuBottomSheet;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.menu.MenuItemListener;

import fragment.DashboardMenuProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import fragment.DashboardBackCallback;
import androidx.lifecycle.LifecycleOwner;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;

import app.actions.CallbackDispatcher;

import ads.injection.AdInjectionMarker;
import ads.injection.DashboardSelectionAdder;
import ads.injection.DashboardBillingListener;
import ads.injection.DashboardClickListener;
import ads.injection.DashboardFragmentHandler;
import dashboard.DashboardPagerAdapter;
import ads.injection.TeamSupportEventCollector;
import ads.injection.FragmentCollectTask;
import ads.injection.DashboardStateCollector;
import ads.injection.TeamSupportFlagTask;
import ads.injection.UpdateEventCollector;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.flow.MutableStateFlow;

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
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.ProxyBillingActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import android.app.Dialog;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import app.ui.binding.BottomNavBaseBinding;

import normemex.packagemanager.presentation.dialogs.models.MenuItemModel;

import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;

import app.inspect.GetPackageUpdatesStatus;
import app.inspect.PackageManagerHelper;
import app.bridedex.PackageRepository;

import kotlin.LazyKt;
import activitytab.ViewModelLazyDelegate;
import kotlin.jvm.functions.Function0;
import androidx.navigation.fragment.NavHostFragment;
import dagger.hilt.internal.Preconditions;
import app.di.ComponentImpl;
import app.di.DialogHelper;
import app.FragmentComponentImpl;
import app.bridedex.AppDataLoader;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;
import kotlin.collections.CollectionsKt;
import app.dialogs.CallbackWrapper;
import search.SearchQueryListener;
import requests.RequestBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import kotlin.text.StringsKt;
import app.menu.state.MenuItemState;
import normemex.packagemanager.R;

/**
 * Implements GeneratedComponentManager so Hilt reaches this fragment's component through
 * generatedComponent(). The MenuBottomSheet built in onMenuItemClicked gets this fragment as its
 * MenuItemListener, so its clicks come back to the same method.
 */
public final class DashboardFragment extends Fragment implements MenuItemListener, GeneratedComponentManager<Object> {
    /**
     * Set by inject() from the singleton component, together with appPreferences and
     * packageRepository; null until the first onAttach.
     */
    public GetPackageUpdatesStatus getPackageStats;
    public AppDataLoader appPreferences;
    /**
     * Null until onCreateView; most reads throw an uninitialized-property exception when it is
     * null, so view-dependent methods must run while the view exists.
     */
    public BottomNavBaseBinding binding;
    public BottomSheetDialog sortDialog;
    /**
     * Dismissed at the start of every onMenuItemClicked call when it is non-null.
     */
    public MenuBottomSheet menuBottomSheet;
    /**
     * Replaced with a new client on each onCreateView; startConnection, queryProducts and the
     * purchase launch all read it and throw when it is still null.
     */
    public BillingClient billingClient;
    public MenuItem menuItem;
    /**
     * Created once by initializeComponentContext and returned from getContext, so all context
     * users see the same Hilt wrapper.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Captured together with componentContext; when false, getContext returns null while the base
     * fragment has no context.
     */
    public boolean getContextFixDisabled;
    /**
     * Volatile so the double-checked creation in generatedComponent hands other threads a fully
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public PackageRepository packageRepository;
    public final Object componentManagerLock = new Object();
    /**
     * Guards inject(): both onAttach overloads call it during one attach, and only the first call
     * reads the providers.
     */
    public boolean injected = false;
    /**
     * Resolves the DashboardViewModel on first getValue through the store, factory and extras
     * producers built in the constructor.
     */
    public final ViewModelLazy viewModel$delegate;
    /**
     * Added to the back dispatcher only by addBackPressedCallback, bound to the view lifecycle.
     */
    public final DashboardBackCallback callback;
    /**
     * One instance for the fragment's whole life, so onDestroyView unregisters exactly the object
     * onViewCreated registered.
     */
    public final CallbackDispatcher pageChangeCallback;
    public final ArrayList selectionListeners;
    /**
     * Each Function0 here is invoked, in list order, at the end of closeSearch.
     */
    public final ArrayList searchListeners;
    /**
     * Added as the activity's menu provider for the view lifecycle and removed again in
     * onDestroyView.
     */
    public final DashboardMenuProvider updateDialogObserver;
    /**
     * Receives purchase updates from every BillingClient created in onCreateView; the client
     * builder rejects a null listener.
     */
    public final DashboardBillingListener purchaseListener;

    /**
     * Builds every callback once per fragment instance, so they survive view recreation; only the
     * view model delegate resolves lazily.
     */
    public DashboardFragment() {
        // One lazy owner shared by all view model producers
        ViewModelLazyDelegate ownerProducer = new ViewModelLazyDelegate(8, this);
        // LazyThreadSafetyMode.NONE resolves the owner without locking; the store and extras
        // producers both read this one Lazy, so they use the same owner.
        Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, ownerProducer);
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(DashboardViewModel.class);
        ViewModelLazyDelegate storeProducer = new ViewModelLazyDelegate(9, owner);
        ViewModelLazyDelegate extrasProducer = new ViewModelLazyDelegate(10, owner);
        // The factory comes from this class's override, which wraps the default factory with
        // Hilt's fragment factory so the view model is created with its injected dependencies.
        Function0 factoryProducer = this::getDefaultViewModelProviderFactory;
        viewModel$delegate = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
        callback = new DashboardBackCallback(3, this);
        pageChangeCallback = new CallbackDispatcher(1, this);
        selectionListeners = new ArrayList<>();
        searchListeners = new ArrayList<>();
        updateDialogObserver = new DashboardMenuProvider(2, this);
        purchaseListener = new DashboardBillingListener(this);
    }

    @Override
    public final void onAttach(Activity activity) {
        // Marks the base implementation as called
        super.onAttach(activity);
        // If the wrapper already belongs to a different activity, this check fails with an
        // IllegalStateException, because the wrapper is never rebuilt once set.
        ViewComponentManager.FragmentContextWrapper context = this.componentContext;
        Preconditions.checkState(context == null || FragmentComponentManager.findActivity(context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // AndroidX Fragment.onAttach(Context) calls onAttach(Activity) when the host is an
        // activity, so both overloads run; initializeComponentContext and inject do nothing on
        // their second call.
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with getLayoutInflater(), which goes through onGetLayoutInflater and carries
        // the Hilt wrapper, rather than with the inflater argument.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        LayoutInflater layoutInflater = getLayoutInflater();
        int sdkInt = BottomNavBaseBinding.defaultId;
        // Inflated without a parent and not attached; the fragment manager attaches the returned
        // root.
        this.binding = (BottomNavBaseBinding) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_dashboard, null, false);
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Resolves the view model lazy now; the value itself is not kept.
        getViewModel();
        ViewDataBinding bottomNavBaseBinding = this.binding;
        if (bottomNavBaseBinding != null) {
            // With the view lifecycle as owner, binding expressions observe LiveData only while
            // the view is active and stop when it is destroyed.
            bottomNavBaseBinding.setLifecycleOwner(getViewLifecycleOwner());
            Context context = requireContext();
            DashboardBillingListener listener = purchaseListener;
            // A fresh client per view, with pending purchases enabled for one-time products;
            // purchase updates go to purchaseListener.
            billingClient = BillingClient.newBuilder(context).setListener(listener)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
            FragmentActivity activity = getActivity();
            if (activity != null) {
                LifecycleOwner owner = getViewLifecycleOwner();
                // Tied to the view lifecycle owner, so the provider goes away when that lifecycle
                // ends; onDestroyView also removes it explicitly.
                activity.addMenuProvider(updateDialogObserver, owner);
            }
            ViewDataBinding bottomNavBaseBinding2 = binding;
            if (bottomNavBaseBinding2 != null) {
                View root = bottomNavBaseBinding2.getRoot();
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                return root;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        BottomNavBaseBinding bottomNavBaseBinding = binding;
        if (bottomNavBaseBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Pairs with the register call in onViewCreated on the same callback instance.
        bottomNavBaseBinding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.removeMenuProvider(updateDialogObserver);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with a fragment-bound context wrapper lets Hilt views inflated from
        // it resolve this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The cast throws ClassCastException when the host is not an AppCompatActivity. A null
        // activity skips the pager and navigation setup in this block, while the collectors and
        // listeners after it still run.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            BottomNavBaseBinding bottomNavBaseBinding = binding;
            if (bottomNavBaseBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The toolbar becomes the action bar, which hosts the menu from the provider added in
            // onCreateView.
            activity.setSupportActionBar(bottomNavBaseBinding.toolbar);
            FragmentManager childFragmentManager = getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "getChildFragmentManager(...)");
            Lifecycle lifecycle = getLifecycle();
            Intrinsics.checkNotNullExpressionValue(lifecycle, "<get-lifecycle>(...)");
            // The adapter uses the fragment's own lifecycle, not the view lifecycle, and the child
            // fragment manager hosts the pages.
            DashboardPagerAdapter adapter = new DashboardPagerAdapter(childFragmentManager, lifecycle);
            BottomNavBaseBinding pagerBinding = binding;
            if (pagerBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            pagerBinding.viewPager.setAdapter(adapter);
            BottomNavBaseBinding inputBinding = binding;
            if (inputBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Swiping is off, so pages change only through the bottom navigation listener.
            inputBinding.viewPager.setUserInputEnabled(false);
            BottomNavBaseBinding navigationBinding = binding;
            if (navigationBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Bottom Navigation View
            DashboardBillingListener itemSelectedListener = new DashboardBillingListener(this);
            navigationBinding.bottomNav.setOnItemSelectedListener(itemSelectedListener);
            BottomNavBaseBinding callbackBinding = binding;
            if (callbackBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Bottom Navigation View Pager
            ViewPager2 pager = callbackBinding.viewPager;
            CallbackDispatcher dispatcher = pageChangeCallback;
            pager.registerOnPageChangeCallback(dispatcher);
            // The first element of statsCollector decides the back callback: an empty collection
            // or a first value of 0 adds nothing, while a first value of 3 adds it.
            Integer count = (Integer) CollectionsKt.firstOrNull(getViewModel().statsCollector);
            if ((count != null ? count.intValue() : 0) != 0) {
                addBackPressedCallback();
            }
        }

        // Both collectors run in the fragment's lifecycleScope, which is cancelled when the
        // fragment is destroyed, not when its view is; each onViewCreated launches a new pair.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new DashboardStateCollector(this).invoke((Continuation) cont));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new FragmentCollectTask(this).execute((Continuation) cont));
        // The shared insets LiveData is observed with the view lifecycle owner, so the observer is
        // removed when the view is destroyed.
        LiveData events = DialogHelper.insets;
        LifecycleOwner owner = getViewLifecycleOwner();
        DashboardFragmentHandler handler = new DashboardFragmentHandler(this, 0);
        events.observe(owner, new CallbackWrapper(7, handler));
        // Back press in toolbar
        BottomNavBaseBinding toolbarBinding = binding;
        if (toolbarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        toolbarBinding.toolbar.setNavigationOnClickListener(new DashboardClickListener(this, 0));
        // Search view icon
        BottomNavBaseBinding searchClickBinding = binding;
        if (searchClickBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((SearchView) searchClickBinding.searchBar.searchView).setOnSearchClickListener(new DashboardClickListener(this, 1));
        // Search view close icon
        BottomNavBaseBinding searchCloseBinding = binding;
        if (searchCloseBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((SearchView) searchCloseBinding.searchBar.searchView).setOnCloseListener(new DashboardBillingListener(this));
        // Search query listener
        BottomNavBaseBinding searchQueryBinding = binding;
        if (searchQueryBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((SearchView) searchQueryBinding.searchBar.searchView).setOnQueryTextListener(new SearchQueryListener(7, this));

        // Two more collectors in the same fragment-scoped lifecycle; like the pair above, they are
        // launched again on every view creation.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new UpdateEventCollector(this).invoke((Continuation) cont));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new TeamSupportEventCollector(this).invoke((Continuation) cont));
        BillingClient billingClient1 = billingClient;
        if (billingClient1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        RequestBuilder setupListener = new RequestBuilder(13, this);
        // Must follow onCreateView, which creates the client; the setup result goes to the
        // RequestBuilder listener bound to this fragment.
        billingClient1.startConnection(setupListener);
        // Reading the refreshJob lazy creates its Job on first access; the returned job is not
        // used here.
        Job job = (Job) getViewModel().refreshJob.getValue();
    }

    /**
     * Needs a created view, because getViewLifecycleOwner throws IllegalStateException when there
     * is none; the callback is removed automatically when the view lifecycle is destroyed.
     */
    public final void addBackPressedCallback() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
            if (dispatcher != null) {
                dispatcher.addCallback(getViewLifecycleOwner(), callback);
            }
        }
    }

    public final DashboardViewModel getViewModel() {
        // Every call goes through the lazy delegate; the first call creates or fetches the view
        // model from the owner's store.
        return (DashboardViewModel) viewModel$delegate.getValue();
    }

    public final void initializeComponentContext() {
        // The body runs once: later calls keep the first wrapper even if the fragment attaches
        // again, which is why onAttach(Activity) checks the activity first.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            // Read from super.getContext(), the base context without the wrapper.
            getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the manager exists,
     * and the second test inside the lock stops two threads from each creating one.
     */
    @Override
    public final Object generatedComponent() {
        // Double-checked creation of the component manager
        if (componentManager == null) {
            Object lock;
            lock = this.componentManagerLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void inject() {
        if (!injected) {
            injected = true;
            // The component is cast through AdInjectionMarker to FragmentComponentImpl to reach
            // the singleton component, whose providers supply the three fields.
            ComponentImpl appComponent = ((FragmentComponentImpl) (AdInjectionMarker) generatedComponent()).singletonComponent;
            packageRepository = (PackageRepository) appComponent.packageRepositoryProvider.get();
            getPackageStats = (GetPackageUpdatesStatus) appComponent.getPackageUpdatesStatusProvider.get();
            appPreferences = (AppDataLoader) appComponent.appDataLoaderProvider.get();
        }
    }

    public final void closeSearch() {
        // Clears the view model query before anything else. Collapsing the view, setting
        // emptyState to true and notifying searchListeners follow only when binding exists.
        getViewModel().search("");
        BottomNavBaseBinding bottomNavBaseBinding = binding;
        if (bottomNavBaseBinding != null) {
            ((SearchView) bottomNavBaseBinding.searchBar.searchView).onActionViewCollapsed();
            DashboardViewModel model = getViewModel();
            Boolean collapsed = Boolean.TRUE;
            MutableStateFlow searchCollapsed = model.emptyState;
            searchCollapsed.getClass();
            searchCollapsed.setValue(collapsed);
            for (Function0 listener : (ArrayList<Function0>) searchListeners) {
                listener.invoke();
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    public final void queryProducts() {
        // Three one-time products that share the type inapp; the params builder rejects an empty
        // list or mixed types, with play_pass_subs exempt.
        QueryProductDetailsParams.Product coffee = QueryProductDetailsParams.Product.newBuilder().setProductId("coffee").setProductType("inapp").build();
        QueryProductDetailsParams.Product meal = QueryProductDetailsParams.Product.newBuilder().setProductId("meal").setProductType("inapp").build();
        QueryProductDetailsParams.Product dinner = QueryProductDetailsParams.Product.newBuilder().setProductId("dinner").setProductType("inapp").build();
        QueryProductDetailsParams query = QueryProductDetailsParams.newBuilder().setProductList(CollectionsKt.listOf(coffee, meal, dinner)).build();
        BillingClient billingClient1 = billingClient;
        if (billingClient1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        DashboardBillingListener listener = new DashboardBillingListener(this);
        // Results arrive asynchronously at a new DashboardBillingListener. That listener also gets
        // an empty list when the client is not ready, does not support product details, or cannot
        // submit the query.
        billingClient1.queryProductDetailsAsync(query, listener);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wrapping the default factory with Hilt's fragment factory lets Hilt-provided view models
        // be created with their dependencies; the constructor's factory producer calls this
        // method.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onMenuItemClicked(MenuItemModel item) {
        // Any open sheet is dismissed first, even for a null item, so every click closes it.
        Dialog dialog = menuBottomSheet;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (item == null)
            return;
        // Ids from this fragment's menus and from the nested system settings sheet both arrive
        // here; an item with a ProductDetails payload goes to the default branch.
        switch (item.getId()) {
            case R.id.menu_apk_files:
                NavHostFragment.findNavController(this).navigate(R.id.action_dashboardFragment_to_apksFragment, null);
                break;
            case R.id.menu_app_settings:
                try {
                    // Each settings entry starts its intent from the view model's
                    // PackageManagerHelper context. Any failure to start, such as no matching
                    // activity, shows error_generic formatted with the exception message instead
                    // of crashing.
                    PackageManagerHelper packageManagerHelper = getViewModel().launcher;
                    packageManagerHelper.getClass();
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_SETTINGS");
                    // With FLAG_ACTIVITY_NEW_TASK the start also works when the
                    // launcher's context is not an Activity. The other settings entries use the
                    // same flag.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    packageManagerHelper.context.startActivity(intent);
                } catch (Exception e) {
                    // String.format fills the message with one argument: for a message "Error: %s"
                    // and exception text "no activity", the user sees "Error: no activity".
                    DialogHelper messages = DialogHelper.messageFlow;
                    String message = getString(R.string.error_generic);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    messages.showMessage(String.format(message, Arrays.copyOf(new Object[]{e.getMessage()}, 1)));
                }
                break;
            case R.id.menu_battery:
                try {
                    PackageManagerHelper packageManagerHelper = getViewModel().launcher;
                    packageManagerHelper.getClass();
                    Intent intent = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    packageManagerHelper.context.startActivity(intent);
                } catch (Exception e) {
                    DialogHelper messages = DialogHelper.messageFlow;
                    String message = getString(R.string.error_generic);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    messages.showMessage(String.format(message, Arrays.copyOf(new Object[]{e.getMessage()}, 1)));
                }
                break;
            case R.id.menu_data_usage:
                try {
                    PackageManagerHelper packageManagerHelper = getViewModel().launcher;
                    packageManagerHelper.getClass();
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    packageManagerHelper.context.startActivity(intent);
                } catch (Exception e) {
                    DialogHelper messages = DialogHelper.messageFlow;
                    String message = getString(R.string.error_generic);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    messages.showMessage(String.format(message, Arrays.copyOf(new Object[]{e.getMessage()}, 1)));
                }
                break;
            case R.id.menu_developer_options:
                try {
                    Context context = getContext();
                    // Only a stored value of 1 opens developer settings; a missing setting reads
                    // as 0 and shows the explanatory dialog instead.
                    if (Settings.Global.getInt(context != null ? context.getContentResolver() : null, "development_settings_enabled", 0) == 1) {
                        PackageManagerHelper packageManagerHelper = getViewModel().launcher;
                        packageManagerHelper.getClass();
                        Intent intent = new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        packageManagerHelper.context.startActivity(intent);
                    } else {
                        DialogHelper.showDialog(R.string.developer_options_off_title, R.string.developer_options_off_message, null, 0, null, 0, null, false, null, R.drawable.ic_developer_off, 1020);
                    }
                } catch (Exception e) {
                    DialogHelper messages = DialogHelper.messageFlow;
                    String message = getString(R.string.error_generic);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    messages.showMessage(String.format(message, Arrays.copyOf(new Object[]{e.getMessage()}, 1)));
                }
                break;
            case R.id.menu_link_first: {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // Opens the first document in a Custom Tab; a detached fragment opens nothing.
                    new CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse("https://docs.example/document/first/pub"));
                }
                break;
            }
            case R.id.menu_settings:
                NavHostFragment.findNavController(this).navigate(R.id.action_dashboardFragment_to_settingsFragment, null);
                break;
            case R.id.menu_storage:
                try {
                    PackageManagerHelper packageManagerHelper = getViewModel().launcher;
                    packageManagerHelper.getClass();
                    Intent intent = new Intent();
                    intent.setAction("android.settings.INTERNAL_STORAGE_SETTINGS");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    packageManagerHelper.context.startActivity(intent);
                } catch (Exception e) {
                    DialogHelper messages = DialogHelper.messageFlow;
                    String message = getString(R.string.error_generic);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    messages.showMessage(String.format(message, Arrays.copyOf(new Object[]{e.getMessage()}, 1)));
                }
                break;
            // This id only starts the product query; no sheet or navigation follows here.
            case 2131296807:
                queryProducts();
                break;
            case R.id.menu_link_second: {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    new CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse("https://docs.example/document/second/pub"));
                }
                break;
            }
            case R.id.menu_usage_access:
                try {
                    PackageManagerHelper packageManagerHelper = getViewModel().launcher;
                    packageManagerHelper.getClass();
                    Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    packageManagerHelper.context.startActivity(intent);
                } catch (Exception e) {
                    DialogHelper messages = DialogHelper.messageFlow;
                    String message = getString(R.string.error_generic);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    messages.showMessage(String.format(message, Arrays.copyOf(new Object[]{e.getMessage()}, 1)));
                }
                break;
            case R.id.menu_system_settings: {
                // A detached fragment returns without building the sheet.
                Context context = getContext();
                if (context == null) {
                    return;
                }
                // Six entries, and each id comes back into this method when picked from the sheet
                // this fragment listens to.
                ArrayList arrayList = new ArrayList();
                String appSettings = getString(R.string.app_settings);
                Intrinsics.checkNotNullExpressionValue(appSettings, "getString(...)");
                // capitalize upper-cases only the first character, so "app settings" becomes "App
                // settings".
                String appSettingsTitle = StringsKt.capitalize(appSettings);
                arrayList.add(new MenuItemState(new MenuItemModel(R.id.menu_app_settings, appSettingsTitle, R.drawable.ic_app_settings, null, 0, 24, null)));
                String storage = getString(R.string.storage);
                Intrinsics.checkNotNullExpressionValue(storage, "getString(...)");
                String storageTitle = StringsKt.capitalize(storage);
                arrayList.add(new MenuItemState(new MenuItemModel(R.id.menu_storage, storageTitle, R.drawable.ic_storage_settings, null, 0, 24, null)));
                String battery = getString(R.string.battery);
                Intrinsics.checkNotNullExpressionValue(battery, "getString(...)");
                arrayList.add(new MenuItemState(new MenuItemModel(R.id.menu_battery, battery, R.drawable.ic_battery, null, 0, 24, null)));
                String dataUsage = getString(R.string.data_usage);
                Intrinsics.checkNotNullExpressionValue(dataUsage, "getString(...)");
                String dataUsageTitle = StringsKt.capitalize(dataUsage);
                arrayList.add(new MenuItemState(new MenuItemModel(R.id.menu_data_usage, dataUsageTitle, R.drawable.ic_data_usage, null, 0, 24, null)));
                String usageAccess = getString(R.string.usage_access);
                Intrinsics.checkNotNullExpressionValue(usageAccess, "getString(...)");
                String usageAccessTitle = StringsKt.capitalize(usageAccess);
                arrayList.add(new MenuItemState(new MenuItemModel(R.id.menu_usage_access, usageAccessTitle, R.drawable.ic_usage_access_settings, null, 0, 24, null)));
                String developer = getString(R.string.developer_options);
                Intrinsics.checkNotNullExpressionValue(developer, "getString(...)");
                String developerTitle = StringsKt.capitalize(developer);
                arrayList.add(new MenuItemState(new MenuItemModel(R.id.menu_developer_options, developerTitle, R.drawable.ic_developer, null, 0, 24, null)));
                String title = getString(R.string.system_settings);
                // getContext returns either the Hilt FragmentContextWrapper or null, and null was
                // handled above, so this cast holds.
                ViewComponentManager.FragmentContextWrapper injectedContext = (ViewComponentManager.FragmentContextWrapper) context;
                new MenuBottomSheet(injectedContext, arrayList, this, title).show();
                break;
            }
            default: {
                // Items without a ProductDetails payload and with an unmatched id end here with no
                // effect.
                if (!(item.getAny() instanceof ProductDetails))
                    return;

                Object any = item.getAny();
                BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                ProductDetails productDetails = (ProductDetails) any;
                paramsBuilder.setProductDetails(productDetails);
                // One-time products have no subscription offers, so this is null for them and no
                // offer token is set.
                Iterable iterable = productDetails.getSubscriptionOfferDetails();
                if (iterable != null) {
                    // First offer with a non-blank token
                    Object firstOffer = null;
                    // Picks the first offer whose token is not blank: tokens "", " " and "abc"
                    // choose the third, and with none of them non-blank no token is set.
                    Iterator offerIterator = iterable.iterator();
                    while (offerIterator.hasNext()) {
                        Object candidate = offerIterator.next();
                        String token = ((ProductDetails.SubscriptionOfferDetails) candidate).getOfferToken();
                        Intrinsics.checkNotNullExpressionValue(token, "getOfferToken(...)");
                        if (!StringsKt.isBlank(token)) {
                            firstOffer = candidate;
                            break;
                        }
                    }

                    ProductDetails.SubscriptionOfferDetails subscriptionOffer = (ProductDetails.SubscriptionOfferDetails) firstOffer;
                    if (subscriptionOffer != null) {
                        String offerToken2 = subscriptionOffer.getOfferToken();
                        if (offerToken2 != null) {
                            paramsBuilder.setOfferToken(offerToken2);
                        }
                    }
                }
                // A list of exactly one product, which is what the launch path reads.
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(CollectionsKt.listOf(paramsBuilder.build())).build();

                BillingClient billingClient2 = this.billingClient;
                if (billingClient2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }
                // A detached fragment returns here without launching, after the params are already
                // built.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                billingClient2.launchBillingFlow(activity, billingFlowParams);
                break;
            }
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when the base context is null and the fix flag is false. Otherwise it
        // builds or reuses the wrapper, so with the fix disabled a detached fragment that was
        // attached before still gets its old wrapper.
        if (super.getContext() == null && !getContextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    /**
     * The search icon opened the search view: the lists take the query it holds.
     */
    public final void reload() {
        // Reads binding without a null check, so it must run while the view exists.
        getViewModel().search(((SearchView) binding.searchBar.searchView).getQuery().toString());
    }

    /**
     * Billing is set up: the more menu gets its support entry.
     */
    public final void onBillingReady() {
        // Runs on the main dispatcher in the view model's scope, so it carries on even if this
        // fragment's view is destroyed meanwhile.
        BuildersKt.launch(ViewModelKt.getViewModelScope(getViewModel()), Dispatchers.getMain(), CoroutineStart.DEFAULT, new DashboardSelectionAdder(getViewModel(), null));
    }

    /**
     * The team-support dialog was closed: its stored flag keeps it from showing again.
     */
    public final void onDialogDismissed() {
        DashboardViewModel model = getViewModel();
        // The flag task runs on the IO dispatcher in the view model's scope, off the main thread.
        BuildersKt.launch(ViewModelKt.getViewModelScope(model), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, cont) -> new TeamSupportFlagTask(model).execute((Continuation) cont));
    }
}
