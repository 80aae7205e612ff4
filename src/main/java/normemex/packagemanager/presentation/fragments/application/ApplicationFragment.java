/*
 * Lists packages in a RecyclerView and acts on them, either one at a time through a bottom-sheet
 * menu or in batches through an action mode with select-all, backup, share, CSV export and
 * uninstall. The list adapter, the selection list and the selection flag live in
 * ApplicationViewModel, so a recreated view reuses them, while the binding and the action-mode
 * controller are rebuilt in onViewCreated. Hilt wiring is done by hand: onAttach wraps the context
 * and injects the dispatcher provider, and getContext and onGetLayoutInflater hand out that
 * wrapped context. When the parent is a DashboardFragment, this fragment adds itself to the
 * dashboard's search and selection listener lists, and onDestroy takes both entries out again.
 */
package normemex.packagemanager.presentation.fragments.application;

import kotlin.jvm.functions.Function0;

import activitytab.ViewModelLazyDelegate;

import kotlin.jvm.internal.Reflection;

import app.menu.MenuBottomSheet;
import app.menu.MenuItemListener;

import fragment.ApplicationBackCallback;
import androidx.fragment.app.Fragment;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

import actions.ApplicationFragmentInjector;
import app.actions.ShareSelectedApksCoroutine;
import app.actions.CallbackDispatcher;
import app.actions.LoadingViewLauncher;
import app.actions.ShareAppListCoroutine;
import app.actions.FocusEffect;
import app.actions.OpenDetailsLauncher;
import app.actions.ShareApkCoroutine;
import app.actions.PackageItemCoroutine;
import app.actions.PackageListItem;
import app.actions.ApplicationFragmentCallback;
import app.actions.BackupFolderLauncher;
import app.actions.ExportListLauncher;

import ads.injection.AdInjectionController;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import app.actions.OpenPackageDetailsKt;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.content.res.AppCompatResources;
import dagger.hilt.android.flags.FragmentGetContextFix;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.ui.binding.ProgressListBaseBinding;

import app.view.DecorationBinder;

import app.list.BindingVariable;

import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;

import kotlin.LazyKt;

import androidx.lifecycle.ViewModelLazy;




import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.GeneratedComponentManager;

import dispatcher.DispatcherProvider;

import app.di.DialogHelper;
import app.FragmentComponentImpl;

import actionmode.ActionModeController;
import actionmode.ActionModeListener;

import androidx.appcompat.view.ActionMode;

import androidx.appcompat.app.AppCompatActivity;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;

import adapters.ItemAdapter;

import decoration.DividerItemDecoration;

import app.dialogs.DispatchAction;
import app.dialogs.CallbackWrapper;

import app.menu.state.MenuItemState;

import apks.coroutines.ApksDismissAction;
import apks.coroutines.ApksPackageAction;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import messages.FormattedErrors;


import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import app.inspect.PackageManagerHelper;

import normemex.packagemanager.domain.model.Package;
import normemex.packagemanager.presentation.dialogs.models.MenuItemModel;
import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment;
import normemex.packagemanager.presentation.services.BackupService;
import normemex.packagemanager.R;

/**
 * Handles item callbacks as the adapter's listener, menu clicks as the bottom sheet's listener and
 * action-mode events as the controller's listener; it also acts as its own Hilt component holder.
 */
