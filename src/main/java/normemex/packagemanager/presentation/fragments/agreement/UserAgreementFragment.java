/*
 * A Hilt-enabled fragment that shows the user agreement in a Compose view inside a data-binding
 * layout. The constructor sets up a ViewModelLazy whose factory is Hilt's fragment factory.
 * onAttach builds the Hilt context wrapper and fetches the entry point once. onCreateView inflates
 * the host layout through that wrapped inflater and sets the Compose content. onViewCreated
 * observes the accepted and error LiveData with the view lifecycle and launches the agreement
 * loader on IO. generatedComponent creates its component manager lazily under a double-checked
 * lock.
 */
package normemex.packagemanager.presentation.fragments.agreement;

import launch.ObserverAdapter;

import activitytab.ViewModelLazyDelegate;

import app.agreement.UserAgreementEntryPoint;
import app.agreement.AgreementContent;
import app.agreement.UserAgreementObserver;
import app.agreement.UserAgreementLoader;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.ui.binding.ComposeHostBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import normemex.packagemanager.R;

public final class UserAgreementFragment extends Fragment implements GeneratedComponentManager {
    /**
     * The Hilt-wrapped context. getContext returns it, and it is built once by
     * initializeComponentContext.
     */
    public Context contextWrapper;
    /**
     * When Hilt's getContext fix is disabled, getContext keeps returning the wrapper even after
     * super.getContext has become null.
     */
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManager;
    public ComposeHostBinding binding;
    public final Object componentManagerLock = new Object();
    /**
     * Guards both onAttach overloads, so the entry point is fetched only once even when both
     * overloads run for the same attach.
     */
    public boolean injected = false;
    public final ViewModelLazy viewModel;

    public UserAgreementFragment() {
        // The owner is resolved lazily with no locking. The store and extras producers read that
        // owner, and the factory comes from this fragment's overridden
        // getDefaultViewModelProviderFactory.
        ViewModelLazyDelegate ownerProducer = new ViewModelLazyDelegate(8, this);
        Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, ownerProducer);
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(UserAgreementViewModel.class);
        ViewModelLazyDelegate storeProducer = new ViewModelLazyDelegate(2, owner);
        ViewModelLazyDelegate extrasProducer = new ViewModelLazyDelegate(3, owner);
        kotlin.jvm.functions.Function0<ViewModelProvider.Factory> factoryProducer = this::getDefaultViewModelProviderFactory;
        this.viewModel = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Context contextWrapper = this.contextWrapper;
        // On the first attach the wrapper is null and the check passes. A later attach to a
        // different activity fails here, which rules out retained fragments.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((UserAgreementEntryPoint) generatedComponent()).getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((UserAgreementEntryPoint) generatedComponent()).getClass();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        LayoutInflater wrappedInflater = getLayoutInflater();
        int i = ComposeHostBinding.defaultId;
        // getLayoutInflater goes through onGetLayoutInflater, so the inflater carries the Hilt
        // wrapper. The layout is inflated with no parent and is not attached.
        ComposeHostBinding composeHostBinding = DataBindingUtil.inflate(wrappedInflater, R.layout.fragment_compose_host, null, false);
        this.binding = composeHostBinding;
        if (composeHostBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // This strategy disposes the composition when the view tree's lifecycle is destroyed. The
        // composition therefore follows the view and not the fragment, which can outlive its view.
        ViewCompositionStrategy strategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE;
        ComposeView composeView = composeHostBinding.composeView;
        composeView.setViewCompositionStrategy(strategy);
        AgreementContent content = new AgreementContent(this, 1);
        composeView.setContent((kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(-624652831, true, content));
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        UserAgreementViewModel userAgreementViewModel = (UserAgreementViewModel) this.viewModel.getValue();
        ComposeHostBinding layoutBinding = this.binding;
        if (layoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Binding to the view lifecycle stops layout updates once the view is destroyed, even
        // while the fragment stays alive.
        layoutBinding.setLifecycleOwner(getViewLifecycleOwner());
        View view = layoutBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
        return view;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a Hilt context wrapper so that views it inflates can be
        // injected.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        ViewModelLazy viewModel = this.viewModel;
        UserAgreementViewModel userAgreementViewModel = (UserAgreementViewModel) viewModel.getValue();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Observing with the view lifecycle owner removes the observers when the view is
        // destroyed, so recreating the view does not stack duplicate observers.
        userAgreementViewModel.accepted.observe(viewLifecycleOwner, new ObserverAdapter(1, new UserAgreementObserver(this, 0)));
        userAgreementViewModel.error.observe(viewLifecycleOwner, new ObserverAdapter(1, new UserAgreementObserver(this, 1)));
        // The loader runs each time a view is created. It lives in viewModelScope, so it outlives
        // the view but ends when the ViewModel is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(userAgreementViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UserAgreementLoader(userAgreementViewModel, null));
    }

    // Creates the Hilt context wrapper once the base context is available.
    public final void initializeComponentContext() {
        // Only the first call builds the wrapper. The fix flag is also read once, at that same
        // moment.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked on the volatile field, so at most one FragmentComponentManager is created
        // even with concurrent callers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with Hilt's, so the ViewModelLazy set up in the constructor
        // can create a ViewModel whose constructor takes dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // After detach super.getContext is null. With the fix enabled this returns null; with it
        // disabled the previously built wrapper is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }
}
