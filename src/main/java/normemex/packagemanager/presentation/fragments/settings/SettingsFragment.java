/*
 * Shows the settings screen as a four-column grid of action items and turns their clicks into
 * email, package-page and changelog actions. SettingsViewModel keeps the adapter across views.
 * Each onViewCreated points the adapter's listener at this fragment and binds it to the new
 * RecyclerView, and onDestroyView detaches both before the view goes. Clicks that start another
 * app run inside try blocks, so a failure becomes a formatted error message instead of a crash.
 * The Hilt context wrapper is built on attach and is used both by getContext and by the layout
 * inflater.
 */
package normemex.packagemanager.presentation.fragments.settings;

import actions.ActionItem;

import androidx.activity.ComponentActivity;

import adapters.ItemAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.di.DialogHelper;
import app.dialogs.DispatchAction;
import app.FragmentComponentImpl;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.ActionBar;

import binding.FragmentSettingsBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dispatcher.DispatcherProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import androidx.fragment.app.Fragment;
import fragment.FragmentMenuProvider;
import androidx.lifecycle.LifecycleOwner;

import launch.ObserverAdapter;
import messages.FormattedErrors;

import dagger.hilt.internal.GeneratedComponentManager;

import java.util.ArrayList;

import kotlin.reflect.KClass;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import kotlin.LazyKt;

import listeners.ItemClickListener;

import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.list.BindingVariable;

import activitytab.ViewModelLazyDelegate;

import dagger.hilt.internal.Preconditions;

import app.changelog.ChangelogDialogLambda;
import setting.SettingsFragmentInjector;

import androidx.lifecycle.ViewModelLazy;
import normemex.packagemanager.R;

/**
 * Acts as the adapter's ItemClickListener only while its view exists, because onDestroyView clears
 * the listener.
 */
public final class SettingsFragment extends Fragment implements ItemClickListener, GeneratedComponentManager {

    public FragmentSettingsBinding binding;

    /**
     * Resolved lazily on the first getViewModel call through the Hilt-aware factory, and kept
     * across recreations of the view.
     */
    public final ViewModelLazy viewModel;

    /**
     * Added to the activity against the view lifecycle owner in onCreateView and removed again in
     * onDestroyView.
     */
    public final FragmentMenuProvider changeLogListener = new FragmentMenuProvider(4, this);