public final class ApplicationFragment extends Fragment implements DecorationBinder,
        MenuItemListener, ActionModeListener, GeneratedComponentManager<Object> {

    /**
     * Set in onCreateView and read by onViewCreated and onDestroyView, so it is null before the
     * first view exists.
     */
    public ProgressListBaseBinding binding;

    /**
     * Filled by injectIfNeeded during onAttach, so it is null while the fragment is not yet
     * attached.
     */
    public DispatcherProvider dispatcherProvider;

    /**
     * Built once per fragment, so the same instance is added to and removed from the dashboard's
     * selectionListeners.
     */
    public final CallbackDispatcher listener;

    /**
     * Dialog instance for the item menu
     */
    public MenuBottomSheet dialog;

    /**
     * Resolves ApplicationViewModel on the first getViewModel call and caches it; the factory
     * comes from getDefaultViewModelProviderFactory, which goes through Hilt.
     */
    public final ViewModelLazy viewModelLazy;

    /**
     * ActionMode for performing batch operations
     */
    public ActionModeController actionMode;

    /**
     * Back press handling while items are selected.
     */
    public final ApplicationBackCallback backCallback;

    public List exportItems;

    /**
     * Context built by Hilt around the base context; created once in initContextWrapper and
     * returned by getContext.
     */
    public ContextWrapper contextWrapper;

    /**
     * Holds the result of FragmentGetContextFix.isFragmentGetContextFixDisabled; when it is true,
     * getContext keeps returning the wrapper after the base context is gone.
     */
    public boolean contextReady;

    /**
     * Volatile so that the double-checked locking in generatedComponent sees a fully built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;

    /**
     * Lock used only by generatedComponent, so that no more than one FragmentComponentManager is
     * created.
     */
    public final Object componentLock = new Object();

    
    public ApplicationFragment() {

        ViewModelLazyDelegate switchTask = new ViewModelLazyDelegate(8, this);
        // LazyThreadSafetyMode.NONE does no locking, so the view model must be first read from one
        // thread, which here is the main thread in the lifecycle callbacks.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, switchTask);
        viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ApplicationViewModel.class),
                new ViewModelLazyDelegate(6, ownerLazy),
                (Function0) this::getDefaultViewModelProviderFactory,
                new ViewModelLazyDelegate(7, ownerLazy));
        this.backCallback = new ApplicationBackCallback(2, this);
        this.listener = new CallbackDispatcher(0, this);

        // Result launchers have to be registered before the fragment reaches STARTED; registering
        // them in the constructor meets that for every instance.
        this.permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ApplicationFragmentCallback(this, 0)
        );
        // CreateDocument takes "text/csv" as the MIME type of the document the user is asked to
        // create.
        this.filePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.CreateDocument("text/csv"),
                new ApplicationFragmentCallback(this, 1)
        );
    }

    @Override
    public final void onAttach(Activity activity) {
        // Hilt calls both onAttach overloads; the check passes on the first attach, when the
        // wrapper is still null, and throws IllegalStateException when a later attach comes from a
        // different activity.
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        // The wrapper has to exist before injection, because generatedComponent builds the
        // component from this fragment.
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Context context) {

        // The androidx Fragment may also call the Activity overload from here, so both
        // initContextWrapper and injectIfNeeded are written to run their work only once.
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater onto a Hilt wrapper gives views inflated by this fragment the
        // wrapped context instead of the plain activity context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Uses getLayoutInflater instead of the inflater argument, so inflation goes through
        // onGetLayoutInflater and gets the Hilt-wrapped context.
        LayoutInflater layoutInflater = getLayoutInflater();
        // The parent is null and attachToParent is false; the fragment manager adds the returned
        // root to the container itself.
        binding = DataBindingUtil
                .inflate(layoutInflater, R.layout.fragment_application, null, false);

        // Reading the view model here makes the lazy resolve before the view is set up.
        ApplicationViewModel viewModel = getViewModel();

        // Tying the binding to the view lifecycle rather than the fragment lifecycle stops its
        // observers when the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        return binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs only when the parent is a DashboardFragment, which is also the only case in which
        // the listeners were added.
        Fragment mainFragment = getParentFragment();
        if (mainFragment instanceof DashboardFragment) {
            DashboardFragment dashboardFragment = (DashboardFragment) mainFragment;
            CallbackDispatcher listener = this.listener;
            ArrayList arrayList = dashboardFragment.selectionListeners;
            // The listener added in onActionModeStarted is removed here so the dashboard does not
            // keep calling a destroyed fragment.
            if (arrayList.contains(listener)) arrayList.remove(listener);
            // The search listener added in onViewCreated goes too.
            dashboardFragment.searchListeners.remove(new FocusEffect(0, this, ApplicationFragment.class,
                    "onSearchViewStateChange", "onSearchViewStateChange()V", 0, 0));
        }
    }

    @Override
    public final void onDestroyView() {
        // Clears the view model's view reference and stops the ad controller before the view goes,
        // since the view model outlives this view.
        ApplicationViewModel viewModel = getViewModel();
        viewModel.viewReference = null;
        AdInjectionController task = viewModel.adController;
        if (task != null) {
            task.stop();
        }
        // The adapter outlives the view in the view model: it lets go of this view's list and of
        // this fragment until the next view takes it.
        binding.recyclerView.setAdapter(null);
        if (viewModel.adapter != null) {
            viewModel.adapter.listener = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // A new controller is made for each view, so a controller never holds a view that has
        // already been torn down.
        actionMode = new ActionModeController(this);

        // The adapter is created only once per view model, so its items survive a view being
        // recreated.
        if (getViewModel().adapter == null) {
            getViewModel().adapter = new ItemAdapter(3, null);
        }

        ItemAdapter adapter = getViewModel().adapter;
        if (adapter != null) {
            // Hands the adapter this fragment as its listener; onDestroyView sets it back to null.
            adapter.listener = this;
        }
        ProgressListBaseBinding fragmentBinding = binding;
        RecyclerView recyclerView = fragmentBinding.recyclerView;
        //Dividers
        Drawable drawable = AppCompatResources.getDrawable(recyclerView.getContext(), R.drawable.list_divider);
        // When the drawable cannot be loaded, the list is shown without dividers and nothing else
        // changes.
        if (drawable != null) {
            // The start and end insets come from dimension resources and are cut to whole pixels
            // by the int casts.
            DividerItemDecoration divider = new DividerItemDecoration(drawable,
                    (int) recyclerView.getContext().getResources().getDimension(R.dimen.apks_divider_inset_start),
                    (int) recyclerView.getContext().getResources().getDimension(R.dimen.divider_inset_end));
            // The decoration goes on the new RecyclerView of this view only, so decorations do not
            // pile up when the view is recreated.
            recyclerView.addItemDecoration(divider);
        }

        binding.recyclerView.setAdapter(getViewModel().adapter);
        // If the view model was still in selection mode (for example after a configuration
        // change), the action mode is started again and the title is set back to the kept
        // selection count.
        if (getViewModel().selectionMode) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (activity != null) {
                actionMode.start(activity);
                updateActionModeTitle();
            }
        }

        // The four launchers run in the fragment's lifecycle scope, so they are cancelled when the
        // fragment is destroyed, not when only its view is.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> new OpenDetailsLauncher(this).invoke((CoroutineScope) scope, (Continuation) cont));

        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> new LoadingViewLauncher(this).invoke((CoroutineScope) scope, (Continuation) cont));

        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> new BackupFolderLauncher(this).invoke((CoroutineScope) scope, (Continuation) cont));

        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> new ExportListLauncher(this).invoke((CoroutineScope) scope, (Continuation) cont));

        // Observing with the view's lifecycle owner ties this observer to this view, so it stops
        // with the view instead of piling up.
        DialogHelper.events.observe(getViewLifecycleOwner(), new CallbackWrapper(6, new DispatchAction(7, this)));

        // Observe search change of main fragment
        Fragment mainFragment = getParentFragment();
        if (mainFragment instanceof DashboardFragment) {
            DashboardFragment dashboardMainFragment = (DashboardFragment) mainFragment;

            FocusEffect eventListener = new FocusEffect(0, this, ApplicationFragment.class,
                    "onSearchViewStateChange", "onSearchViewStateChange()V", 0, 0);
            ArrayList arrayList = dashboardMainFragment.searchListeners;
            // The contains check keeps a single registration when the view is created more than
            // once for the same dashboard.
            if (!arrayList.contains(eventListener)) arrayList.add(eventListener);
        }

        Job mMsg = (Job) getViewModel().jobState.getValue();

    }

    public final ApplicationViewModel getViewModel() {

        // The first call resolves and caches the instance; later calls return that same view
        // model.
        return (ApplicationViewModel) this.viewModelLazy.getValue();
    }

    public final void initContextWrapper() {
        // Runs its body only once; the wrapper made here is kept for the whole life of the
        // fragment.
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public boolean injected = false;

    public final void injectIfNeeded() {

        // The flag is set before the component is read, so a second onAttach call does nothing.
        if (!this.injected) {
            this.injected = true;
            ApplicationFragmentInjector generatedInjector =
                    (ApplicationFragmentInjector) this.generatedComponent();
            // Takes the dispatcher provider straight from the singleton component held by the
            // fragment component.
            this.dispatcherProvider = (DispatcherProvider)
                    ((FragmentComponentImpl) generatedInjector).singletonComponent.dispatcherProviderProvider.get();
        }
    }

    /**
     * Registered with StartActivityForResult; results go to ApplicationFragmentCallback with the
     * index 0.
     */
    public final ActivityResultLauncher permissionLauncher;

    /**
     * Registered with CreateDocument; results go to ApplicationFragmentCallback with the index 1.
     */
    public final ActivityResultLauncher filePickerLauncher;

    @Override
    public final void bindView(View view, BindingVariable value) {

        // Values that are not PackageListItem are ignored.
        if (!(value instanceof PackageListItem)) return;

        // In selection mode the tap only flips the item's selection and never opens the menu.
        if (getViewModel().selectionMode) {

            this.toggleSelection((PackageListItem) value);
            return;
        }

        //Just in case
        if (dialog != null) dialog.dismiss();

        Context context = getContext();
        // A null context means the fragment is detached, so no dialog is built.
        if (context == null) return;

        this.showMenu(context, (PackageListItem) value);
    }

    @Override
    public final void refreshView(View view, BindingVariable value) {

        if (!(value instanceof PackageListItem)) return;

        // Start the action mode when nothing is selected yet.
        if (!getViewModel().selectionMode) {
            // For example, when selection mode is off, the keyboard is hidden, the action mode is
            // started, and the toggle below selects the first item, which makes the title "1".
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (activity != null) {
                hideKeyboard(activity);
            }
            AppCompatActivity currentActivity = (AppCompatActivity) getActivity();
            // Without an activity the action mode cannot start, so the item is not toggled either.
            if (currentActivity == null) return;
            actionMode.start(currentActivity);
        }
        this.toggleSelection((PackageListItem) value);
    }

    /** Hides the soft keyboard (of the dashboard's search) before the action mode starts. */
    private static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // When no view has focus there is no keyboard to hide; the flag value 0 passes no extra
        // hide options.
        if (focus != null) {
            ((android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public final void toggleSelection(PackageListItem item) {
        ObservableBoolean checked = item.checked;
        // Keeps the checked flag and membership in selectedItems in step; for example, with 3
        // items selected, toggling a checked one unchecks it, removes it and sets the title to
        // "2".
        if (checked.get()) {
            checked.set(false);
            getViewModel().selectedItems.remove(item);
        } else {
            checked.set(true);
            getViewModel().selectedItems.add(item);
        }
        updateActionModeTitle();
    }

    @Override
    public final void onMenuItemClicked(MenuItemModel model) {

        //Just in case
        if (dialog != null) dialog.dismiss();

        // A null model, or one whose payload is not a PackageListItem, is ignored after the sheet
        // is closed.
        if (model == null) return;
        if (!(model.getAny() instanceof PackageListItem)) return;
        int id = model.getId();

        switch (id) {
            case R.id.option_backup:

                // Refuses a second backup while BackupService reports that one is running.
                if (BackupService.running) {
                    DialogHelper.showMessage(R.string.backup_already_running);
                    return;
                }

                PackageListItem item = (PackageListItem) model.getAny();
                // Wraps the single item in a list, so a single backup goes through the same
                // exportPackages path as a batch backup.
                getViewModel().exportPackages(CollectionsKt.arrayListOf(new PackageListItem[]{item}));
                break;

            case R.id.option_open_app:
                try {
                    PackageListItem clickedItem = (PackageListItem) model.getAny();
                    showDetail(clickedItem);
                } catch (Exception e) {
                    // The exception message is passed as the format argument for the error_generic
                    // string.
                    FormattedErrors.show(new Object[]{e.getMessage()}, 1, getString(R.string.error_generic));
                }
                break;

            case R.id.option_analyse:
                try {
                    PackageListItem clickedItem = (PackageListItem) model.getAny();
                    analysePackage(clickedItem);
                } catch (Exception e) {
                    FormattedErrors.show(new Object[]{e.getMessage()}, 1, getString(R.string.analyse_error));
                }
                break;

            case R.id.action_create_shortcut:
                try {
                    PackageListItem clickedItem = (PackageListItem) model.getAny();

                    DialogHelper.showProgress();
                    ApplicationViewModel viewModel = getViewModel();
                    Package packageObj = clickedItem.packageItem;

                    // Launched in the view model's scope, so the work continues if this view is
                    // destroyed.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new PackageItemCoroutine(viewModel, packageObj, null));

                } catch (Exception e) {
                    DialogHelper.showError(String.format(getString(R.string.error_generic), e.getMessage()));
                } finally {
                    DialogHelper.hideProgress();
                }
                break;

            case R.id.action_launch:
                try {
                    PackageListItem clickedItem = (PackageListItem) model.getAny();
                    // Any exception thrown while the launch intent is looked up or started is
                    // caught and shown with open_app_error.
                    runPackage(clickedItem);
                } catch (Exception e) {
                    FormattedErrors.show(new Object[]{e.getMessage()}, 1, getString(R.string.open_app_error));
                }
                break;

            case R.id.option_store:
                try {
                    PackageListItem clickedItem = (PackageListItem) model.getAny();
                    openInPlayStore(clickedItem);

                } catch (Exception e) {
                    FormattedErrors.show(new Object[]{e.getMessage()}, 1, getString(R.string.error_generic));
                }
                break;

            case R.id.option_share:

                // Runs on the IO dispatcher in the fragment's lifecycle scope, so it is cancelled
                // when the fragment is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        new ShareApkCoroutine(this, model, null));

                break;

            case R.id.option_delete:
                PackageListItem uninstallItem = (PackageListItem) model.getAny();
                // Pre-installed packages get the wording for removing updates, other packages the
                // wording for uninstalling, and the name is trimmed before it goes into the
                // message.
                String message = String.format(getString(uninstallItem.packageItem.isPreInstalled() ? R.string.uninstall_updates_confirm :
                        R.string.uninstall_confirm), StringsKt.trim((CharSequence) uninstallItem.packageItem.getName()).toString());
                // The uninstall only runs from the dialog's positive action; cancel runs the
                // dismiss action.
                DialogHelper.showDialog(R.string.delete_title, 0,
                        message, R.string.uninstall,
                        new ApksPackageAction(this, 2, uninstallItem), R.string.cancel,
                        new ApksDismissAction(2), true, null, null, 1666);
                break;

            case R.id.option_details:
                extractPackage((PackageListItem) model.getAny());
                break;
        }
    }

    /**
     * Shows the details of the given item.
     *
     * @param packageListItem to show in detail.
     */
    private void showDetail(PackageListItem packageListItem) {

        ApplicationViewModel viewModel = getViewModel();

        Package packageObj = packageListItem.packageItem;

        // Hands only the package name to the view model's launcher, which opens the details.
        viewModel.launcher.showDetails(packageObj.getPackageName());

    }

    /**
     * Opens the store page of the given item.
     *
     * @param packageListItem to show the store page for.
     */
    private void openInPlayStore(PackageListItem packageListItem) {

        ApplicationViewModel viewModel = getViewModel();

        Package packageObj = packageListItem.packageItem;

        // The view model gets the whole Package, not just its name.
        viewModel.openInStore(packageObj);
    }


    /**
     * Run the selected PackageItem
     *
     * @param packageListItem run this on click.
     */
    private void runPackage(PackageListItem packageListItem) {

        ApplicationViewModel viewModel = getViewModel();

        Package packageObj = packageListItem.packageItem;

        String packageName = packageObj.getPackageName();
        PackageManagerHelper actions = viewModel.launcher;
        // Starts the activity from the launcher's own context, not from this fragment.
        Context context = actions.context;
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
    }


    /**
     * Analyse the given package.
     *
     * @param packageListItem to show analysis for this item.
     */
    private void analysePackage(PackageListItem packageListItem) {

        ApplicationViewModel viewModel = getViewModel();

        Package packageObj = packageListItem.packageItem;

        // As with showDetail, only the package name goes to the launcher.
        viewModel.launcher.analyse(packageObj.getPackageName());
    }


    /**
     * Extract the selected packageItem
     *
     * @param packageListItem to extract the files to be shared.
     */
    private void extractPackage(PackageListItem packageListItem) {

        ApplicationViewModel viewModel = getViewModel();

        Package packageObj = packageListItem.packageItem;

        // Runs on the IO dispatcher in the view model's scope, so it keeps running after the view
        // is destroyed.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel),
                Dispatchers.getIO(),
                CoroutineStart.DEFAULT,
                (scope, cont) -> OpenPackageDetailsKt.openPackageDetails(viewModel, packageObj, (Continuation) cont));

    }


    /**
     * Display the dialogs for each item.
     */
    private void showMenu(Context context, PackageListItem packageListItem) {

        // Entries appear in the order they are added; for example, an enabled package that is not
        // this app gets 9 entries, and a disabled one gets 8.
        ArrayList<MenuItemState> menuItemList = new ArrayList<>();

        MenuItemModel model = new MenuItemModel(
                R.id.action_launch,
                getString(R.string.open),
                R.drawable.ic_launch,
                packageListItem
        );
        menuItemList.add(new MenuItemState(model));

        model = new MenuItemModel(
                R.id.option_share,
                getString(R.string.share),
                R.drawable.ic_option_share,
                packageListItem
        );
        menuItemList.add(new MenuItemState(model));

        model = new MenuItemModel(
                R.id.option_backup,
                getString(R.string.backup_to_folder),
                R.drawable.ic_option_backup,
                packageListItem
        );
        menuItemList.add(new MenuItemState(model));

        model = new MenuItemModel(
                R.id.option_open_app,
                getString(R.string.open_app),
                R.drawable.ic_option_open,
                packageListItem
        );
        menuItemList.add(new MenuItemState(model));

        model = new MenuItemModel(
                R.id.option_store,
                getString(R.string.store_page),
                R.drawable.ic_option_open,
                packageListItem
        );
        menuItemList.add(new MenuItemState(model));

        // The shortcut entry is offered only for packages whose ApplicationInfo is enabled.
        if (packageListItem.packageItem.getApplicationInfo().enabled) {

            model = new MenuItemModel(
                    R.id.action_create_shortcut,
                    getString(R.string.create_shortcut),
                    R.drawable.ic_shortcut,
                    packageListItem
            );
            menuItemList.add(new MenuItemState(model));
        }

        model = new MenuItemModel(
                R.id.option_analyse,
                getString(R.string.analyse),
                R.drawable.ic_option_analyse,
                packageListItem
        );
        menuItemList.add(new MenuItemState(model));

        model = new MenuItemModel(
                R.id.option_details,
                getString(R.string.details),
                R.drawable.ic_option_details,
                packageListItem
        );
        menuItemList.add(new MenuItemState(model));

        // The remove entry is not offered for this app itself.
        String processName = packageListItem.packageItem.getPackageName();
        Context context1 = getContext();
        // When getContext returns null the comparison is made against null, so the remove entry
        // stays in the list.
        if (!Objects.equals(processName, (context1 != null ? context1.getPackageName() : null))) {
            // Uses the same pre-installed check as the confirm text in onMenuItemClicked, so the
            // entry and its dialog agree.
            int textId = packageListItem.packageItem.isPreInstalled() ?
                    R.string.uninstall_updates :
                    R.string.uninstall;
            // The five-argument form adds a color resource, here the warning text color for the
            // remove entry.
            model = new MenuItemModel(
                    R.id.option_delete,
                    getString(textId),
                    R.drawable.ic_option_delete,
                    packageListItem,
                    R.color.dialog_warning_button_text
            );
            menuItemList.add(new MenuItemState(model));
        }

        String title = packageListItem.packageItem.getName();

        // The sheet is kept in a field so that bindView and onMenuItemClicked can dismiss it
        // later.
        dialog = new MenuBottomSheet(context, menuItemList, this, title);
        dialog.show();
    }


    public final void updateActionModeTitle() {

        ActionModeController helper = this.actionMode;

        // The title is just the count of selected items, for example "3".
        String title = String.valueOf(getViewModel().selectedItems.size());
        ActionMode toolbar = (ActionMode) helper.mode;
        // The mode is null while no action mode is running, and then the title is left unchanged.
        if (toolbar != null) toolbar.setTitle(title);

        // Update menu items
        ItemAdapter listAdapter =
                getViewModel().adapter;
        if (listAdapter != null) {

            // A null item list leaves the menu resource as it was.
            List populatedList = listAdapter.getItems();
            if (populatedList != null) {

                // The menu changes once every listed item is selected; for example, 10 items with
                // 10 selected use R.menu.apps_action_mode_all_selected, and 10 items with 9 selected use R.menu.apps_action_mode_selected.
                if (populatedList.size() == getViewModel().selectedItems.size()) {
                    actionMode.menuRes = R.menu.apps_action_mode_all_selected;
                } else {
                    actionMode.menuRes = R.menu.apps_action_mode_selected;
                }
                logging.LogUtils.log(ActionModeController.class.getSimpleName());
                ActionMode currentMode = (ActionMode) actionMode.mode;
                // Invalidating asks the running action mode to refresh its menu after menuRes has
                // changed.
                if (currentMode != null) currentMode.invalidate();
            }
        }
    }

    @Override
    public final void onActionModeStarted() {
        // The flag lives in the view model, so onViewCreated can restart the action mode for a
        // recreated view.
        getViewModel().selectionMode = true;
        FragmentActivity activity = getActivity();

        if (activity != null) {
            OnBackPressedDispatcher callback = activity.getOnBackPressedDispatcher();
            if (callback != null) {
                // Registered with this fragment as its lifecycle owner, so the dispatcher drops
                // the callback by itself once the fragment is destroyed.
                callback.addCallback(this, this.backCallback);
            }
        }
        Fragment mainFragment = getParentFragment();
        if (mainFragment instanceof DashboardFragment) {
            DashboardFragment dashboardFragment = (DashboardFragment) mainFragment;
            CallbackDispatcher listener = this.listener;
            ArrayList arrayList = dashboardFragment.selectionListeners;
            // The contains check stops the same listener from being added again each time the
            // action mode restarts.
            if (!arrayList.contains(listener)) arrayList.add(listener);
        }
    }

    @Override
    public final void onActionModeFinished() {

        List<PackageListItem> listItems = getViewModel().selectedItems;
        // Unchecks each item before the list is cleared, so the visible check state matches the
        // empty selection.
        for (PackageListItem listItem : listItems) {
            listItem.checked.set(false);
        }
        getViewModel().selectedItems.clear();
        getViewModel().selectionMode = false;
        // The back callback is detached here, while the dashboard listener stays registered until
        // onDestroy.
        this.backCallback.detach();
    }

    @Override
    public final void onActionItemClicked(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_select_all:

                ItemAdapter listAdapter =
                        getViewModel().adapter;
                if (listAdapter != null) {
                    // Get populated list

                    List populatedList = listAdapter.getItems();
                    if (populatedList != null) {
                        // Only PackageListItem entries are checked; any other entries in the list
                        // are skipped.
                        for (Object o : populatedList) {
                            if (o instanceof PackageListItem) {
                                ((PackageListItem) o).checked.set(true);
                            }
                        }
                        // The selection is rebuilt from scratch so that items selected earlier are
                        // not added twice; for example, with 5 items and 2 selected, the list
                        // becomes 5 entries and the title "5".
                        getViewModel().selectedItems.clear();
                        List<PackageListItem> listItems = getViewModel().selectedItems;
                        List<PackageListItem> allItems = new ArrayList<>();
                        for (Object o : populatedList) {
                            if (o instanceof PackageListItem) {
                                allItems.add((PackageListItem) o);
                            }
                        }
                        listItems.addAll(allItems);
                    }
                }
                // Runs even when the adapter or its list is null, so the title still shows the
                // current count.
                updateActionModeTitle();
                break;

            case R.id.action_backup_apks:
                if (BackupService.running) {
                    DialogHelper.showMessage(R.string.backup_already_running);
                    return;
                }
                // Both guards return early: a backup that is already running is checked first,
                // then an empty selection.
                if (getViewModel().selectedItems.isEmpty()) {
                    DialogHelper.showMessage(R.string.apps_nothing_selected);
                    return;
                }
                // Passes the view model's own selection list to exportPackages.
                getViewModel().exportPackages(getViewModel().selectedItems);
                break;

            case R.id.action_export_csv:
                ApplicationViewModel viewModel = getViewModel();
                List<PackageListItem> items = viewModel.selectedItems;
                if (items.isEmpty()) {
                    DialogHelper.showMessage(R.string.apps_nothing_selected);
                    // Break ends the case here with the same effect as the return used by the
                    // other empty-selection checks.
                    break;
                }
                CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(viewModel);
                // Runs on the IO dispatcher in the view model's scope, so the export keeps going
                // if this view is destroyed.
                BuildersKt.launch(viewModelScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, cont) -> new ShareAppListCoroutine(viewModel).run((Continuation) cont));
                break;

            case R.id.action_share:
                if (getViewModel().selectedItems.isEmpty()) {
                    DialogHelper.showMessage(R.string.apps_nothing_selected);
                    return;
                }
                // Uses the fragment's lifecycle scope on the IO dispatcher, like single-item
                // sharing.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        new ShareSelectedApksCoroutine(this, null));
                break;

            case R.id.action_delete:
                if (getViewModel().selectedItems.isEmpty()) {
                    DialogHelper.showMessage(R.string.apps_nothing_selected);
                    return;
                }
                ArrayList<PackageListItem> selectedList =
                        getViewModel().selectedItems;
                // The confirm text gets the number of selected items, for example "4".
                String message = String.format(getString(R.string.uninstall_selected_confirm), String.valueOf(selectedList.size()));
                DialogHelper.showDialog(R.string.delete_title, 0,
                        message, R.string.uninstall,
                        new ApksPackageAction(selectedList, this), R.string.cancel,
                        new ApksDismissAction(1), true, null, null, 1666);
                break;

            default:
                break;
        }

    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {

        // Hilt's fragment factory wraps the default factory; viewModelLazy reaches it through the
        // method reference in the constructor.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null only when the base context is gone and contextReady is false; when
        // contextReady is true it keeps returning the wrapper made earlier.
        if (super.getContext() == null && !this.contextReady) return null;
        this.initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final Object generatedComponent() {

        // Double-checked locking: the unlocked check skips the lock once the manager exists, and
        // the second check inside the lock stops two threads from both creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
