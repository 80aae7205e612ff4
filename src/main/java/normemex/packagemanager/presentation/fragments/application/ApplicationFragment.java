package normemex.packagemanager.presentation.fragments.application;

import kotlin.jvm.functions.Function0;

import M7.ViewModelLazyDelegate;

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

/**
 * Lists packages with a per-item bottom-sheet menu and batch operations through an action mode,
 * and registers for selection and search events with a parent DashboardFragment. Injection is done
 * by hand through generatedComponent.
 */
public final class ApplicationFragment extends Fragment implements DecorationBinder,
        MenuItemListener, ActionModeListener, GeneratedComponentManager<Object> {

    public ProgressListBaseBinding binding;

    public DispatcherProvider dispatcherProvider;

    public final CallbackDispatcher listener;

    /**
     * Dialog instance for the item menu
     */
    public MenuBottomSheet dialog;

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

    public ContextWrapper contextWrapper;

    public boolean contextReady;

    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    
    public ApplicationFragment() {

        ViewModelLazyDelegate switchTask = new ViewModelLazyDelegate(8, this);
        // All three producers share ownerLazy, so the store, the factory and the extras come from
        // the same owner.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, switchTask);
        viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ApplicationViewModel.class),
                new ViewModelLazyDelegate(6, ownerLazy),
                (Function0) this::getDefaultViewModelProviderFactory,
                new ViewModelLazyDelegate(7, ownerLazy));
        this.backCallback = new ApplicationBackCallback(2, this);
        this.listener = new CallbackDispatcher(0, this);

        // Result launchers are registered in the constructor because AndroidX only accepts
        // registrations made before the fragment is created.
        this.permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ApplicationFragmentCallback(this, 0)
        );
        this.filePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.CreateDocument("text/csv"),
                new ApplicationFragmentCallback(this, 1)
        );
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // The wrapper is created once and bound to the first activity, so attaching again to a
        // different activity fails here rather than keeping a context from the old one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        // The wrapper must exist before injection, because generatedComponent builds its holder
        // from this fragment and getContext returns the wrapper.
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Context context) {

        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get the wrapper as their context instead of the bare
        // activity context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LayoutInflater layoutInflater = getLayoutInflater();
        binding = DataBindingUtil
                .inflate(layoutInflater, 2131492920, null, false);

        ApplicationViewModel viewModel = getViewModel();

        // Binding observers follow the view lifecycle, so they stop when the view is destroyed,
        // not when the fragment is.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        return binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Fragment mainFragment = getParentFragment();
        if (mainFragment instanceof DashboardFragment) {
            DashboardFragment dashboardFragment = (DashboardFragment) mainFragment;
            CallbackDispatcher listener = this.listener;
            ArrayList arrayList = dashboardFragment.selectionListeners;
            // The listener added in onSelectionStarted is removed here so the dashboard does not
            // keep calling a destroyed fragment.
            if (arrayList.contains(listener)) arrayList.remove(listener);
            // The search listener added in onViewCreated goes too.
            dashboardFragment.searchListeners.remove(new FocusEffect(0, this, ApplicationFragment.class,
                    "onSearchViewStateChange", "onSearchViewStateChange()V", 0, 0));
        }
    }

    @Override
    public final void onDestroyView() {
        ApplicationViewModel viewModel = getViewModel();
        // The view model drops its view reference and cancels its pending task, so that work does
        // not outlive this view.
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

        actionMode = new ActionModeController(this);

        // The adapter is kept in the view model so it survives view recreation; only its listener
        // is pointed again at the current fragment.
        if (getViewModel().adapter == null) {
            getViewModel().adapter = new ItemAdapter(3, null);
        }

        ItemAdapter adapter = getViewModel().adapter;
        if (adapter != null) {
            adapter.listener = this;
        }
        ProgressListBaseBinding fragmentBinding = binding;
        RecyclerView recyclerView = fragmentBinding.recyclerView;
        //Dividers
        Drawable drawable = AppCompatResources.getDrawable(recyclerView.getContext(), 2131230847);
        if (drawable != null) {
            DividerItemDecoration divider = new DividerItemDecoration(drawable,
                    (int) recyclerView.getContext().getResources().getDimension(2131165779),
                    (int) recyclerView.getContext().getResources().getDimension(2131165219));
            recyclerView.addItemDecoration(divider);
        }

        binding.recyclerView.setAdapter(getViewModel().adapter);
        // After the view is recreated in selection mode, the action mode is restarted and its
        // title restored from the kept selection.
        if (getViewModel().selectionMode) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (activity != null) {
                actionMode.start(activity);
                updateActionModeTitle();
            }
        }

        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> new OpenDetailsLauncher(this).invoke((CoroutineScope) scope, (Continuation) cont));

        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> new LoadingViewLauncher(this).invoke((CoroutineScope) scope, (Continuation) cont));

        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> new BackupFolderLauncher(this).invoke((CoroutineScope) scope, (Continuation) cont));

        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> new ExportListLauncher(this).invoke((CoroutineScope) scope, (Continuation) cont));

        DialogHelper.events.observe(getViewLifecycleOwner(), new CallbackWrapper(6, new DispatchAction(7, this)));

        // Observe search change of main fragment
        Fragment mainFragment = getParentFragment();
        if (mainFragment instanceof DashboardFragment) {
            DashboardFragment dashboardMainFragment = (DashboardFragment) mainFragment;

            FocusEffect eventListener = new FocusEffect(0, this, ApplicationFragment.class,
                    "onSearchViewStateChange", "onSearchViewStateChange()V", 0, 0);
            ArrayList arrayList = dashboardMainFragment.searchListeners;
            // The listener is added only if an equal one is not already registered, so recreating
            // the view does not register it twice.
            if (!arrayList.contains(eventListener)) arrayList.add(eventListener);
        }

        Job mMsg = (Job) getViewModel().jobState.getValue();

    }

    /**
     * The view model is created lazily on first access and the same instance is returned after
     * that.
     */
    public final ApplicationViewModel getViewModel() {

        return (ApplicationViewModel) this.viewModelLazy.getValue();
    }

    /**
     * Runs only while no wrapper exists, so the wrapper and contextReady are set once for the life
     * of the fragment.
     */
    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public boolean injected = false;

    public final void injectIfNeeded() {

        // The flag is set before the component is read, so a second onAttach call, through either
        // overload, never injects twice.
        if (!this.injected) {
            this.injected = true;
            ApplicationFragmentInjector generatedInjector =
                    (ApplicationFragmentInjector) this.generatedComponent();
            this.dispatcherProvider = (DispatcherProvider)
                    ((FragmentComponentImpl) generatedInjector).singletonComponent.dispatcherProviderProvider.get();
        }
    }

    public final ActivityResultLauncher permissionLauncher;

    public final ActivityResultLauncher filePickerLauncher;

    @Override
    public final void bindView(View view, BindingVariable value) {

        if (!(value instanceof PackageListItem)) return;

        // While selecting, a tap toggles the item instead of opening its menu.
        if (getViewModel().selectionMode) {

            this.toggleSelection((PackageListItem) value);
            return;
        }

        //Just in case
        if (dialog != null) dialog.dismiss();

        Context context = getContext();
        if (context == null) return;

        this.showMenu(context, (PackageListItem) value);
    }

    @Override
    public final void refreshView(View view, BindingVariable value) {

        if (!(value instanceof PackageListItem)) return;

        // Start the action mode when nothing is selected yet.
        if (!getViewModel().selectionMode) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (activity != null) {
                hideKeyboard(activity);
            }
            AppCompatActivity currentActivity = (AppCompatActivity) getActivity();
            if (currentActivity == null) return;
            actionMode.start(currentActivity);
        }
        this.toggleSelection((PackageListItem) value);
    }

    /** Hides the soft keyboard (of the dashboard's search) before the action mode starts. */
    private static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Keeps the item's checked flag and the view model's selectedItems in step, then refreshes the
     * count in the title.
     */
    public final void toggleSelection(PackageListItem item) {
        ObservableBoolean checked = item.checked;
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

        if (model == null) return;
        if (!(model.getAny() instanceof PackageListItem)) return;
        int id = model.getId();

        switch (id) {
            case 2131296368:

                // Exporting is refused while BackupService is running.
                if (BackupService.running) {
                    DialogHelper.showMessage(2131886139);
                    return;
                }

                PackageListItem item = (PackageListItem) model.getAny();
                getViewModel().exportPackages(CollectionsKt.arrayListOf(new PackageListItem[]{item}));
                break;

            case 2131296502:
                try {
                    PackageListItem item1 = (PackageListItem) model.getAny();
                    showDetail(item1);
                } catch (Exception e) {
                    FormattedErrors.show(new Object[]{e.getMessage()}, 1, getString(2131886243));
                }
                break;

            case 2131296580:
                try {
                    PackageListItem item1 = (PackageListItem) model.getAny();
                    analysePackage(item1);
                } catch (Exception e) {
                    FormattedErrors.show(new Object[]{e.getMessage()}, 1, getString(2131886234));
                }
                break;

            case 2131296428:
                try {
                    PackageListItem item1 = (PackageListItem) model.getAny();

                    DialogHelper.showProgress();
                    ApplicationViewModel viewModel = getViewModel();
                    Package packageObj = item1.packageItem;

                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new PackageItemCoroutine(viewModel, packageObj, null));

                } catch (Exception e) {
                    DialogHelper.showError(String.format(getString(2131886243), e.getMessage()));
                } finally {
                    DialogHelper.hideProgress();
                }
                break;

            case 2131296565:
                try {
                    PackageListItem item1 = (PackageListItem) model.getAny();
                    runPackage(item1);
                } catch (Exception e) {
                    FormattedErrors.show(new Object[]{e.getMessage()}, 1, getString(2131886251));
                }
                break;

            case 2131296755:
                try {
                    PackageListItem item1 = (PackageListItem) model.getAny();
                    openInPlayStore(item1);

                } catch (Exception e) {
                    FormattedErrors.show(new Object[]{e.getMessage()}, 1, getString(2131886243));
                }
                break;

            case 2131296754:

                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        new ShareApkCoroutine(this, model, null));

                break;

            case 2131296442:
                PackageListItem item2 = (PackageListItem) model.getAny();
                // The confirmation text depends on whether the package is preinstalled; the name
                // is trimmed before it is formatted in.
                String message = String.format(getString(item2.packageItem.isPreInstalled() ? 2131886569 :
                        2131886532), StringsKt.trim((CharSequence) item2.packageItem.getName()).toString());
                DialogHelper.showDialog(2131886570, 0,
                        message, 2131886555,
                        new ApksPackageAction(this, 2, item2), 2131886435,
                        new ApksDismissAction(2), true, null, null, 1666);
                break;

            case 2131296514:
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
        Context context = actions.context;
        // getLaunchIntentForPackage returns null for a package that has no launchable activity;
        // any exception from this call is shown to the user by onMenuItemClicked.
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

        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel),
                Dispatchers.getIO(),
                CoroutineStart.DEFAULT,
                (scope, cont) -> OpenPackageDetailsKt.openPackageDetails(viewModel, packageObj, (Continuation) cont));

    }


    /**
     * Display the dialogs for each item.
     */
    private void showMenu(Context context, PackageListItem packageListItem) {

        ArrayList<MenuItemState> menuItemList = new ArrayList<>();

        MenuItemModel model = new MenuItemModel(
                2131296565,
                getString(2131886315),
                2131230936,
                packageListItem
        );
        menuItemList.add(new MenuItemState(model));

        model = new MenuItemModel(
                2131296754,
                getString(2131886500),
                2131230927,
                packageListItem
        );
        menuItemList.add(new MenuItemState(model));

        model = new MenuItemModel(
                2131296368,
                getString(2131886137),
                2131230893,
                packageListItem
        );
        menuItemList.add(new MenuItemState(model));

        model = new MenuItemModel(
                2131296502,
                getString(2131886273),
                2131230932,
                packageListItem
        );
        menuItemList.add(new MenuItemState(model));

        model = new MenuItemModel(
                2131296755,
                getString(2131886501),
                2131230932,
                packageListItem
        );
        menuItemList.add(new MenuItemState(model));

        // This entry is offered only while the application is enabled.
        if (packageListItem.packageItem.getApplicationInfo().enabled) {

            model = new MenuItemModel(
                    2131296428,
                    getString(2131886199),
                    2131230895,
                    packageListItem
            );
            menuItemList.add(new MenuItemState(model));
        }

        model = new MenuItemModel(
                2131296580,
                getString(2131886337),
                2131230957,
                packageListItem
        );
        menuItemList.add(new MenuItemState(model));

        model = new MenuItemModel(
                2131296514,
                getString(2131886277),
                2131230884,
                packageListItem
        );
        menuItemList.add(new MenuItemState(model));

        // The remove entry is not offered for this app itself.
        String processName = packageListItem.packageItem.getPackageName();
        Context context1 = getContext();
        // Without a context the name is compared against null, so the entry is still added.
        if (!Objects.equals(processName, (context1 != null ? context1.getPackageName() : null))) {
            int textId = packageListItem.packageItem.isPreInstalled() ?
                    2131886551 :
                    2131886555;
            model = new MenuItemModel(
                    2131296442,
                    getString(textId),
                    2131230971,
                    packageListItem,
                    2131099718
            );
            menuItemList.add(new MenuItemState(model));
        }

        String title = packageListItem.packageItem.getName();

        // The sheet is kept in a field so a later tap or menu click can dismiss it.
        dialog = new MenuBottomSheet(context, menuItemList, this, title);
        dialog.show();
    }


    public final void updateActionModeTitle() {

        ActionModeController helper = this.actionMode;

        // The title is the selection count; for example, three selected items give "3".
        String title = String.valueOf(getViewModel().selectedItems.size());
        ActionMode toolbar = (ActionMode) helper.mode;
        if (toolbar != null) toolbar.setTitle(title);

        // Update menu items
        ItemAdapter listAdapter =
                getViewModel().adapter;
        if (listAdapter != null) {

            List populatedList = listAdapter.getItems();
            if (populatedList != null) {

                // The menu changes once every listed item is selected; for example, 10 items with
                // 10 selected use 2131623938, and 10 items with 9 selected use 2131623939.
                if (populatedList.size() == getViewModel().selectedItems.size()) {
                    actionMode.menuRes = 2131623938;
                } else {
                    actionMode.menuRes = 2131623939;
                }
                logging.LogUtils.log(ActionModeController.class.getSimpleName());
                ActionMode currentMode = (ActionMode) actionMode.mode;
                if (currentMode != null) currentMode.invalidate();
            }
        }
    }

    @Override
    public final void onActionModeStarted() {
        // Selection mode is recorded in the view model so it survives view recreation; back
        // presses are then routed to backCallback, which is bound to this fragment's lifecycle.
        getViewModel().selectionMode = true;
        FragmentActivity activity = getActivity();

        if (activity != null) {
            OnBackPressedDispatcher callback = activity.getOnBackPressedDispatcher();
            if (callback != null) {
                callback.addCallback(this, this.backCallback);
            }
        }
        Fragment mainFragment = getParentFragment();
        if (mainFragment instanceof DashboardFragment) {
            DashboardFragment dashboardFragment = (DashboardFragment) mainFragment;
            CallbackDispatcher listener = this.listener;
            ArrayList arrayList = dashboardFragment.selectionListeners;
            // The contains check keeps a single registration when selection starts more than once.
            if (!arrayList.contains(listener)) arrayList.add(listener);
        }
    }

    @Override
    public final void onActionModeFinished() {

        List<PackageListItem> listItems = getViewModel().selectedItems;
        // Every item is unchecked before the list is cleared, otherwise rows would stay checked
        // with nothing selected.
        for (PackageListItem listItem : listItems) {
            listItem.checked.set(false);
        }
        getViewModel().selectedItems.clear();
        getViewModel().selectionMode = false;
        // Once selection ends, back presses stop being intercepted.
        this.backCallback.detach();
    }

    @Override
    public final void onActionItemClicked(MenuItem item) {

        switch (item.getItemId()) {

            case 2131296334:

                ItemAdapter listAdapter =
                        getViewModel().adapter;
                if (listAdapter != null) {
                    // Get populated list

                    List populatedList = listAdapter.getItems();
                    if (populatedList != null) {
                        // Only PackageListItem entries are checked and collected; any other
                        // entries in the adapter are skipped.
                        for (Object o : populatedList) {
                            if (o instanceof PackageListItem) {
                                ((PackageListItem) o).checked.set(true);
                            }
                        }
                        // The selection is replaced instead of appended to, so items that were
                        // already selected are not added twice.
                        getViewModel().selectedItems.clear();
                        List<PackageListItem> listItems = getViewModel().selectedItems;
                        List<PackageListItem> listItems1 = new ArrayList<>();
                        for (Object o : populatedList) {
                            if (o instanceof PackageListItem) {
                                listItems1.add((PackageListItem) o);
                            }
                        }
                        listItems.addAll(listItems1);
                    }
                }
                updateActionModeTitle();
                break;

            case 2131296314:
                if (BackupService.running) {
                    DialogHelper.showMessage(2131886139);
                    return;
                }
                // An empty selection shows a message and starts nothing; the other batch actions
                // below follow the same rule.
                if (getViewModel().selectedItems.isEmpty()) {
                    DialogHelper.showMessage(2131886255);
                    return;
                }
                getViewModel().exportPackages(getViewModel().selectedItems);
                break;

            case 2131296324:
                ApplicationViewModel viewModel = getViewModel();
                List<PackageListItem> items = viewModel.selectedItems;
                if (items.isEmpty()) {
                    DialogHelper.showMessage(2131886255);
                    break;
                }
                CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(viewModel);
                BuildersKt.launch(viewModelScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, cont) -> new ShareAppListCoroutine(viewModel).run((Continuation) cont));
                break;

            case 2131296335:
                if (getViewModel().selectedItems.isEmpty()) {
                    DialogHelper.showMessage(2131886255);
                    return;
                }
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        new ShareSelectedApksCoroutine(this, null));
                break;

            case 2131296325:
                if (getViewModel().selectedItems.isEmpty()) {
                    DialogHelper.showMessage(2131886255);
                    return;
                }
                // The confirmation shows how many items are selected, and the same list is passed
                // to the action.
                ArrayList<PackageListItem> selectedList =
                        getViewModel().selectedItems;
                String message = String.format(getString(2131886533), String.valueOf(selectedList.size()));
                DialogHelper.showDialog(2131886570, 0,
                        message, 2131886555,
                        new ApksPackageAction(selectedList, this), 2131886435,
                        new ApksDismissAction(1), true, null, null, 1666);
                break;

            default:
                break;
        }

    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {

        // The default factory is wrapped rather than replaced, so it can still serve as a
        // fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no base context and contextReady is false; otherwise the
        // wrapper is created on first use and the same instance is returned from then on.
        if (super.getContext() == null && !this.contextReady) return null;
        this.initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final Object generatedComponent() {

        // Double-checked locking: the field is volatile so another thread never sees a holder that
        // is only partly constructed, and the lock makes sure only one holder is ever created.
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
