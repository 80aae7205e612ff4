package M7;

import ads.injection.AdInjectionController;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.V_2;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PackageFile;
import app.binding.BindingInflater;
import app.binding.ObservableFlag;
import app.checks.CloseableUtils;
import app.collections.RowBuilder;
import app.components.ComponentProvider;
import app.concurrent.CoroutineLauncher;
import app.core.Lazy;
import app.core.LazyThreadSafetyMode;
import app.delegates.LazyFactory;
import app.di.DialogHelper;
import app.dialog.CompatDialog;
import app.dialogs.CallbackWrapper;
import app.dialogs.DispatchAction;
import app.flow.DialogHost;
import app.fragment.BaseFragment;
import app.fragment.ViewLifecycleOwner;
import app.inject.ComponentContextWrapper;
import app.inject.ComponentManager;
import app.list.BindingVariable;
import app.menu.MenuBottomSheet;
import app.menu.MenuItemListener;
import app.menu.model.MenuItemState;
import app.providers.FactoryProducer;
import app.support.LogUtils;
import app.tasks.SwitchTask;
import app.toast.ToastUtils;
import app.ui.binding.ProgressRecyclerBaseBinding;
import app.util.BitmaskState;
import app.util.ClassReference;
import app.util.Reflection;
import app.view.ViewDecoration;
import app.viewmodel.LazyViewModel;
import app.views.RecyclerViewProvider;

import com.google.android.gms.internal.play_billing.C_2;

import decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import normemex.packagemanager.domain.model.PackageActivity;
import normemex.packagemanager.presentation.dialogs.models.MenuItemModel;
import normemex.packagemanager.presentation.fragments.activity.ActivityViewModel;

public final class ActivityFragment extends BaseFragment implements ViewDecoration, MenuItemListener, ComponentProvider {

    public ProgressRecyclerBaseBinding binding;
    public final LazyViewModel viewModelLazy;
    public final RecyclerViewProvider recyclerViewRef;
    public MenuBottomSheet popupMenu;

    public volatile ComponentManager componentManager;
    public final Object lock = new Object();
    public boolean contextReady;
    public ComponentContextWrapper componentContext;
    public boolean injected = false;

    /**
     * The view model is built lazily from ownerLazy. Kind 0 supplies the store and kind 1 the
     * extras.
     */
    public ActivityFragment() {
        SwitchTask ownerProducer = new SwitchTask(14, this);
        // NONE does no locking, so the first getViewModel call must happen on one thread.
        Lazy ownerLazy = LazyFactory.create(LazyThreadSafetyMode.NONE, new SwitchTask(15, ownerProducer));
        ClassReference viewModelClass = Reflection.getOrCreateKotlinClass(ActivityViewModel.class);
        ViewModelLazyDelegate storeProducer = new ViewModelLazyDelegate(0, ownerLazy);
        ViewModelLazyDelegate extrasProducer = new ViewModelLazyDelegate(1, ownerLazy);
        FactoryProducer factoryProducer = new FactoryProducer(this, 4, ownerLazy);
        viewModelLazy = new LazyViewModel(viewModelClass, storeProducer, factoryProducer, extrasProducer);
        recyclerViewRef = new RecyclerViewProvider(1, this);
    }

