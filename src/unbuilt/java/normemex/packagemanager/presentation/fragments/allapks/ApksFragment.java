package normemex.packagemanager.presentation.fragments.allapks;

import actionmode.ActionModeController;
import actionmode.ActionModeListener;

import adapters.ApksPackageFileAdapter;

import apks.coroutines.ApksDialogAction;
import apks.coroutines.ApksDismissAction;
import apks.coroutines.ApksFragmentAction;
import apks.ApksFragmentCallback;
import apks.ApksFragmentInjector;
import apks.coroutines.ApksItemActionCoroutine;
import apks.coroutines.ApksPackageAction;
import apks.coroutines.ApksRefreshCoroutine;
import apks.coroutines.ApksSetupCoroutine;
import apks.coroutines.ApksStringLoader;
import apks.coroutines.FilePackageListItem;
import apks.coroutines.StartCollectingLoadingContinuation;
import apks.coroutines.StartCollectingQueryContinuation;
import apks.coroutines.StartCollectingSortContinuation;

import app.di.DialogHelper;
import app.FragmentComponentImpl;
import app.SingletonComponentImpl;

import databinding.FragmentApksBinding;

import decorations.ItemDividerDecoration;

import dialogs.DialogActionHandler;

import dispatchers.DispatcherProvider;

import factories.FactoryProducer;

import handlers.ClickHandler;
import handlers.ObserverAdapter;

import I3.n_2;

import J6.k;
import J6.w_2;

import listeners.ItemClickListener;

import M1.H_2;
import M1.I_2;
import M1.L_2;
import M1.a0_2;
import M1.p_2;
import M1.x_2;

import app.menu.MenuBottomSheet;
import app.menu.MenuItemListener;
import app.menu.SortBottomSheet;

import menuitems.MenuItemState;

import models.ListItem;

import app.usagestats.PermissionManager;

import producers.ViewModelProducer;

import repositories.DispatchQueue;
import repositories.PackageRepository;

import search.QueryTextHandler;

import tasks.BackgroundTask;

import T6.D_2;
import T6.c0_2;

import viewmodels.OwnerProducer;

import W6.Y_2;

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
import androidx.lifecycle.V_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.play_billing.C_2;

import j6.f_2;
import j6.j_2;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.util.u0_2;

import normemex.packagemanager.presentation.dialogs.models.MenuItemModel;

/**
 * Lists package files with a search bar, a per-item options sheet and a multi-select action mode.
 * Selection state lives in the view model (selectionMode, selectedItems), so it outlives the view
 * and is restored in Q.
 */
public final class ApksFragment extends x_2 implements ItemClickListener, ActionModeListener, MenuItemListener, l6.b_2 {
    public DispatchQueue dispatchQueue;
    public PackageRepository packageRepository;
    public FragmentApksBinding binding;
    public ActionModeController actionMode;
    public MenuBottomSheet optionsDialog;
    public SortBottomSheet menuCallback;
    public MenuItem menuItem;
    public j_2 componentContext;
    public boolean contextAvailable;
    public volatile f_2 componentManager;
    public DispatcherProvider dispatcherProvider;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public final n_2 viewModel;
    public final H_2 backPressedCallback;
    public final ApksFragmentAction storagePermissionCallback;
    public final p_2 settingsLauncher;
    public final I_2 menuProvider;

    /**
     * All three producers share the single viewModelDelegate, so store, extras and factory resolve
     * against the same owner.
     */
    public ApksFragment() {
        OwnerProducer ownerProducer = new OwnerProducer(18, this);
        v6.e_2 viewModelDelegate = a.a_2.u(v6.f_2.NONE, new OwnerProducer(19, ownerProducer));
        J6.e_2 viewModelClass = w_2.a(ApksViewModel.class);
        ViewModelProducer storeProducer = new ViewModelProducer(4, viewModelDelegate);
        ViewModelProducer extrasProducer = new ViewModelProducer(5, viewModelDelegate);
        FactoryProducer factoryProducer = new FactoryProducer(this, 6, viewModelDelegate);
        viewModel = new n_2(viewModelClass, storeProducer, factoryProducer, extrasProducer);
        backPressedCallback = new H_2(1, this);
        storagePermissionCallback = new ApksFragmentAction(this, 0);
        settingsLauncher = (p_2) T(new L_2(1), new ApksFragmentCallback(this));
        menuProvider = new I_2(1, this);
    }

