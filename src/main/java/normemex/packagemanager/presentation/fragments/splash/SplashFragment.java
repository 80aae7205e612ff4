/*
 * Shows an empty screen while SplashViewModel reads the agreement flag, then passes each
 * BufferValue it posts to DispatchAction to navigate. Hilt wiring is kept in the class itself:
 * onAttach wraps the context and triggers injection once, the inflater is cloned over the same
 * kind of wrapper, and the view-model factory is Hilt's, so SplashViewModel can be built with its
 * GetUserAgreement argument.
 */
package normemex.packagemanager.presentation.fragments.splash;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import app.dialogs.DispatchAction;
import launch.ObserverAdapter;
import app.splash.SplashEntryPoint;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.internal.Reflection;

/**
 * The start destination: reads whether the user agreement was accepted and moves on to the app or to
 * the agreement (DispatchAction kind 11). A Hilt fragment, with Hilt's generated base written out as the
 * other fragments of the app have it.
 */
public final class SplashFragment extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    /**
     * Volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    /**
     * Created on the first getValue, in onViewCreated, through the fragment's store and the Hilt
     * factory below.
     */
    public final ViewModelLazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SplashViewModel.class),
            this::getViewModelStore, this::getDefaultViewModelProviderFactory, this::getDefaultViewModelCreationExtras);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach can run again after a detach; the wrapper is built only once and reused.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        if (!injected) {
            injected = true;
            ((SplashEntryPoint) generatedComponent()).getClass();
        }
    }

    @Override
    public Context getContext() {
        // Null while detached; otherwise the wrapper built in onAttach rather than the host's own
        // context.
        return super.getContext() == null ? null : contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated for this fragment get a context wrapped for it by Hilt.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        SplashViewModel model = (SplashViewModel) viewModel.getValue();
        // Observing with the view lifecycle stops delivery once the view is destroyed, so
        // navigation is not attempted for a view that is gone.
        model.getAgreementState().observe(getViewLifecycleOwner(), new ObserverAdapter(1, new DispatchAction(11, this)));
    }

    @Override
    public Object generatedComponent() {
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
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