    @Override
    public final void onAttach(Activity activity) {
        mCalled = true;
        ComponentContextWrapper localContext = this.componentContext;
        // Reattaching with a different host activity fails here. A repeat attach to the same
        // activity is allowed.
        CloseableUtils.checkState(localContext == null
                        || ComponentManager.findActivity(localContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        // Both onAttach overloads share this flag, so injection runs at most once per instance.
        if (!injected) {
            injected = true;
            ((ActivityFragmentInjector) generatedComponent()).getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        if (!injected) {
            injected = true;
            ((ActivityFragmentInjector) generatedComponent()).getClass();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        BitmaskState.checkNotNullParameter(inflater, "inflater");
        // Inflates with getLayoutInflater() instead of the inflater parameter, so the views get
        // the wrapped context from onGetLayoutInflater.
        LayoutInflater layoutInflater = getLayoutInflater();
        if ((this.binding = (ProgressRecyclerBaseBinding) BindingInflater.inflate(layoutInflater, 2131492918)) == null) {
            BitmaskState.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Called only to create the view model before the view is bound.
        getViewModel();

        // binding is a mutable field, so each read is null-checked again.
        ProgressRecyclerBaseBinding binding = this.binding;
        if (binding == null) {
            BitmaskState.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        binding.setLifecycleOwner(getViewLifecycleOwner());

        ProgressRecyclerBaseBinding binding2 = this.binding;
        if (binding2 == null) {
            BitmaskState.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        View root = binding2.root;
        BitmaskState.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public final void onDestroyView() {
        ActivityViewModel viewModel = getViewModel();
        // Clears the view model's hold on this view's RecyclerView provider, so it does not
        // outlive the view.
        viewModel.activityState = null;

        AdInjectionController adController = viewModel.collectJob;
        if (adController != null) {
            adController.stop();
        }

        this.mCalled = true;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive the component context wrapper, not the bare base context.
        return baseInflater.cloneInContext(new ComponentContextWrapper(baseInflater, this));
    }

    @Override
    public final void onViewCreated(View view) {
        BitmaskState.checkNotNullParameter(view, "view");

        // The adapter is created once per view model and survives view recreation. Only the
        // listener is rebound to the current fragment.
        if (getViewModel().navigator == null) {
            getViewModel().navigator = new PackageFile(3, null);
        }

        PackageFile adapter = getViewModel().navigator;
        if (adapter != null) {
            adapter.listener = this;
        }

        ProgressRecyclerBaseBinding binding = this.binding;
        if (binding == null) {
            BitmaskState.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        RecyclerView recyclerView = binding.recyclerView;
        Drawable divider = com.bumptech.glide.e_2.t(recyclerView.getContext(), 2131230847);
        // The divider is added only when the drawable resolves.
        if (divider != null) {
            recyclerView.g(new DividerItemDecoration(divider,
                    (int) recyclerView.getContext().getResources().getDimension(2131165779),
                    (int) recyclerView.getContext().getResources().getDimension(2131165219)));
        }

        ProgressRecyclerBaseBinding binding2 = this.binding;
        if (binding2 == null) {
            BitmaskState.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        PackageFile adapter2 = getViewModel().navigator;
        binding2.recyclerView.setAdapter(adapter2);

        CoroutineLauncher.launch(V_2.h(this), null, 0,
                new LifecycleCollector(this, null), 3);

        androidx.lifecycle.D_2 messages = DialogHelper.messages;
        ViewLifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        DispatchAction action = new DispatchAction(5, this);
        // Observed with the view lifecycle owner, so delivery stops when the view is destroyed.
        messages.e(lifecycleOwner, new CallbackWrapper(5, action));

        // Called only for its side effect. The value is discarded.
        getViewModel().packageUpdatesFlow.getValue();
    }

    public final ActivityViewModel getViewModel() {
        return (ActivityViewModel) viewModelLazy.getValue();
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new ComponentContextWrapper(context, this);
            // Set once, together with the wrapper, the first time a context exists.
            contextReady = C_2.p(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only while there is no base context and contextReady is false. Otherwise it
        // returns the shared wrapper.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation. The volatile field lets the unlocked first read see a fully
        // built manager.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final androidx.lifecycle.c0_2 getDefaultViewModelProviderFactory() {
        return LogUtils.createHiltViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onMenuItemClicked(MenuItemModel item) {
        // The popup is dismissed before the item is checked, so even an ignored click closes it.
        CompatDialog dialog = popupMenu;
        if (dialog != null) {
            dialog.dismiss();
        }

        // Only menu entries carrying an ActivityItem are handled. Null or other payloads do
        // nothing.
        if (item == null
                || !(item.getAny() instanceof ActivityItem)) {
            return;
        }

        // This id matches the first entry built in bindView. Every other id takes the
        // OpenActivityCoroutine path.
        if (item.getId() == 2131296565) {
            try {
                ActivityViewModel viewModel = getViewModel();
                String packageName = ((ActivityItem) item.getAny()).activity.getActivityInfo().packageName;
                BitmaskState.checkNotNullExpressionValue(packageName, "packageName");
                viewModel.launchActivity(packageName, ((ActivityItem) item.getAny()).activity.getPackageName());
            } catch (Exception e) {
                // A launch failure becomes a formatted toast carrying the exception message.
                DialogHost toaster = DialogHelper.host;
                String template = getString(2131886250);
                BitmaskState.checkNotNullExpressionValue(template, "getString(...)");
                Object[] args = new Object[1];
                args[0] = e.getMessage();
                ToastUtils.showFormatted(args, 1, template);
            }
        } else {
            // hideProgress runs on every exit. On success and on a caught Exception it runs after
            // the try. On any other Throwable it runs before the rethrow.
            try {
                try {
                    DialogHost translator = DialogHelper.host;
                    DialogHelper.showProgress();

                    ActivityViewModel viewModel = getViewModel();
                    PackageActivity activity = ((ActivityItem) item.getAny()).activity;
                    BitmaskState.checkNotNullParameter(activity, "activity");

                    // The launch call starts the coroutine and returns at once. Progress is
                    // therefore hidden before the coroutine finishes.
                    CoroutineLauncher.launch(V_2.j(viewModel),
                            null, 0, new OpenActivityCoroutine(viewModel, activity, null), 3);
                } catch (Exception e) {
                    DialogHost dialogHost = DialogHelper.host;
                    String addMessage = getString(2131886243);
                    BitmaskState.checkNotNullExpressionValue(addMessage, "getString(...)");
                    Object[] dialogArgs = new Object[1];
                    dialogArgs[0] = e.getMessage();
                    DialogHelper.showError(String.format(addMessage, Arrays.copyOf(dialogArgs, 1)));
                }
            } catch (Throwable th) {
                DialogHost dialog2 = DialogHelper.host;
                DialogHelper.hideProgress();
                throw th;
            }
            DialogHelper.hideProgress();
        }
    }

    @Override
    public final void bindView(View view, BindingVariable item) {
        BitmaskState.checkNotNullParameter(view, "view");
        BitmaskState.checkNotNullParameter(item, "value");

        // A package row toggles between expanded and collapsed. An activity row opens the action
        // menu.
        if (item instanceof PackageItem) {
            PackageFile adapter0 = getViewModel().navigator;
            if (adapter0 == null) {
                return;
            }

            // Locate the clicked package row in the adapter's current list.
            PackageFile adapter1 = getViewModel().navigator;
            int index = 0;
            int selectedIndex = -1;
            // selectedIndex ends as the first row equal to item, or -1 when there is no adapter,
            // no list or no match. The break skips the reset below.
            label41:
            if (adapter1 != null) {
                List items = adapter1.getItems();
                if (items != null) {
                    Iterator iterator = items.iterator();

                    while (iterator.hasNext()) {
                        Object current = iterator.next();
                        int currentIndex = index + 1;
                        // Only true after the running index has wrapped past Integer.MAX_VALUE.
                        if (index < 0) {
                            RowBuilder.throwIndexOverflow();
                            throw null;
                        }

                        if (item.equals(current)) {
                            selectedIndex = index;
                            break label41;
                        }

                        index = currentIndex;
                    }
                }

                selectedIndex = -1;
            }

            // The package row is no longer in the list, so its expand state is left as is.
            if (selectedIndex == -1) {
                return;
            }

            PackageItem packageItem = (PackageItem) item;
            ObservableFlag expandState = packageItem.expandState;

            if (expandState.value) {
                // Collapse: drop the activity rows that follow the package row.
                int removalIndex = selectedIndex + 1;
                // Removes at the same index once per activity, because each removal shifts the
                // next row up. A package at row 2 with 3 activities loses rows 3, 4 and 5. This
                // assumes those rows are exactly its activities.
                Iterator activityIterator = packageItem.pkg.getActivities().iterator();

                while (activityIterator.hasNext()) {
                    activityIterator.next();
                    // Re-read on every pass. When removalIndex is past the end, that pass removes
                    // nothing.
                    List currentList = (List) adapter0.itemsLiveData.d();

                    BindingVariable nextItem = null;
                    if (currentList != null && removalIndex < currentList.size()) {
                        nextItem = (BindingVariable) currentList.get(removalIndex);
                    }

                    if (nextItem != null) {
                        adapter0.remove(nextItem);
                    }
                }

                expandState.set(false);
            } else {
                // Expand: insert one row per activity right after the package row.
                for (PackageActivity activity : packageItem.pkg.getActivities()) {
                    // Incremented before each insert, so activities keep their order right after
                    // the package. With the package at 2, activities A and B go to 3 and 4.
                    selectedIndex++;
                    String searchQuery = packageItem.searchQuery;
                    adapter0.insert(selectedIndex, new ActivityItem(activity, searchQuery));
                }

                expandState.set(true);
            }

        } else if (item instanceof ActivityItem) {
            // Any earlier popup is dismissed before a new one replaces the field.
            CompatDialog popup = popupMenu;
            if (popup != null) {
                popup.dismiss();
            }

            // A null context means the fragment is detached, so no menu is shown.
            Context context = getContext();
            if (context == null) {
                return;
            }

            ActivityItem activityItem = (ActivityItem) item;
            ArrayList menuItems = new ArrayList();

            String launchLabel = getString(2131886316);
            BitmaskState.checkNotNullExpressionValue(launchLabel, "getString(...)");
            MenuItemModel launchItem = new MenuItemModel(2131296565, launchLabel, 2131230936, activityItem, 0, 16, null);
            menuItems.add(new MenuItemState(launchItem));

            String shortcutLabel = getString(2131886199);
            BitmaskState.checkNotNullExpressionValue(shortcutLabel, "getString(...)");
            MenuItemModel shortcutItem = new MenuItemModel(2131296428, shortcutLabel, 2131230895, activityItem, 0, 16, null);
            menuItems.add(new MenuItemState(shortcutItem));

            String activityName = activityItem.activity.getName();
            // The cast holds because a non-null getContext() always returns componentContext.
            popupMenu = new MenuBottomSheet((ComponentContextWrapper) context, menuItems, this, activityName);
            popupMenu.show();
        }
    }

}