    @Override
    public final void D(Activity activity) {
        a0 = true;
        j_2 existingContextWrapper = this.componentContext;
        // A non-null componentContext means an earlier attach happened; it must have been to this
        // same activity.
        g7.b_2.j(existingContextWrapper == null || f_2.b(existingContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Both calls run at most once: the wrapper is built only while componentContext is null,
        // and injection only while injected is false. Reaching here again from E repeats nothing.
        injectIfNeeded();
        injectFragment();
    }

    @Override
    public final void E(Context context) {
        k.e(context, "context");
        super.E(context);
        injectIfNeeded();
        injectFragment();
        d.i_2 activity = n();
        if (activity != null) {
            d.w_2 dispatcher = activity.l();
            if (dispatcher != null) {
                // backPressedCallback is registered with this fragment as its owner.
                dispatcher.a(this, backPressedCallback);
            }
        }
    }

    @Override
    public final View G(LayoutInflater inflater, ViewGroup container) {
        k.e(inflater, "inflater");
        LayoutInflater layoutInflater = r();
        // Each read of binding below repeats a null guard ending in throw null, so a null binding
        // never goes further.
        if ((binding = (FragmentApksBinding) y1.d_2.a(layoutInflater, 2131492919)) == null) {
            k.h("binding");
            throw null;
        }
        getViewModel();
        y1.k dataBinding = binding;
        if (dataBinding == null) {
            k.h("binding");
            throw null;
        }
        // The binding, and the menuProvider below, use v() as their owner, the same owner passed
        // to the event observers in Q.
        dataBinding.k(v());
        d.i_2 activity = n();
        if (activity != null) {
            a0_2 owner = v();
            activity.e(menuProvider, owner);
        }
        y1.k rootBinding = binding;
        if (rootBinding == null) {
            k.h("binding");
            throw null;
        }
        View root = rootBinding.B;
        k.d(root, "getRoot(...)");
        return root;
    }

    @Override
    public final void I() {
        // Removes menuProvider, drops the view model's callback and cancels its background task.
        // The view model then holds no reference back into this fragment and no task keeps running
        // for it.
        a0 = true;
        d.i_2 activity = n();
        if (activity != null) {
            activity.o(menuProvider);
        }
        ApksViewModel model = getViewModel();
        model.callback = null;
        BackgroundTask task = model.backgroundTask;
        if (task != null) {
            task.cancel();
        }
    }

    @Override
    public final LayoutInflater K(Bundle savedInstanceState) {
        LayoutInflater inflater = super.K(savedInstanceState);
        // Inflation goes through a clone bound to a j_2 wrapper for this fragment. Views inflated
        // from it see the same wrapper type that q() returns.
        return inflater.cloneInContext(new j_2(inflater, this));
    }

    @Override
    public final void M() {
        boolean hasStoragePermission = true;
        a0 = true;
        ApksViewModel model = getViewModel();
        // From API 30 the check is all-files access. Below that it is WRITE_EXTERNAL_STORAGE,
        // where 0 means granted. Without access the dialog appears again each time this method
        // runs.
        int sdkVersion = Build.VERSION.SDK_INT;
        PermissionManager permissionManager = model.permissionManager;
        if (sdkVersion >= 30) {
            permissionManager.getClass();
            hasStoragePermission = Environment.isExternalStorageManager();
        } else if (permissionManager.context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            hasStoragePermission = false;
        }
        if (!hasStoragePermission) {
            showStoragePermissionDialog(new ApksFragmentAction(this, 1));
        } else {
            c0_2 value = (c0_2) getViewModel().jobFlow.getValue();
        }
    }

    @Override
    public final void Q(View view) {
        k.e(view, "view");
        // Created before the selection restore below, which needs it. A new controller is made for
        // each new view.
        actionMode = new ActionModeController(this);
        j.g_2 activity = n();
        if (activity != null) {
            FragmentApksBinding toolbarBinding = binding;
            if (toolbarBinding == null) {
                k.h("binding");
                throw null;
            }
            activity.y(toolbarBinding.toolbar);
            u0_2 actionBar = activity.q();
            if (actionBar != null) {
                actionBar.H(true);
            }
            u0_2 supportActionBar = activity.q();
            if (supportActionBar != null) {
                supportActionBar.I();
            }
            // The adapter is kept in the view model and created only once. Its listener is
            // reassigned on every view creation so clicks reach the current fragment instance.
            if (getViewModel().adapter == null) {
                getViewModel().adapter = new ApksPackageFileAdapter(3, null);
            }
            ApksPackageFileAdapter adapter = getViewModel().adapter;
            if (adapter != null) {
                adapter.listener = this;
            }
            FragmentApksBinding listBinding = binding;
            if (listBinding == null) {
                k.h("binding");
                throw null;
            }
            RecyclerView recyclerView = listBinding.recyclerView;
            Drawable drawable = com.bumptech.glide.e_2.t(recyclerView.getContext(), 2131230847);
            // The divider is added only when the drawable resolves; otherwise the list has no
            // dividers.
            if (drawable != null) {
                recyclerView.g(new ItemDividerDecoration(drawable, (int) recyclerView.getContext().getResources().getDimension(2131165779),
                        (int) recyclerView.getContext().getResources().getDimension(2131165219)));
            }
            FragmentApksBinding adapterBinding = binding;
            if (adapterBinding == null) {
                k.h("binding");
                throw null;
            }
            ApksPackageFileAdapter listAdapter = getViewModel().adapter;
            adapterBinding.recyclerView.setAdapter(listAdapter);
            FragmentApksBinding searchClickBinding = binding;
            if (searchClickBinding == null) {
                k.h("binding");
                throw null;
            }
            ((SearchView) searchClickBinding.searchBar.searchView).setOnSearchClickListener(new ClickHandler(1, this));
            FragmentApksBinding searchCloseBinding = binding;
            if (searchCloseBinding == null) {
                k.h("binding");
                throw null;
            }
            ((SearchView) searchCloseBinding.searchBar.searchView).setOnCloseListener(new ApksFragmentCallback(this));
            FragmentApksBinding queryBinding = binding;
            if (queryBinding == null) {
                k.h("binding");
                throw null;
            }
            ((SearchView) queryBinding.searchBar.searchView).setOnQueryTextListener(new QueryTextHandler(10, this));
            // Restore the action mode when the fragment is recreated during a selection
            if (getViewModel().selectionMode) {
                ActionModeController controller = actionMode;
                if (controller == null) {
                    k.h("actionMode");
                    throw null;
                }
                j.g_2 currentActivity = n();
                if (currentActivity != null) {
                    controller.start(currentActivity);
                    updateActionModeTitle();
                }
            }
        }
        // These collectors and the two event observers are started even when there is no activity,
        // after the adapter and action mode have been set up.
        D_2.q(V_2.h(this), null, 0, new StartCollectingQueryContinuation(this, null), 3);
        D_2.q(V_2.h(this), null, 0, new StartCollectingSortContinuation(this, null), 3);
        D_2.q(V_2.h(this), null, 0, new StartCollectingLoadingContinuation(this, null), 3);
        D_2.q(V_2.h(this), null, 0, new ApksStringLoader(this, null), 3);
        D_2.q(V_2.h(this), null, 0, new ApksSetupCoroutine(this, null), 3);
        androidx.lifecycle.D_2 refreshEvent = DialogHelper.refreshEvent;
        a0_2 owner = v();
        ApksDialogAction refreshAction = new ApksDialogAction(this, 1);
        refreshEvent.e(owner, new ObserverAdapter(2, refreshAction));
        androidx.lifecycle.D_2 reloadEvent = DialogHelper.reloadEvent;
        a0_2 reloadOwner = v();
        ApksDialogAction reloadAction = new ApksDialogAction(this, 2);
        reloadEvent.e(reloadOwner, new ObserverAdapter(2, reloadAction));
    }

    /**
     * The count fills the single format argument; for 3 items it is "3". When called from the
     * action menu, list is the view model's live selectedItems, passed on without copying.
     */
    public final void showDeleteDialog(ArrayList list) {
        Y_2 state = DialogHelper.state;
        String message = u(2131886531);
        k.d(message, "getString(...)");
        DialogHelper.showDialog(2131886570, 0, String.format(message, Arrays.copyOf(new Object[]{String.valueOf(list.size())}, 1)),
                2131886217, new ApksPackageAction(this, 0, list), 2131886435, new ApksDismissAction(0), true, null, null, 1666);
    }

    public final ApksViewModel getViewModel() {
        return (ApksViewModel) viewModel.getValue();
    }

    @Override
    public final void onActionModeStarted() {
        getViewModel().selectionMode = true;
    }

    public final void injectIfNeeded() {
        if (componentContext == null) {
            // contextAvailable reflects super.q() only at the moment the wrapper is first built.
            Context context = super.q();
            componentContext = new j_2(context, this);
            contextAvailable = C_2.p(super.q());
        }
    }

    @Override
    public final Object c() {
        // Double-checked creation under componentLock. Because componentManager is volatile, a
        // thread that skips the lock still sees a fully constructed instance.
        if (componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new f_2(this);
                }
            }
        }
        return componentManager.c();
    }

