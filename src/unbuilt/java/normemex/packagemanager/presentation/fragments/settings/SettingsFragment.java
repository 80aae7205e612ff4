package normemex.packagemanager.presentation.fragments.settings;

import actions.ActionItem;

import activity.ComponentActivity;

import adapters.ItemAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.D_2;
import androidx.lifecycle.V_2;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppEvents;
import app.FragmentComponentImpl;

import appcompat.AppCompatActivity;

import bar.AppBar;

import binding.FragmentSettingsBinding;

import com.google.android.gms.internal.play_billing.C_2;

import coroutines.CoroutineBuilders;
import coroutines.Dispatchers;

import databinding.DataBindingUtil;
import databinding.ViewDataBinding;

import dispatchers.DispatcherProvider;

import events.EventHub;

import factories.DefaultViewModelFactories;

import fragment.Fragment;
import fragment.FragmentMenuProvider;
import fragment.ViewLifecycleOwner;

import handlers.ObserverWrapper;
import handlers.SettingsEventHandler;

import internal.GeneratedComponentManager;

import java.util.ArrayList;

import jvm.ClassReference;
import jvm.Intrinsics;
import jvm.Reflection;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import lazy.LazyKt;

import listeners.ItemClickListener;

import managers.FragmentComponentManager;
import managers.FragmentContextWrapper;

import model.ListItem;

import owners.OwnerProducer;

import preconditions.Preconditions;

import producers.FactoryProducer;

import setting.ChangeLogsBlock;
import setting.SettingsFragmentInjector;

import stores.OwnerLambda;

import text.StringFormats;

import viewmodel.ViewModelLazy;

/**
 * Settings screen: a grid of actions for feedback mail, the store page and change logs.
 */
public final class SettingsFragment extends Fragment implements ItemClickListener, GeneratedComponentManager {

    public FragmentSettingsBinding viewModelBinding;

    public final ViewModelLazy viewModel;

    public final FragmentMenuProvider changeLogListener = new FragmentMenuProvider(4, this);

    public SettingsFragment() {
        // The owner lazily resolves to this fragment, with no locking, so it must only be used
        // from the main thread.
        final OwnerProducer ownerProducer = new OwnerProducer(26, this);
        final Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerProducer(27, ownerProducer));
        final ClassReference viewModelClass = Reflection.getOrCreateKotlinClass(SettingsViewModel.class);
        final OwnerLambda storeProducer = new OwnerLambda(13, owner);
        final OwnerLambda extrasProducer = new OwnerLambda(14, owner);
        final FactoryProducer factoryProducer = new FactoryProducer(this, 10, owner);
        this.viewModel = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final SettingsViewModel getViewModel() {
        return (SettingsViewModel)viewModel.getValue();
    }

