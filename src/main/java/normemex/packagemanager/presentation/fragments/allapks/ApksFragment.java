/*
 * Shows package files in a RecyclerView whose adapter is kept in ApksViewModel, and wires up Hilt
 * injection, search, per-item option sheets, batch selection and a storage-access check around it.
 * Hilt setup runs from onAttach and getContext: a FragmentContextWrapper is built once, then
 * repositories and the dispatcher provider are read from the generated component. onCreateView
 * inflates the binding, and onViewCreated attaches the toolbar, adapter and search listeners,
 * launches five collectors and observes shared DialogHelper LiveData. The adapter callbacks
 * bindView and refreshView lead into toggleItemSelection, which keeps each item's
 * ObservableBoolean and the view model's selectedItems in step. Delete, share, details and
 * open-app choices end in DialogHelper dialogs, IO coroutines, navigation or the view model's
 * launcher.
 */
package normemex.packagemanager.presentation.fragments.allapks;

import actionmode.ActionModeController;
import actionmode.ActionModeListener;

import adapters.ApksPackageFileAdapter;

import apks.coroutines.ApksDialogAction;
import apks.coroutines.ApksDismissAction;
import apks.coroutines.ApksFragmentAction;
import apks.ApksFragmentCallback;
import apks.ApksFragmentInjector;
import apks.coroutines.ApksShareItemCoroutine;
import apks.coroutines.ApksPackageAction;
import apks.coroutines.ApksShareSelectedCoroutine;
import apks.coroutines.ApksSetupCoroutine;
import apks.coroutines.ApksStringLoader;
import apks.coroutines.FilePackageListItem;
import apks.coroutines.StartCollectingLoadingContinuation;
import apks.coroutines.StartCollectingQueryContinuation;
import apks.coroutines.StartCollectingSortContinuation;

import app.di.DialogHelper;
import app.FragmentComponentImpl;
import app.di.ComponentImpl;
import app.dialogs.DispatchAction;

import fragment.ApksBackCallback;
import fragment.ApksMenuProvider;
import databinding.FragmentApksBinding;

import decoration.DividerItemDecoration;

import dispatcher.DispatcherProvider;

import handlers.SearchOpenClickListener;

import app.view.DecorationBinder;


import app.menu.MenuBottomSheet;
import app.menu.MenuItemListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.menu.state.MenuItemState;

import app.list.BindingVariable;

import permissions.PermissionManager;

import activitytab.ViewModelLazyDelegate;

import app.bridedex.ApkRepository;
import app.bridedex.PackageRepository;

import search.QueryTextHandler;

import ads.injection.AdInjectionController;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ActionMode;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.collections.CollectionsKt;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import normemex.packagemanager.presentation.dialogs.models.MenuItemModel;
import normemex.packagemanager.R;

/**
 * Lists package files with a search bar, a per-item options sheet and a multi-select action mode.
 * Selection state lives in the view model (selectionMode, selectedItems), so it outlives the view
 * and is restored in onViewCreated.
 */
public final class ApksFragment extends Fragment implements DecorationBinder, ActionModeListener, MenuItemListener, GeneratedComponentManager<Object> {
    /**
     * Filled from the singleton component's apkRepositoryProvider in injectFragment, and stays
     * null until the fragment has been attached.
     */
    public ApkRepository dispatchQueue;
    public PackageRepository packageRepository;
    /**
     * Set in onCreateView. Every later read checks it for null and throws an
     * uninitialized-property exception rather than a plain NullPointerException.
     */
    public FragmentApksBinding binding;
    /**
     * Rebuilt in every onViewCreated, so it belongs to the current view. The selection itself is
     * kept in the view model, not here.
     */
    public ActionModeController actionMode;
    /**
     * The options sheet last opened by bindView. It is kept so that opening another sheet or
     * choosing an entry dismisses it first, and it stays set after dismissal.
     */
    public MenuBottomSheet optionsDialog;
    public BottomSheetDialog menuCallback;
    public MenuItem menuItem;
    /**
     * Built once by injectIfNeeded from the host context and returned by getContext. bindView
     * casts the context back to this type.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Captured together with componentContext. When true, getContext keeps returning the wrapper
     * even after super.getContext() has become null.
     */
    public boolean contextAvailable;
    /**
     * Volatile so that the unlocked first read in generatedComponent sees a fully published
     * manager created by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public DispatcherProvider dispatcherProvider;
    public final Object componentLock = new Object();
    /**
     * Guards injectFragment so the providers are read once per fragment instance, although both
     * onAttach overloads call it.
     */
    public boolean injected = false;
    /**
     * Resolved on the first getValue. storeProducer and extrasProducer both go through the same
     * lazily created owner, and the factory comes from getDefaultViewModelProviderFactory, so
     * Hilt's factory builds the view model.
     */
    private final ViewModelLazy viewModel;
    public final ApksBackCallback backPressedCallback;
    public final ApksFragmentAction storagePermissionCallback;
    /**
     * Registered in the constructor because activity result registration has to happen before the
     * fragment reaches the CREATED state. It requests several runtime permissions and hands the
     * result to ApksFragmentCallback.
     */
    public final ActivityResultLauncher settingsLauncher;
    public final ApksMenuProvider menuProvider;