    // Pulls the fragment's dependencies from the generated component once
    public final void injectFragment() {
        if (!injected) {
            injected = true;
            SingletonComponentImpl component = ((FragmentComponentImpl) (ApksFragmentInjector) c()).singletonComponent;
            dispatcherProvider = (DispatcherProvider) component.dispatcherProviderProvider.get();
            dispatchQueue = (DispatchQueue) component.dispatchQueueProvider.get();
            packageRepository = (PackageRepository) component.packageRepositoryProvider.get();
        }
    }

    @Override
    public final void onActionModeFinished() {
        // Flags are cleared before the list is emptied. Clearing the list first would leave the
        // items marked as selected with no way to reach them.
        for (FilePackageListItem selectedItem : (ArrayList<FilePackageListItem>) getViewModel().selectedItems) {
            selectedItem.selected.d(false);
        }
        getViewModel().selectedItems.clear();
        getViewModel().selectionMode = false;
    }

    public final void showStoragePermissionDialog(I6.a_2 action) {
        Y_2 state = DialogHelper.state;
        DialogHelper.showDialog(2131886292, 2131886433, null, 2131886291, new DialogActionHandler(6, action), 2131886436,
                new ApksDialogAction(this, 0), false, null, 2131230945, 772);
    }

    @Override
    public final void onItemLongClick(View view, ListItem value) {
        k.e(view, "view");
        k.e(value, "value");
        // Only file items can be selected; any other list entry ignores long presses.
        if (!(value instanceof FilePackageListItem)) {
            return;
        }
        if (!getViewModel().selectionMode) {
            j.g_2 activity = n();
            if (activity != null) {
                C_2.o(activity);
            }
            ActionModeController controller = actionMode;
            if (controller == null) {
                k.h("actionMode");
                throw null;
            }
            j.g_2 currentActivity = n();
            // With no activity the action mode cannot start, and the item is left unselected.
            if (currentActivity == null) {
                return;
            }
            controller.start(currentActivity);
        }
        toggleItemSelection((FilePackageListItem) value);
    }