    /**
     * The owner producer is wrapped in a LazyThreadSafetyMode.NONE lazy, which has no locking, so
     * the view model must be resolved from one thread.
     */
    public SettingsFragment() {
        final ViewModelLazyDelegate ownerProducer = new ViewModelLazyDelegate(8, this);
        final Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, ownerProducer);
        final KClass viewModelClass = Reflection.getOrCreateKotlinClass(SettingsViewModel.class);
        final ViewModelLazyDelegate storeProducer = new ViewModelLazyDelegate(13, owner);
        final ViewModelLazyDelegate extrasProducer = new ViewModelLazyDelegate(14, owner);
        this.viewModel = new ViewModelLazy(viewModelClass, storeProducer, this::getDefaultViewModelProviderFactory, extrasProducer);
    }

    /**
     * Wraps the default factory in Hilt's fragment factory, so SettingsViewModel can receive its
     * constructor dependencies.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final SettingsViewModel getViewModel() {
        return (SettingsViewModel)viewModel.getValue();
    }

    /**
     * Uses this.getLayoutInflater(), which carries the Hilt wrapper, instead of the parameter, and
     * returns the binding root. A null binding at any of the three checks throws through
     * Intrinsics.
     */
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        final LayoutInflater inflater = this.getLayoutInflater();
        // Static read kept from the compiled binding access
        final int flags = FragmentSettingsBinding.defaultId;
        if ((this.binding = (FragmentSettingsBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_settings, null, false)) == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Forces the view model to exist before the view is bound.
        getViewModel();
        final ViewDataBinding viewBinding = this.binding;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Data-binding updates follow the view's lifecycle, not the fragment's.
        viewBinding.setLifecycleOwner(this.getViewLifecycleOwner());
        final ComponentActivity activity = this.getActivity();
        if (activity != null) {
            activity.addMenuProvider(changeLogListener, this.getViewLifecycleOwner());
        }
        final FragmentSettingsBinding binding = this.binding;
        if (binding != null) {
            final View view = binding.getRoot();
            Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Sets up the toolbar, adapter and grid only while the fragment has an activity. The cast
     * throws ClassCastException if that activity is not an AppCompatActivity.
     */
    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        final AppCompatActivity activity = (AppCompatActivity)this.getActivity();
        if (activity != null) {
            final FragmentSettingsBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            activity.setSupportActionBar(binding.toolbar);
            final ActionBar bar = activity.getSupportActionBar();
            if (bar != null) {
                bar.setDisplayHomeAsUpEnabled(true);
            }
            if (bar != null) {
                bar.show();
            }
            // The adapter is built once, from the list held by lazyEmailAddress, and kept in the
            // view model, so later views reuse it with the same list. The cast throws
            // ClassCastException unless that lazy holds an ArrayList.
            if (getViewModel().adapter == null) {
                final SettingsViewModel model = this.getViewModel();
                model.adapter = new ItemAdapter(2, (ArrayList)getViewModel().lazyEmailAddress.getValue());
            }
            // The listener is set again for every new view because onDestroyView clears it.
            final ItemAdapter adapter = this.getViewModel().adapter;
            if (adapter != null) {
                adapter.listener = this;
            }
            final RecyclerView recyclerView = binding.recyclerView;
            // Each new RecyclerView gets its own four-column GridLayoutManager, because a layout
            // manager cannot be shared between RecyclerViews.
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
            binding.recyclerView.setAdapter(getViewModel().adapter);
        }
        // Observed with the view lifecycle owner, so the observer is removed together with the
        // view.
        final LiveData events = DialogHelper.insets;
        final LifecycleOwner owner = this.getViewLifecycleOwner();
        events.observe(owner, new ObserverAdapter(8, new DispatchAction(10, this)));
    }

    @Override
    public final void onDestroyView() {
        // The adapter outlives the view in the view model: it lets go of this view's list and of
        // this fragment until the next view takes it.
        if (binding != null) {
            // Runs before super.onDestroyView, while binding still refers to the view being torn
            // down. A null binding, as when onCreateView never ran, is skipped.
            binding.recyclerView.setAdapter(null);
        }
        if (getViewModel().adapter != null) {
            getViewModel().adapter.listener = null;
        }
        super.onDestroyView();
        final ComponentActivity activity = this.getActivity();
        if (activity != null) {
            activity.removeMenuProvider(changeLogListener);
        }
    }

    /**
     * Ignores values that are not ActionItem and ids with no case. Each case that starts another
     * app catches its own exceptions.
     */
    @Override
    public final void onItemClick(final View view, final BindingVariable value) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(value, "value");
        if (!(value instanceof ActionItem)) {
            return;
        }
        switch (((ActionItem)value).source.getId()) {
            // Feedback and bug report differ only in the subject string passed to sendEmail. Any
            // exception from building or starting the email chooser is caught and shown through
            // FormattedErrors.
            case R.id.settings_feedback: {
                try {
                    final SettingsViewModel model = this.getViewModel();
                    final String subject = this.getString(R.string.feedback_mail_subject);
                    Intrinsics.checkNotNullExpressionValue(subject, "getString(...)");
                    model.sendEmail(subject);
                }
                catch (Exception ex) {
                    final String message = this.getString(R.string.error_generic);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    // The formatted error text is shown as a short message
                    FormattedErrors.show(new Object[] { ex.getMessage() }, 1, message);
                }
                break;
            }
            case R.id.settings_report: {
                try {
                    final SettingsViewModel model = this.getViewModel();
                    final String subject = this.getString(R.string.bug_report_mail_subject);
                    Intrinsics.checkNotNullExpressionValue(subject, "getString(...)");
                    model.sendEmail(subject);
                }
                catch (Exception ex) {
                    final String message = this.getString(R.string.error_generic);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    FormattedErrors.show(new Object[] { ex.getMessage() }, 1, message);
                }
                break;
            }
            // Rate and update share one branch that opens the package page for this app's own
            // package name. With no context or no package name, the click does nothing.
            case R.id.settings_rate:
            case R.id.settings_update: {
                try {
                    final SettingsViewModel model = this.getViewModel();
                    final Context context = this.getContext();
                    if (context != null) {
                        final String packageName = context.getPackageName();
                        if (packageName != null) {
                            model.launcher.openPackagePage(packageName);
                        }
                    }
                }
                catch (Exception ex) {
                    final String message = this.getString(R.string.error_generic);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    FormattedErrors.show(new Object[] { ex.getMessage() }, 1, message);
                }
                break;
            }
            case R.id.settings_changelog: {
                // The changelog work runs on the IO dispatcher in the view model's scope, so it is
                // not cancelled when the view is destroyed.
                BuildersKt.launch(ViewModelKt.getViewModelScope(this.getViewModel()), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ChangelogDialogLambda(this.getViewModel(), null));
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Throws IllegalStateException through Preconditions when the fragment is attached again to an
     * activity other than the one the existing wrapper belongs to. It then builds the wrapper and
     * does the one-time component lookup.
     */
    @Override
    public void onAttach(Activity parent) {
        boolean sameActivity = true;
        super.onAttach(parent);
        FragmentContextWrapper wrapper = this.componentContext;
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != parent) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            DispatcherProvider dispatcherProvider = (DispatcherProvider) ((FragmentComponentImpl) (SettingsFragmentInjector) generatedComponent()).singletonComponent.dispatcherProviderProvider.get();
        }
    }

    /**
     * The base onAttach(Context) calls onAttach(Activity) when the host is an activity, so both
     * overloads run. The injected flag is set before the lookup, so the lookup happens at most
     * once per instance.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            DispatcherProvider dispatcherProvider = (DispatcherProvider) ((FragmentComponentImpl) (SettingsFragmentInjector) generatedComponent()).singletonComponent.dispatcherProviderProvider.get();
        }
    }

    /**
     * Clones the inflater with a Hilt context wrapper, so views inflated for this fragment can
     * reach its component.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Returns null when there is no base context and contextChecked is false. Otherwise it returns
     * the Hilt wrapper, built once and kept for later calls.
     */
    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    /**
     * Builds the wrapper only on the first call. contextChecked records Hilt's get-context fix
     * flag from the base context at that moment.
     */
    public final void initializeComponentContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            this.componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking on componentLock, with the volatile field, creates exactly one
     * FragmentComponentManager per fragment even when called from several threads.
     */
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
    public FragmentContextWrapper componentContext;
}