    @Override
    public final View G(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        final LayoutInflater inflater = this.getLayoutInflater();
        // Static read kept from the compiled binding access
        final int flags = FragmentSettingsBinding.BINDING_FLAGS;
        if ((this.viewModelBinding = (FragmentSettingsBinding)DataBindingUtil.a(inflater, 2131492923)) == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        getViewModel();
        final ViewDataBinding viewBinding = this.viewModelBinding;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        viewBinding.setLifecycleOwner(this.getViewLifecycleOwner());
        final ComponentActivity activity = this.getActivity();
        if (activity != null) {
            activity.addMenuProvider(changeLogListener, this.getViewLifecycleOwner());
        }
        final FragmentSettingsBinding viewModelBinding = this.viewModelBinding;
        if (viewModelBinding != null) {
            final View view = viewModelBinding.root;
            Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void Q(final View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        final AppCompatActivity activity = this.getActivity();
        if (activity != null) {
            final FragmentSettingsBinding viewModelBinding = this.viewModelBinding;
            if (viewModelBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            activity.setSupportActionBar(viewModelBinding.toolbar);
            final AppBar bar = activity.getSupportActionBar();
            if (bar != null) {
                bar.setHomeAsUpEnabled(true);
            }
            final AppBar bar2 = activity.getSupportActionBar();
            if (bar2 != null) {
                bar2.show();
            }
            // The adapter is kept in the view model, so it is built from the lazy item list only
            // once per view model.
            if (getViewModel().adapter == null) {
                final SettingsViewModel model = this.getViewModel();
                model.adapter = new ItemAdapter(2, (ArrayList)getViewModel().lazyEmailAddress.getValue());
            }
            final ItemAdapter adapter = this.getViewModel().adapter;
            if (adapter != null) {
                adapter.listener = this;
            }
            final FragmentSettingsBinding viewModelBinding2 = this.viewModelBinding;
            if (viewModelBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            final RecyclerView recyclerView = viewModelBinding2.recyclerView;
            recyclerView.getContext();
            // Four columns in the grid.
            recyclerView.setLayoutManager(new GridLayoutManager(4));
            final FragmentSettingsBinding viewModelBinding3 = this.viewModelBinding;
            if (viewModelBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            viewModelBinding3.recyclerView.setAdapter(getViewModel().adapter);
        }
        final D_2 events = AppEvents.sharedEvents;
        final ViewLifecycleOwner owner = this.getViewLifecycleOwner();
        // Observing with the view lifecycle owner drops this observer when the view is destroyed.
        events.observe(owner, new ObserverWrapper(8, new SettingsEventHandler(10, this)));
    }

    @Override
    public final void I() {
        super.I();
        final ComponentActivity activity = this.getActivity();
        if (activity != null) {
            activity.removeMenuProvider(changeLogListener);
        }
    }

    @Override
    public final void onItemClick(final View view, final ListItem value) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(value, "value");
        if (!(value instanceof ActionItem)) {
            return;
        }
        switch (((ActionItem)value).source.getId()) {
            case 2131296715: {
                try {
                    final SettingsViewModel model = this.getViewModel();
                    final String subject = this.getString(2131886474);
                    Intrinsics.checkNotNullExpressionValue(subject, "getString(...)");
                    model.sendEmail(subject);
                }
                catch (Exception ex) {
                    final EventHub hub = AppEvents.hub;
                    final String message = this.getString(2131886243);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    // The formatted error text is built but not shown
                    StringFormats.format(new Object[] { ex.getMessage() }, 1, message);
                }
                break;
            }
            case 2131296907: {
                try {
                    final SettingsViewModel model2 = this.getViewModel();
                    final String subject2 = this.getString(2131886530);
                    Intrinsics.checkNotNullExpressionValue(subject2, "getString(...)");
                    model2.sendEmail(subject2);
                }
                catch (Exception ex2) {
                    final EventHub hub2 = AppEvents.hub;
                    final String message2 = this.getString(2131886243);
                    Intrinsics.checkNotNullExpressionValue(message2, "getString(...)");
                    StringFormats.format(new Object[] { ex2.getMessage() }, 1, message2);
                }
                break;
            }
            // Both ids open this app's own store page; with no context nothing happens.
            case 2131296881:
            case 2131296711: {
                try {
                    final SettingsViewModel model3 = this.getViewModel();
                    final Context context = this.getContext();
                    if (context != null) {
                        final String packageName = context.getPackageName();
                        if (packageName != null) {
                            model3.launcher.openPackagePage(packageName);
                        }
                    }
                }
                catch (Exception ex3) {
                    final EventHub hub3 = AppEvents.hub;
                    final String message3 = this.getString(2131886243);
                    Intrinsics.checkNotNullExpressionValue(message3, "getString(...)");
                    StringFormats.format(new Object[] { ex3.getMessage() }, 1, message3);
                }
                break;
            }
            case 2131296402: {
                // Change logs load on IO in the view model scope, so the work outlives view
                // recreation.
                CoroutineBuilders.launch(V_2.getViewModelScope(this.getViewModel()), Dispatchers.IO, 0, new ChangeLogsBlock(this.getViewModel(), null), 2);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onAttach(Activity parent) {
        boolean sameActivity = true;
        this.mCalled = true;
        FragmentContextWrapper wrapper = this.componentManager;
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != parent) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            // The resolved provider is not stored; the flag only makes sure the lookup runs once.
            DispatcherProvider dispatcherProvider = (DispatcherProvider) ((FragmentComponentImpl) (SettingsFragmentInjector) generatedComponent()).singletonComponent.dispatcherProviderInstance.get();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            DispatcherProvider dispatcherProvider = (DispatcherProvider) ((FragmentComponentImpl) (SettingsFragmentInjector) generatedComponent()).singletonComponent.dispatcherProviderInstance.get();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        initializeComponentContext();
        return this.componentManager;
    }

    public final void initializeComponentContext() {
        if (componentManager == null) {
            Context context = super.getContext();
            this.componentManager = new FragmentContextWrapper(context, this);
            this.contextChecked = C_2.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Object generatedComponent() {
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponentManager.generatedComponent();
    }

    public volatile FragmentComponentManager generatedComponentManager;
    public final Object componentLock = new Object();

    public boolean injected = false;
    public boolean contextChecked;
    public FragmentContextWrapper componentManager;
}