    public final void clearSearch() {
        getViewModel().setQuery("");
        FragmentApksBinding searchBinding = binding;
        if (searchBinding == null) {
            k.h("binding");
            throw null;
        }
        ((SearchView) searchBinding.searchBar.searchView).e();
        ApksViewModel model = getViewModel();
        Boolean reset = Boolean.TRUE;
        Y_2 searchReset = model.searchReset;
        searchReset.getClass();
        searchReset.h(null, reset);
        ActionModeController controller = actionMode;
        if (controller == null) {
            k.h("actionMode");
            throw null;
        }
        controller.finish();
    }

    @Override
    public final androidx.lifecycle.c0_2 f() {
        return Q6.h_2.i(this, super.f());
    }

    public final void updateActionModeTitle() {
        ActionModeController controller = actionMode;
        if (controller == null) {
            k.h("actionMode");
            throw null;
        }
        // The title is the selection count, for example "5" when five items are selected.
        String title = String.valueOf(getViewModel().selectedItems.size());
        k.e(title, "title");
        n.b_2 mode = (n.b_2) controller.mode;
        if (mode != null) {
            mode.m(title);
        }
        ApksPackageFileAdapter adapter = getViewModel().adapter;
        if (adapter != null) {
            List items = adapter.getItems();
            if (items != null) {
                // Switch the menu depending on whether every item is selected
                if (items.size() == getViewModel().selectedItems.size()) {
                    ActionModeController allSelectedController = actionMode;
                    if (allSelectedController == null) {
                        k.h("actionMode");
                        throw null;
                    }
                    allSelectedController.menuRes = 2131623936;
                } else {
                    ActionModeController partialController = actionMode;
                    if (partialController == null) {
                        k.h("actionMode");
                        throw null;
                    }
                    partialController.menuRes = 2131623937;
                }
                ActionModeController menuController = actionMode;
                if (menuController == null) {
                    k.h("actionMode");
                    throw null;
                }
                Q6.h_2.n(ActionModeController.class.getSimpleName());
                n.b_2 currentMode = (n.b_2) menuController.mode;
                if (currentMode != null) {
                    currentMode.g();
                }
            }
        }
    }

