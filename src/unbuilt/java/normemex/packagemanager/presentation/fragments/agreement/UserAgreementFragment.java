package normemex.packagemanager.presentation.fragments.agreement;

import app.di.internal.FragmentOwnerLambda;

import app.launch.ObserverAdapter;

import app.tasks.SwitchTask;

import app.lifecycle.LazyViewModel;

import app.util.BitmaskState;
import app.util.ClassLookup;
import app.util.ClassHandle;

import app.ui.ViewLifecycleOwner;
import app.ui.BaseFragment;

import app.agreement.UserAgreementEntryPoint;
import app.agreement.AgreementContent;
import app.agreement.UserAgreementObserver;
import app.agreement.UserAgreementLoader;

import app.activity.OwnerLazyLambda;

import app.coroutines.CoroutineLauncher;
import app.coroutines.AppDispatchers;

import app.util.Lazies;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.V_2;
import androidx.lifecycle.c0_2;

import com.google.android.gms.internal.play_billing.C_2;

import app.di.internal.FragmentComponentManager;
import app.di.internal.FragmentContextWrapper;

import app.di.internal.GeneratedComponentManager;
import app.di.internal.Preconditions;

import app.ui.binding.ComposeHostBinding;

import app.compose.CompositionStrategy;
import app.compose.ComposableContent;

import app.util.LazyRef;
import app.util.LazyMode;
import app.util.LogUtils;

import app.binding.BindingInflater;
import app.binding.LayoutBinding;

import normemex.packagemanager.R;

/**
 * Hilt-style fragment that shows the user agreement in Compose and observes the agreement view
 * model.
 */
public final class UserAgreementFragment extends BaseFragment implements GeneratedComponentManager {
    public FragmentContextWrapper contextWrapper;
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManager;
    public ComposeHostBinding binding;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public final LazyViewModel viewModel;

    /**
     * The view model is created lazily through the owner producer. It is not resolved until first
     * getValue, which happens after the fragment is attached.
     */
    public UserAgreementFragment() {
        SwitchTask ownerProducer = new SwitchTask(16, this);
        LazyRef owner = Lazies.lazyWithMode(LazyMode.NONE, new SwitchTask(17, ownerProducer));
        ClassHandle viewModelClass = ClassLookup.classOf(UserAgreementViewModel.class);
        OwnerLazyLambda storeProducer = new OwnerLazyLambda(2, owner);
        OwnerLazyLambda extrasProducer = new OwnerLazyLambda(3, owner);
        FragmentOwnerLambda factoryProducer = new FragmentOwnerLambda(this, 5, owner);
        this.viewModel = new LazyViewModel(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @Override
    public final void onAttachToActivity(Activity activity) {
        called = true;
        FragmentContextWrapper contextWrapper = this.contextWrapper;
        // A retained fragment re-attached to a new activity would keep the old wrapper. This check
        // fails fast instead.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // The injected flag makes injection happen once even though both attach paths call it.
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
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        BitmaskState.checkNotNullParameter(layoutInflater, "inflater");
        LayoutInflater layoutInflater2 = getLayoutInflater();
        int i = ComposeHostBinding.initMarker;
        ComposeHostBinding composeHostBinding = (ComposeHostBinding) BindingInflater.inflate(layoutInflater2, R.layout.fragment_compose_host);
        this.binding = composeHostBinding;
        if (composeHostBinding == null) {
            BitmaskState.throwUninitialized("binding");
            throw null;
        }
        CompositionStrategy strategy = CompositionStrategy.DISPOSE_ON_DESTROY;
        ComposeView composeView = composeHostBinding.composeView;
        // The composition is disposed with the view's lifecycle, not the fragment's, so it does
        // not outlive a destroyed view.
        composeView.setViewCompositionStrategy(strategy);
        AgreementContent content = new AgreementContent(this, 1);
        composeView.setContent(new ComposableContent(-624652831, content, true));
        if (this.binding == null) {
            BitmaskState.throwUninitialized("binding");
            throw null;
        }
        UserAgreementViewModel userAgreementViewModel = (UserAgreementViewModel) this.viewModel.getValue();
        LayoutBinding layoutBinding = this.binding;
        if (layoutBinding == null) {
            BitmaskState.throwUninitialized("binding");
            throw null;
        }
        // Setting the binding's lifecycle owner to the view owner stops LiveData updates after the
        // view is destroyed.
        layoutBinding.setLifecycleOwner(getViewLifecycleOwner());
        LayoutBinding layoutBinding2 = this.binding;
        if (layoutBinding2 == null) {
            BitmaskState.throwUninitialized("binding");
            throw null;
        }
        View view = layoutBinding2.root;
        BitmaskState.checkNotNullExpressionValue(view, "getRoot(...)");
        return view;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with the component context wrapper, so views inflated here
        // resolve the same context.
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onViewCreated(View view) {
        BitmaskState.checkNotNullParameter(view, "view");
        LazyViewModel viewModel = this.viewModel;
        UserAgreementViewModel userAgreementViewModel = (UserAgreementViewModel) viewModel.getValue();
        ViewLifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Observers are bound to the view lifecycle owner. A recreated view re-registers them
        // without duplicates from the old view.
        userAgreementViewModel.accepted.e(viewLifecycleOwner, new ObserverAdapter(1, new UserAgreementObserver(this, 0)));
        UserAgreementViewModel userAgreementViewModel2 = (UserAgreementViewModel) viewModel.getValue();
        ViewLifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
        userAgreementViewModel2.error.e(viewLifecycleOwner2, new ObserverAdapter(1, new UserAgreementObserver(this, 1)));
        UserAgreementViewModel userAgreementViewModel3 = (UserAgreementViewModel) viewModel.getValue();
        // The content load is launched on the ViewModel scope, so it survives configuration
        // changes. It runs again on every onViewCreated.
        CoroutineLauncher.launch(V_2.j(userAgreementViewModel3), AppDispatchers.background, 0, new UserAgreementLoader(userAgreementViewModel3, null), 2);
    }

    // Creates the Hilt context wrapper once the base context is available.
    public final void initializeComponentContext() {
        // Built only once. Later calls keep the first wrapper even if the base context changes.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = new FragmentContextWrapper(context, this);
            disableGetContextFix = C_2.p(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation of the component manager. The field is volatile for the unlocked
        // read.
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
    public final c0_2 getDefaultViewModelProviderFactory() {
        return LogUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // While detached this returns null, unless the flag read at wrapper creation asks to keep
        // returning the wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }
}