    public ApksFragment() {
        ViewModelLazyDelegate ownerProducer = new ViewModelLazyDelegate(8, this);
        // NONE mode skips locking, so this delegate must only be read from one thread, which holds
        // for the main-thread lifecycle calls that use it.
        Lazy viewModelDelegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, ownerProducer);
        kotlin.reflect.KClass viewModelClass = Reflection.getOrCreateKotlinClass(ApksViewModel.class);
        ViewModelLazyDelegate storeProducer = new ViewModelLazyDelegate(4, viewModelDelegate);
        ViewModelLazyDelegate extrasProducer = new ViewModelLazyDelegate(5, viewModelDelegate);
        // A method reference, so the factory is fetched only when the view model is first created,
        // after Hilt has had a chance to attach.
        kotlin.jvm.functions.Function0<ViewModelProvider.Factory> factoryProducer = this::getDefaultViewModelProviderFactory;
        viewModel = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
        backPressedCallback = new ApksBackCallback(1, this);
        storagePermissionCallback = new ApksFragmentAction(this, 0);
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ApksFragmentCallback(this));
        menuProvider = new ApksMenuProvider(1, this);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper existingContextWrapper = this.componentContext;
        // The check fails only when a wrapper already exists and was built for a different
        // activity, that is, when the same fragment instance is attached to a second host.
        Preconditions.checkState(existingContextWrapper == null || FragmentComponentManager.findActivity(existingContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Both calls run at most once: the wrapper is built only while componentContext is null,
        // and injection only while injected is false. Reaching here again from onAttach repeats nothing.
        injectIfNeeded();
        injectFragment();
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // If the wrapper and injection are already done, for example through the Activity
        // overload, these calls find componentContext set and injected true and return at once.
        injectIfNeeded();
        injectFragment();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
            if (dispatcher != null) {
                // Registered with the fragment itself as owner, so the callback is enabled only
                // while the fragment is at least started, and it is removed when the fragment is
                // destroyed rather than when its view is.
                dispatcher.addCallback(this, backPressedCallback);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Uses getLayoutInflater() instead of the parameter so that inflation goes through
        // onGetLayoutInflater and its wrapped context. The parent is null and nothing is attached,
        // and the container attaches the returned root later.
        LayoutInflater layoutInflater = getLayoutInflater();
        if ((binding = (FragmentApksBinding) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_apks, null, false)) == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Reading the view model here forces its creation before the binding and menu are wired
        // up. The returned value is not kept.
        getViewModel();
        ViewDataBinding dataBinding = binding;
        if (dataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The binding, and the menuProvider below, use getViewLifecycleOwner() as their owner, the same owner passed
        // to the event observers in onViewCreated.
        dataBinding.setLifecycleOwner(getViewLifecycleOwner());
        FragmentActivity activity = getActivity();
        // If the fragment has no activity at this point, the toolbar menu provider is not added
        // for this view.
        if (activity != null) {
            LifecycleOwner owner = getViewLifecycleOwner();
            activity.addMenuProvider(menuProvider, owner);
        }
        ViewDataBinding rootBinding = binding;
        if (rootBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View root = rootBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.removeMenuProvider(menuProvider);
        }
        ApksViewModel model = getViewModel();
        // The view model outlives the view, so work tied to this view is dropped here:
        // pendingAction is cleared and the file scanner, if one was started, is stopped. A new
        // view starts without either.
        model.pendingAction = null;
        AdInjectionController task = model.fileScanner;
        if (task != null) {
            task.stop();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflation goes through a clone bound to a FragmentContextWrapper wrapper for this fragment. Views inflated
        // from it see the same wrapper type that getContext() returns.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onResume() {
        // Starts as granted; only the two checks below can turn it false.
        boolean hasStoragePermission = true;
        super.onResume();
        ApksViewModel model = getViewModel();
        int sdkVersion = Build.VERSION.SDK_INT;
        PermissionManager permissionManager = model.permissions;
        // From API 30 the check is all-files access through
        // Environment.isExternalStorageManager(). Below that, WRITE_EXTERNAL_STORAGE is checked,
        // and any result other than 0 (PERMISSION_GRANTED) counts as missing. Example: on API 29
        // with the permission denied, checkSelfPermission returns -1, the flag becomes false and
        // the dialog is shown.
        if (sdkVersion >= 30) {
            // getClass() works as a null check here: a missing permissions object throws before
            // either branch reads storage state.
            permissionManager.getClass();
            hasStoragePermission = Environment.isExternalStorageManager();
        } else if (permissionManager.context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            hasStoragePermission = false;
        }
        if (!hasStoragePermission) {
            // Runs on every resume while access is missing, so returning without granting it shows
            // the dialog again.
            showStoragePermissionDialog(new ApksFragmentAction(this, 1));
        } else {
            // Reached only when storage access is held, so sortJob is read only after the check
            // passes.
            Job value = (Job) getViewModel().sortJob.getValue();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        actionMode = new ActionModeController(this);
        // The cast throws if the host is not an AppCompatActivity. A null activity skips all
        // toolbar, list and search setup, but the collectors below are still launched.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            FragmentApksBinding toolbarBinding = binding;
            if (toolbarBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            activity.setSupportActionBar(toolbarBinding.toolbar);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            ActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.show();
            }
            // The adapter lives in the view model so that its items survive view recreation; only
            // the first view creates it.
            if (getViewModel().adapter == null) {
                getViewModel().adapter = new ApksPackageFileAdapter(3, null);
            }
            ApksPackageFileAdapter adapter = getViewModel().adapter;
            if (adapter != null) {
                // The listener is reassigned on every view creation so that adapter callbacks
                // reach this fragment's current view and not an earlier one.
                adapter.listener = this;
            }
            FragmentApksBinding listBinding = binding;
            if (listBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            RecyclerView recyclerView = listBinding.recyclerView;
            Drawable drawable = AppCompatResources.getDrawable(recyclerView.getContext(), R.drawable.list_divider);
            if (drawable != null) {
                // The insets come from dimension resources truncated to whole pixels. If the
                // divider drawable cannot be loaded, the list is shown without dividers.
                recyclerView.addItemDecoration(new DividerItemDecoration(drawable, (int) recyclerView.getContext().getResources().getDimension(R.dimen.apks_divider_inset_start),
                        (int) recyclerView.getContext().getResources().getDimension(R.dimen.divider_inset_end)));
            }
            FragmentApksBinding adapterBinding = binding;
            if (adapterBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ApksPackageFileAdapter listAdapter = getViewModel().adapter;
            adapterBinding.recyclerView.setAdapter(listAdapter);
            FragmentApksBinding searchClickBinding = binding;
            if (searchClickBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SearchView) searchClickBinding.searchBar.searchView).setOnSearchClickListener(new SearchOpenClickListener(1, this));
            FragmentApksBinding searchCloseBinding = binding;
            if (searchCloseBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SearchView) searchCloseBinding.searchBar.searchView).setOnCloseListener(new ApksFragmentCallback(this));
            FragmentApksBinding queryBinding = binding;
            if (queryBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SearchView) queryBinding.searchBar.searchView).setOnQueryTextListener(new QueryTextHandler(10, this));
            // Restore the action mode when the fragment is recreated during a selection
            if (getViewModel().selectionMode) {
                ActionModeController controller = actionMode;
                if (controller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("actionMode");
                    throw null;
                }
                AppCompatActivity currentActivity = (AppCompatActivity) getActivity();
                if (currentActivity != null) {
                    // The controller is started before updateActionModeTitle because the title and
                    // menu are written into the controller's mode, which is null until it is
                    // started.
                    controller.start(currentActivity);
                    updateActionModeTitle();
                }
            }
        }
        // These five coroutines run in the fragment's own lifecycle scope, so they are cancelled
        // when the fragment is destroyed, not when its view is.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartCollectingQueryContinuation(this, null));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartCollectingSortContinuation(this, null));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartCollectingLoadingContinuation(this, null));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApksStringLoader(this, null));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApksSetupCoroutine(this, null));
        // The view model's statusJob applies each search query and sort order to the list.
        getViewModel().statusJob.getValue();
        MutableLiveData<Boolean> refreshEvent = DialogHelper.refreshEvent;
        LifecycleOwner owner = getViewLifecycleOwner();
        ApksDialogAction refreshAction = new ApksDialogAction(this, 1);
        // Observed with the view's lifecycle owner, so the observer is removed when the view is
        // destroyed. A value the static LiveData already holds is delivered to each new observer
        // once the view is started.
        refreshEvent.observe(owner, refreshAction::invoke);
        MutableLiveData<androidx.core.graphics.Insets> insets = DialogHelper.insets;
        LifecycleOwner reloadOwner = getViewLifecycleOwner();
        ApksDialogAction reloadAction = new ApksDialogAction(this, 2);
        // Insets updates go to a second ApksDialogAction instance under the same view-owner rules.
        insets.observe(reloadOwner, reloadAction::invoke);
    }

    public final void showDeleteDialog(ArrayList list) {
        // The count is inserted as a string: with three selected files, "3" is formatted into
        // delete_confirm_count. Arrays.copyOf only copies the one-element argument array.
        String message = getString(R.string.delete_confirm_count);
        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
        // The list passed on is the caller's own list. From the action mode it is the view model's
        // selectedItems itself, not a snapshot.
        DialogHelper.showDialog(R.string.delete_title, 0, String.format(message, Arrays.copyOf(new Object[]{String.valueOf(list.size())}, 1)),
                R.string.delete, new ApksPackageAction(this, 0, list), R.string.cancel, new ApksDismissAction(0), true, null, null, 1666);
    }

    public final ApksViewModel getViewModel() {
        // ViewModelLazy creates the view model on the first call and returns the same instance
        // afterwards, for as long as its store keeps it.
        return (ApksViewModel) viewModel.getValue();
    }

    @Override
    public final void onActionModeStarted() {
        // Keeping the flag in the view model lets onViewCreated restart the action mode after the
        // view is recreated.
        getViewModel().selectionMode = true;
    }

    public final void injectIfNeeded() {
        if (componentContext == null) {
            // contextAvailable reflects super.getContext() only at the moment the wrapper is first built.
            Context context = super.getContext();
            // The wrapper is built from the host context through FragmentComponentManager, and
            // nothing in this class rebuilds it later.
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            contextAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer null check avoids the lock on later calls, and the
        // inner one makes sure only one manager is created when two threads race.
        if (componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    // Pulls the fragment's dependencies from the generated component once
    public final void injectFragment() {
        if (!injected) {
            // Set before the lookups, so a throw from a provider still leaves the fragment marked
            // as injected, and later calls do not retry.
            injected = true;
            // The generated component is cast through the injector interface to the fragment
            // component, whose singleton component exposes the providers.
            ComponentImpl component = ((FragmentComponentImpl) (ApksFragmentInjector) generatedComponent()).singletonComponent;
            dispatcherProvider = (DispatcherProvider) component.dispatcherProviderProvider.get();
            dispatchQueue = (ApkRepository) component.apkRepositoryProvider.get();
            packageRepository = (PackageRepository) component.packageRepositoryProvider.get();
        }
    }

    @Override
    public final void onActionModeFinished() {
        // Flags are reset before clear() because the loop needs the list to still hold the items.
        // Afterwards no row shows as selected.
        for (FilePackageListItem selectedItem : (ArrayList<FilePackageListItem>) getViewModel().selectedItems) {
            selectedItem.extra.set(false);
        }
        getViewModel().selectedItems.clear();
        getViewModel().selectionMode = false;
    }

    public final void showStoragePermissionDialog(kotlin.jvm.functions.Function0 action) {
        // The grant button runs the given action wrapped in DispatchAction, and the no button goes
        // to ApksDialogAction for this fragment. onResume passes a new ApksFragmentAction each
        // time.
        DialogHelper.showDialog(R.string.usage_access_title, R.string.storage_access_message, null, R.string.grant, new DispatchAction(6, action), R.string.no,
                new ApksDialogAction(this, 0), false, null, R.drawable.ic_storage, 772);
    }

    @Override
    public final void refreshView(View view, BindingVariable value) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(value, "value");
        if (!(value instanceof FilePackageListItem)) {
            return;
        }
        // Outside selection mode the action mode is started first and then the item is toggled. If
        // the activity is gone, nothing starts and the item is left unchanged. Example: with
        // nothing selected, one call starts the mode and selects the item, giving the title "1".
        if (!getViewModel().selectionMode) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            ActionModeController controller = actionMode;
            if (controller == null) {
                Intrinsics.throwUninitializedPropertyAccessException("actionMode");
                throw null;
            }
            AppCompatActivity currentActivity = (AppCompatActivity) getActivity();
            if (currentActivity == null) {
                return;
            }
            controller.start(currentActivity);
        }
        toggleItemSelection((FilePackageListItem) value);
    }

    public final void clearSearch() {
        // An empty query resets the filter before the search view is collapsed.
        getViewModel().setSearchQuery("");
        FragmentApksBinding searchBinding = binding;
        if (searchBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((SearchView) searchBinding.searchBar.searchView).onActionViewCollapsed();
        ApksViewModel model = getViewModel();
        Boolean reset = Boolean.TRUE;
        kotlinx.coroutines.flow.MutableStateFlow searchReset = model.selectAll;
        searchReset.getClass();
        // MutableStateFlow emits only when its value changes, so if selectAll already holds TRUE
        // its collectors see no new emission.
        searchReset.setValue(reset);
        ActionModeController controller = actionMode;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("actionMode");
            throw null;
        }
        // Finishing the action mode ends any selection along with the search.
        controller.finish();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory in Hilt's fragment factory; the constructor's factoryProducer
        // refers to this method.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void updateActionModeTitle() {
        ActionModeController controller = actionMode;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("actionMode");
            throw null;
        }
        // The title is the number of selected items: two selected items give "2".
        String title = String.valueOf(getViewModel().selectedItems.size());
        Intrinsics.checkNotNullParameter(title, "title");
        ActionMode mode = (ActionMode) controller.mode;
        // Without an active mode the title is not set and the menu is not refreshed, but menuRes
        // below is still updated.
        if (mode != null) {
            mode.setTitle(title);
        }
        ApksPackageFileAdapter adapter = getViewModel().adapter;
        if (adapter != null) {
            List items = adapter.getItems();
            if (items != null) {
                // Switch the menu depending on whether every item is selected
                if (items.size() == getViewModel().selectedItems.size()) {
                    // Example: with five adapter items and five selected, action_mode_all_selected
                    // is chosen; with four selected, action_mode_selected is chosen.
                    ActionModeController allSelectedController = actionMode;
                    if (allSelectedController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actionMode");
                        throw null;
                    }
                    allSelectedController.menuRes = R.menu.action_mode_all_selected;
                } else {
                    ActionModeController partialController = actionMode;
                    if (partialController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actionMode");
                        throw null;
                    }
                    partialController.menuRes = R.menu.action_mode_selected;
                }
                ActionModeController menuController = actionMode;
                if (menuController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("actionMode");
                    throw null;
                }
                logging.LogUtils.log(ActionModeController.class.getSimpleName());
                ActionMode currentMode = (ActionMode) menuController.mode;
                if (currentMode != null) {
                    // invalidate makes the action mode refresh its menu content, which is how the
                    // menuRes chosen above is shown.
                    currentMode.invalidate();
                }
            }
        }
    }

    public final void toggleItemSelection(FilePackageListItem item) {
        ObservableBoolean selected = item.extra;
        // The flag and the list change together: an item is added only when its flag was false and
        // removed only when it was true. While the two agree, selectedItems holds no duplicates,
        // and remove drops the first equal entry.
        if (selected.get()) {
            selected.set(false);
            getViewModel().selectedItems.remove(item);
        } else {
            selected.set(true);
            getViewModel().selectedItems.add(item);
        }
        // Every toggle refreshes the title and menu, so selecting the last unselected item
        // switches to the all-selected menu.
        updateActionModeTitle();
    }

    @Override
    public final void onActionItemClicked(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        switch (item.getItemId()) {
            case R.id.action_delete:
                // An empty selection only shows a short message and leaves the action mode open.
                if (getViewModel().selectedItems.isEmpty()) {
                    DialogHelper.showMessage(R.string.nothing_selected);
                    return;
                }
                showDeleteDialog(getViewModel().selectedItems);
                break;
            case R.id.action_select_all:
                {
                    ApksPackageFileAdapter adapter = getViewModel().adapter;
                    if (adapter != null) {
                        List items = adapter.getItems();
                        if (items != null) {
                            Iterable iterable = (Iterable) items;
                            // Entries in the adapter that are not file items are skipped, both
                            // here and in the second pass.
                            ArrayList fileItems = new ArrayList<>();
                            for (Object o : iterable) {
                                if (o instanceof FilePackageListItem) {
                                    fileItems.add(o);
                                }
                            }
                            for (FilePackageListItem fileItem : (ArrayList<FilePackageListItem>) fileItems) {
                                fileItem.extra.set(true);
                            }
                            // Cleared before adding, so items selected earlier are not added
                            // twice, and afterwards the list holds every file item in adapter
                            // order. Example: with A, B and C listed and B selected, the list
                            // becomes A, B, C.
                            getViewModel().selectedItems.clear();
                            ArrayList selectedItems = getViewModel().selectedItems;
                            ArrayList allFileItems = new ArrayList<>();
                            for (Object o : iterable) {
                                if (o instanceof FilePackageListItem) {
                                    allFileItems.add(o);
                                }
                            }
                            selectedItems.addAll(allFileItems);
                        }
                    }
                    updateActionModeTitle();
                    break;
                }
            case R.id.action_share:
                {
                    if (getViewModel().selectedItems.isEmpty()) {
                        DialogHelper.showMessage(R.string.nothing_selected);
                        return;
                    }
                    LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
                    // The check throws if injection never ran. The share itself runs on
                    // Dispatchers.IO inside the fragment's lifecycle scope.
                    if (dispatcherProvider == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dispatcherProvider");
                        throw null;
                    }
                    BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ApksShareSelectedCoroutine(this, null));
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public final void onMenuItemClicked(MenuItemModel model) {
        MenuBottomSheet menuBottomSheet = optionsDialog;
        if (menuBottomSheet != null) {
            // The sheet is dismissed before acting, so the dialogs or screens below appear without
            // it.
            menuBottomSheet.dismiss();
        }
        // Nothing happens for a null model or for one whose payload is not a file item.
        if (model != null && model.getAny() instanceof FilePackageListItem) {
            switch (model.getId()) {
                case R.id.option_delete:
                    // Wrapping the single item in a list reuses the same delete dialog, whose
                    // message then reads with a count of 1.
                    showDeleteDialog(CollectionsKt.arrayListOf(new FilePackageListItem[]{(FilePackageListItem) model.getAny()}));
                    break;
                case R.id.option_open_app:
                    try {
                        ApksViewModel apksViewModel = getViewModel();
                        String packageName = ((FilePackageListItem) model.getAny()).file.getPackageName();
                        Intrinsics.checkNotNullParameter(packageName, "packageName");
                        // Any exception from reading the package name or launching is caught and
                        // shown through error_generic, with the exception message formatted in.
                        apksViewModel.launcher.launch(packageName);
                        break;
                    } catch (Exception e) {
                                        String message = getString(R.string.error_generic);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                        DialogHelper.showMessage(String.format(message, e.getMessage()));
                        break;
                    }
                case R.id.option_details:
                    {
                        File file = ((FilePackageListItem) model.getAny()).file.getFile();
                        NavController navController = NavHostFragment.findNavController(this);
                        navController.getClass();
                        Bundle bundle = new Bundle();
                        // The temp file name argument is sent as null; only the file itself is
                        // passed.
                        bundle.putString("packageItemTempFileName", null);
                        // java.io.File implements Serializable but not Parcelable, so the
                        // Serializable branch is the one taken.
                        if (Parcelable.class.isAssignableFrom(File.class)) {
                            bundle.putParcelable("packageFileItem", (Parcelable) file);
                        } else if (Serializable.class.isAssignableFrom(File.class)) {
                            bundle.putSerializable("packageFileItem", file);
                        }
                        // Navigates along the action from this fragment to the details screen,
                        // with the bundle as its arguments.
                        navController.navigate(R.id.action_apksFragment_to_detailsFragment, bundle);
                        break;
                    }
                case R.id.option_share:
                    {
                        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
                        if (dispatcherProvider == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dispatcherProvider");
                            throw null;
                        }
                        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ApksShareItemCoroutine(this, model, null));
                        break;
                    }
                default:
                    break;
            }
        }
    }

    @Override
    public final void bindView(View view, BindingVariable value) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(value, "value");
        if (!(value instanceof FilePackageListItem)) {
            return;
        }
        // In selection mode a click only toggles the item, and no sheet is shown.
        if (getViewModel().selectionMode) {
            toggleItemSelection((FilePackageListItem) value);
            return;
        }
        MenuBottomSheet menuBottomSheet = optionsDialog;
        if (menuBottomSheet != null) {
            menuBottomSheet.dismiss();
        }
        Context context = getContext();
        // Without a context no sheet is shown.
        if (context == null) {
            return;
        }
        FilePackageListItem fileItem = (FilePackageListItem) value;
        // Menu entries keep this fixed order. Their ids match the cases in onMenuItemClicked.
        ArrayList menuItems = new ArrayList<>();
        String installedTitle = getString(R.string.details);
        Intrinsics.checkNotNullExpressionValue(installedTitle, "getString(...)");
        MenuItemModel installed = new MenuItemModel(R.id.option_details, installedTitle, R.drawable.ic_option_details, fileItem, 0, 16, null);
        menuItems.add(new MenuItemState(installed));
        String shareTitle = getString(R.string.share);
        Intrinsics.checkNotNullExpressionValue(shareTitle, "getString(...)");
        MenuItemModel share = new MenuItemModel(R.id.option_share, shareTitle, R.drawable.ic_option_share, fileItem, 0, 16, null);
        menuItems.add(new MenuItemState(share));
        String launchTitle = getString(R.string.open_app);
        Intrinsics.checkNotNullExpressionValue(launchTitle, "getString(...)");
        MenuItemModel launch = new MenuItemModel(R.id.option_open_app, launchTitle, R.drawable.ic_option_open, fileItem, 0, 16, null);
        menuItems.add(new MenuItemState(launch));
        String deleteTitle = getString(R.string.delete);
        Intrinsics.checkNotNullExpressionValue(deleteTitle, "getString(...)");
        // The delete entry gets the warning text color, unlike the other three entries.
        MenuItemModel delete = new MenuItemModel(R.id.option_delete, deleteTitle, R.drawable.ic_option_delete, fileItem, R.color.dialog_warning_button_text);
        menuItems.add(new MenuItemState(delete));
        // The sheet's title is the file's name.
        String menuTitle = fileItem.file.getName();
        // The cast holds because getContext() returns either null (handled above) or componentContext,
        // which is a FragmentContextWrapper.
        ViewComponentManager.FragmentContextWrapper contextWrapper = (ViewComponentManager.FragmentContextWrapper) context;
        (optionsDialog = new MenuBottomSheet(contextWrapper, menuItems, this, menuTitle)).show();
    }

    // Hands out the component context wrapper instead of the raw host context
    @Override
    public final Context getContext() {
        // Returns null only when the host context is gone and contextAvailable is false. Otherwise
        // the wrapper is built if needed and returned, even after detach when contextAvailable is
        // true.
        if (super.getContext() == null && !contextAvailable) {
            return null;
        }
        injectIfNeeded();
        return componentContext;
    }
}