    public final void toggleItemSelection(FilePackageListItem item) {
        y1.e_2 selected = item.selected;
        // The item's flag and its membership in selectedItems are changed together so they always
        // agree.
        if (selected.y) {
            selected.d(false);
            getViewModel().selectedItems.remove(item);
        } else {
            selected.d(true);
            getViewModel().selectedItems.add(item);
        }
        updateActionModeTitle();
    }

    @Override
    public final void onActionItemClicked(MenuItem item) {
        k.e(item, "item");
        switch (item.getItemId()) {
            case 2131296325:
                // Delete and refresh with nothing selected show a message and do nothing else.
                if (getViewModel().selectedItems.isEmpty()) {
                    Y_2 deleteState = DialogHelper.state;
                    DialogHelper.showMessage(2131886256);
                    return;
                }
                showDeleteDialog(getViewModel().selectedItems);
                break;
            case 2131296334:
                {
                    ApksPackageFileAdapter adapter = getViewModel().adapter;
                    if (adapter != null) {
                        List items = adapter.getItems();
                        if (items != null) {
                            Iterable iterable = (Iterable) items;
                            ArrayList fileItems = new ArrayList<>();
                            // Every file item is marked. The list is then cleared and refilled, so
                            // items that were already selected are not added twice.
                            for (Object o : iterable) {
                                if (o instanceof FilePackageListItem) {
                                    fileItems.add(o);
                                }
                            }
                            for (FilePackageListItem fileItem : (ArrayList<FilePackageListItem>) fileItems) {
                                fileItem.selected.d(true);
                            }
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
            case 2131296335:
                {
                    if (getViewModel().selectedItems.isEmpty()) {
                        Y_2 refreshState = DialogHelper.state;
                        DialogHelper.showMessage(2131886256);
                        return;
                    }
                    androidx.lifecycle.q_2 scope = V_2.h(this);
                    if (dispatcherProvider == null) {
                        k.h("dispatcherProvider");
                        throw null;
                    }
                    D_2.q(scope, T6.L_2.b, 0, new ApksRefreshCoroutine(this, null), 2);
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public final void onMenuItemClick(MenuItemModel model) {
        // The sheet is dismissed before the action runs. A model without a file item as its
        // payload does nothing further.
        MenuBottomSheet menuBottomSheet = optionsDialog;
        if (menuBottomSheet != null) {
            menuBottomSheet.dismiss();
        }
        if (model != null && model.getAny() instanceof FilePackageListItem) {
            switch (model.getId()) {
                case 2131296442:
                    // A single item is wrapped in a one-element list so it goes through the same
                    // dialog as a multi-item delete.
                    showDeleteDialog(w6.l_2.C(new FilePackageListItem[]{(FilePackageListItem) model.getAny()}));
                    break;
                case 2131296502:
                    try {
                        ApksViewModel apksViewModel = getViewModel();
                        String packageName = ((FilePackageListItem) model.getAny()).packageFile.getPackageName();
                        k.e(packageName, "packageName");
                        apksViewModel.packageLauncher.launch(packageName);
                        break;
                    } catch (Exception e) {
                        Y_2 state = DialogHelper.state;
                        String message = u(2131886243);
                        k.d(message, "getString(...)");
                        Z1.a_2.v(new Object[]{e.getMessage()}, 1, message);
                        break;
                    }
                case 2131296514:
                    {
                        File file = ((FilePackageListItem) model.getAny()).packageFile.getFile();
                        V1.C_2 navController = g7.b_2.v(this);
                        navController.getClass();
                        Bundle bundle = new Bundle();
                        bundle.putString("packageItemTempFileName", null);
                        // java.io.File implements Serializable but not Parcelable, so the
                        // putSerializable branch is the one taken.
                        if (Parcelable.class.isAssignableFrom(File.class)) {
                            bundle.putParcelable("packageFileItem", (Parcelable) file);
                        } else if (Serializable.class.isAssignableFrom(File.class)) {
                            bundle.putSerializable("packageFileItem", file);
                        }
                        navController.l(2131296304, bundle);
                        break;
                    }
                case 2131296754:
                    {
                        androidx.lifecycle.q_2 scope = V_2.h(this);
                        if (dispatcherProvider == null) {
                            k.h("dispatcherProvider");
                            throw null;
                        }
                        D_2.q(scope, T6.L_2.b, 0, new ApksItemActionCoroutine(this, model, null), 2);
                        break;
                    }
                default:
                    break;
            }
        }
    }

    @Override
    public final void onItemClick(View view, ListItem value) {
        k.e(view, "view");
        k.e(value, "value");
        if (!(value instanceof FilePackageListItem)) {
            return;
        }
        // In selection mode a tap toggles the item instead of opening its menu.
        if (getViewModel().selectionMode) {
            toggleItemSelection((FilePackageListItem) value);
            return;
        }
        // Any sheet still open is closed, so at most one options sheet is shown at a time.
        MenuBottomSheet menuBottomSheet = optionsDialog;
        if (menuBottomSheet != null) {
            menuBottomSheet.dismiss();
        }
        Context context = q();
        if (context == null) {
            return;
        }
        FilePackageListItem fileItem = (FilePackageListItem) value;
        // Menu entries keep this fixed order. Their ids match the cases in onMenuItemClick.
        ArrayList menuItems = new ArrayList<>();
        String installedTitle = u(2131886277);
        k.d(installedTitle, "getString(...)");
        MenuItemModel installed = new MenuItemModel(2131296514, installedTitle, 2131230884, fileItem, 0, 16, null);
        menuItems.add(new MenuItemState(installed));
        String shareTitle = u(2131886500);
        k.d(shareTitle, "getString(...)");
        MenuItemModel share = new MenuItemModel(2131296754, shareTitle, 2131230927, fileItem, 0, 16, null);
        menuItems.add(new MenuItemState(share));
        String launchTitle = u(2131886273);
        k.d(launchTitle, "getString(...)");
        MenuItemModel launch = new MenuItemModel(2131296502, launchTitle, 2131230932, fileItem, 0, 16, null);
        menuItems.add(new MenuItemState(launch));
        String deleteTitle = u(2131886217);
        k.d(deleteTitle, "getString(...)");
        MenuItemModel delete = new MenuItemModel(2131296442, deleteTitle, 2131230971, fileItem, 2131099718);
        menuItems.add(new MenuItemState(delete));
        String menuTitle = fileItem.packageFile.getName();
        // The cast holds because q() returns either null (handled above) or componentContext,
        // which is a j_2.
        j_2 contextWrapper = (j_2) context;
        (optionsDialog = new MenuBottomSheet(contextWrapper, menuItems, this, menuTitle)).show();
    }

    // Hands out the component context wrapper instead of the raw host context
    @Override
    public final Context q() {
        // Returns null only when there is no host context and contextAvailable is false.
        if (super.q() == null && !contextAvailable) {
            return null;
        }
        injectIfNeeded();
        return componentContext;
    }
}
