/*
 * Shows installed packages as an expandable list: a package row opens to list its activities, and
 * an activity row opens a bottom sheet to launch it or pin a home-screen shortcut. The list
 * adapter lives on ActivityViewModel as navigator, so it outlives views. onViewCreated creates it
 * once, makes this fragment its listener and sets it on the RecyclerView, and onDestroyView
 * detaches both and stops the ad controller. Taps arrive in bindView, which expands or collapses
 * package rows in place or builds the menu, and menu choices come back to onMenuItemClicked. Hilt
 * injection runs on the first onAttach, through a component manager made on demand and a wrapped
 * context.
 */
package activitytab;

import ads.injection.AdInjectionController;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.adapter.PackageFile;
import app.di.DialogHelper;
import app.dialogs.CallbackWrapper;
import app.dialogs.DispatchAction;
import app.list.BindingVariable;
import app.menu.MenuBottomSheet;
import app.menu.MenuItemListener;
import app.menu.state.MenuItemState;
import app.ui.binding.ProgressRecyclerBaseBinding;
import app.view.ViewDecoration;
import app.views.RecyclerViewProvider;

import decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import normemex.packagemanager.domain.model.PackageActivity;
import normemex.packagemanager.presentation.dialogs.models.MenuItemModel;
import normemex.packagemanager.presentation.fragments.activity.ActivityViewModel;
import normemex.packagemanager.R;

public final class ActivityFragment extends Fragment implements ViewDecoration, MenuItemListener, GeneratedComponentManager<Object> {

    /**
     * Set in onCreateView. Reads in onCreateView and onViewCreated throw an uninitialized-property
     * error if it is still null, while onDestroyView just skips the adapter reset.
     */
    public ProgressRecyclerBaseBinding binding;
    /**
     * Built in the constructor, but the ActivityViewModel is only resolved on the first
     * getViewModel() call, from this fragment's store with the Hilt-wrapped factory.
     */
    public final ViewModelLazy viewModelLazy;
    public final RecyclerViewProvider recyclerViewRef;
    /**
     * Bottom sheet for the last tapped activity row, kept so that a later tap or a menu choice can
     * dismiss it first.
     */
    public MenuBottomSheet popupMenu;

    /**
     * Volatile so that the double-checked locking in generatedComponent sees a fully built
     * manager; lock guards its creation.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * True when Hilt's getContext fix is disabled. Then getContext keeps returning the wrapper
     * after the fragment loses its host context.
     */
    public boolean contextReady;
    /**
     * Hilt wrapper around the host context, made once in ensureComponentContext and returned by
     * getContext.
     */
    public ContextWrapper componentContext;
    /**
     * Shared by both onAttach overloads so that the injector step runs only once per instance.
     */
    public boolean injected = false;

    public ActivityFragment() {
        // Kind 8 returns this fragment itself, so the lazy store owner is this fragment, resolved
        // on first use. NONE skips locking and assumes access from a single thread.
        ViewModelLazyDelegate ownerProducer = new ViewModelLazyDelegate(8, this);
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, ownerProducer);
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(ActivityViewModel.class);
        // Kind 0 reads the view model store from that owner. Kind 1 reads its default creation
        // extras, or empty extras if it offers none.
        ViewModelLazyDelegate storeProducer = new ViewModelLazyDelegate(0, ownerLazy);
        ViewModelLazyDelegate extrasProducer = new ViewModelLazyDelegate(1, ownerLazy);
        // Dispatches to the override below, so the view model is built through Hilt's fragment
        // factory.
        Function0 factoryProducer = this::getDefaultViewModelProviderFactory;
        viewModelLazy = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
        recyclerViewRef = new RecyclerViewProvider(1, this);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper localContext = this.componentContext;
        // A retained fragment could be reattached to a new activity. This fails fast when a
        // wrapper already exists for a different activity.
        Preconditions.checkState(localContext == null
                        || FragmentComponentManager.findActivity(localContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        // Runs the injector step once. The cast below throws if the generated component is not an
        // ActivityFragmentInjector, and nothing else is read from it.
        if (!injected) {
            injected = true;
            ((ActivityFragmentInjector) generatedComponent()).getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // Usually already true here, because super.onAttach(context) calls the Activity overload
        // first when the host is an activity.
        if (!injected) {
            injected = true;
            ((ActivityFragmentInjector) generatedComponent()).getClass();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflates with the fragment's own inflater, which onGetLayoutInflater has wrapped in the
        // Hilt context, not with the inflater argument, and with no parent container.
        LayoutInflater layoutInflater = getLayoutInflater();
        if ((this.binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_activities, null, false)) == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Resolves the view model now, so it exists before the view is returned and before
        // onViewCreated uses it.
        getViewModel();

        // binding is a mutable field, so it is read once into a local and null-checked.
        ProgressRecyclerBaseBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        // Ties the binding to the view's lifecycle, so its updates stop when this view is
        // destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public final void onDestroyView() {
        ActivityViewModel viewModel = getViewModel();
        // After this, ActivityListSource kind 2 returns null instead of a RecyclerView.
        viewModel.activityState = null;

        // Stops the controller that ActivityListSource kind 1 stored; the next run of that source
        // builds a new one.
        AdInjectionController adController = viewModel.collectJob;
        if (adController != null) {
            adController.stop();
        }
        // The adapter outlives the view in the view model: it lets go of this view's list and of
        // this fragment until the next view takes it.
        if (binding != null) {
            binding.recyclerView.setAdapter(null);
        }
        // The next onViewCreated sets the listener again on the same adapter.
        if (viewModel.navigator != null) {
            viewModel.navigator.listener = null;
        }

        super.onDestroyView();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater into Hilt's wrapper so that views inflated for this fragment see its
        // component context.
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        // Created only once per view model, so the adapter and its list survive the view being
        // rebuilt.
        if (getViewModel().navigator == null) {
            getViewModel().navigator = new PackageFile(3, null);
        }

        PackageFile adapter = getViewModel().navigator;
        if (adapter != null) {
            adapter.listener = this;
        }

        ProgressRecyclerBaseBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        RecyclerView recyclerView = binding.recyclerView;
        // The divider is added only when the drawable resolves. Its start and end insets come from
        // dimension resources, truncated to whole pixels by the int cast.
        Drawable divider = AppCompatResources.getDrawable(recyclerView.getContext(), R.drawable.list_divider);
        if (divider != null) {
            recyclerView.addItemDecoration(new DividerItemDecoration(divider,
                    (int) recyclerView.getContext().getResources().getDimension(R.dimen.apks_divider_inset_start),
                    (int) recyclerView.getContext().getResources().getDimension(R.dimen.divider_inset_end)));
        }

        PackageFile listAdapter = getViewModel().navigator;
        binding.recyclerView.setAdapter(listAdapter);

        // Runs in the fragment's lifecycle scope, not the view's, so it is tied to the fragment
        // rather than to one view.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> new LifecycleCollector(this).invoke((Continuation) cont));

        LiveData messages = DialogHelper.events;
        // Observed with the view's lifecycle owner, so the observer is removed when the view is
        // destroyed and added again for the next view.
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        DispatchAction action = new DispatchAction(5, this);
        messages.observe(lifecycleOwner, new CallbackWrapper(5, action));

        // The value is read and discarded; only the read itself is wanted here.
        getViewModel().packageUpdatesFlow.getValue();
    }

    public final ActivityViewModel getViewModel() {
        // The first call creates or fetches the view model from the store, and later calls return
        // that same instance.
        return (ActivityViewModel) viewModelLazy.getValue();
    }

    public final void ensureComponentContext() {
        // Builds the wrapper only once. Later calls keep the first one, which onAttach checks
        // against any new activity.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            // Reads Hilt's flag from the unwrapped host context.
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null before attach, or after detach when contextReady is false. Otherwise it
        // returns the cached wrapper, making it first if needed.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final Object generatedComponent() {
        // The unsynchronized read skips the lock once the manager exists, and the second read
        // inside the lock stops two threads from each building one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the standard factory so that Hilt can create the view models it provides, while
        // others go to the default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onMenuItemClicked(MenuItemModel item) {
        // Any open sheet is dismissed first, even when the item is then ignored.
        Dialog dialog = popupMenu;
        if (dialog != null) {
            dialog.dismiss();
        }

        // Only items whose payload is an ActivityItem are handled; both menu entries built in
        // bindView carry one.
        if (item == null
                || !(item.getAny() instanceof ActivityItem)) {
            return;
        }

        // Any other id takes the else branch, and in the menu built here that id is create
        // shortcut.
        if (item.getId() == R.id.action_launch) {
            try {
                ActivityViewModel viewModel = getViewModel();
                String packageName = ((ActivityItem) item.getAny()).activity.getActivityInfo().packageName;
                Intrinsics.checkNotNullExpressionValue(packageName, "packageName");
                viewModel.launchActivity(packageName, ((ActivityItem) item.getAny()).activity.getPackageName());
            } catch (Exception e) {
                // Shows launch failures through the template. A null exception message is
                // formatted as the text null.
                String template = getString(R.string.launch_activity_error);
                Intrinsics.checkNotNullExpressionValue(template, "getString(...)");
                Object[] args = new Object[1];
                args[0] = e.getMessage();
                DialogHelper.showMessage(String.format(template, Arrays.copyOf(args, 1)));
            }
        } else {
            try {
                try {
                    // The progress dialog is hidden on every path: after a normal return, after
                    // the inner catch, or before rethrowing a Throwable that escapes the inner
                    // catch.
                    DialogHelper.showProgress();

                    ActivityViewModel viewModel = getViewModel();
                    PackageActivity activity = ((ActivityItem) item.getAny()).activity;
                    Intrinsics.checkNotNullParameter(activity, "activity");

                    // launch returns at once, so the progress dialog is hidden as soon as the
                    // shortcut work is queued, not when it finishes. Failures inside that
                    // coroutine never reach these catch blocks.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel),
                            EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OpenActivityCoroutine(viewModel, activity, null));
                } catch (Exception e) {
                    String addMessage = getString(R.string.error_generic);
                    Intrinsics.checkNotNullExpressionValue(addMessage, "getString(...)");
                    Object[] dialogArgs = new Object[1];
                    dialogArgs[0] = e.getMessage();
                    DialogHelper.showError(String.format(addMessage, Arrays.copyOf(dialogArgs, 1)));
                }
            } catch (Throwable th) {
                DialogHelper.hideProgress();
                throw th;
            }
            DialogHelper.hideProgress();
        }
    }

    @Override
    public final void bindView(View view, BindingVariable item) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(item, "value");

        // A package row toggles between expanded and collapsed; an activity row opens the launch
        // and shortcut menu.
        if (item instanceof PackageItem) {
            PackageFile editAdapter = getViewModel().navigator;
            // Without an adapter there is nothing to change, so the tap is ignored.
            if (editAdapter == null) {
                return;
            }

            // Locate the clicked package row in the adapter's current list.
            PackageFile searchAdapter = getViewModel().navigator;
            int index = 0;
            int selectedIndex = -1;
            // Finds the first element equal to the tapped item. Breaking out of the labeled block
            // skips the reset to -1 below, so selectedIndex keeps the match. Example: for the list
            // [P0, A0, P1], a tap on P1 gives 2.
            search:
            if (searchAdapter != null) {
                List items = searchAdapter.getItems();
                if (items != null) {
                    Iterator iterator = items.iterator();

                    while (iterator.hasNext()) {
                        Object current = iterator.next();
                        int currentIndex = index + 1;
                        // index turns negative only after wrapping past Integer.MAX_VALUE, which
                        // is reported as an index overflow.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }

                        if (item.equals(current)) {
                            selectedIndex = index;
                            break search;
                        }

                        index = currentIndex;
                    }
                }

                // Reached only when nothing matched or the adapter returned no list.
                selectedIndex = -1;
            }

            // The tapped item is not in the current list, so nothing is toggled.
            if (selectedIndex == -1) {
                return;
            }

            PackageItem packageItem = (PackageItem) item;
            // ObservableBoolean notifies its bound callbacks when set below.
            ObservableBoolean expandState = packageItem.expandState;

            if (expandState.get()) {
                // Collapse: drop the activity rows that follow the package row.
                int removalIndex = selectedIndex + 1;
                // removalIndex never advances. Each pass removes whatever row now sits right after
                // the package row, once per activity. Example: a package at 2 with 2 activities
                // removes the row at 3 twice.
                Iterator activityIterator = packageItem.pkg.getActivities().iterator();

                while (activityIterator.hasNext()) {
                    activityIterator.next();
                    // The list is read again on each pass rather than cached. When it is null or
                    // too short, that pass removes nothing.
                    List currentList = (List) editAdapter.items.getValue();

                    BindingVariable nextItem = null;
                    if (currentList != null && removalIndex < currentList.size()) {
                        nextItem = (BindingVariable) currentList.get(removalIndex);
                    }

                    if (nextItem != null) {
                        editAdapter.remove(nextItem);
                    }
                }

                // Marked collapsed even if fewer rows than activities were removed.
                expandState.set(false);
            } else {
                // Expand: insert one row per activity right after the package row.
                for (PackageActivity activity : packageItem.pkg.getActivities()) {
                    // The pre-increment puts the first activity right after the package row and
                    // keeps the rest in order. Example: a package at 2 with 3 activities inserts
                    // at 3, 4 and 5.
                    selectedIndex++;
                    String searchQuery = packageItem.searchQuery;
                    // Each activity row carries the package row's search query.
                    editAdapter.insert(selectedIndex, new ActivityItem(activity, searchQuery));
                }

                expandState.set(true);
            }

        } else if (item instanceof ActivityItem) {
            // Dismisses a sheet left over from an earlier tap before opening another.
            Dialog popup = popupMenu;
            if (popup != null) {
                popup.dismiss();
            }

            Context context = getContext();
            // With no host context and the fix flag off, getContext() returns null and no menu is
            // shown.
            if (context == null) {
                return;
            }

            ActivityItem activityItem = (ActivityItem) item;
            ArrayList menuItems = new ArrayList();

            String launchLabel = getString(R.string.launch);
            Intrinsics.checkNotNullExpressionValue(launchLabel, "getString(...)");
            // Both entries carry the tapped ActivityItem as payload, and onMenuItemClicked reads
            // it back with getAny().
            MenuItemModel launchItem = new MenuItemModel(R.id.action_launch, launchLabel, R.drawable.ic_launch, activityItem, 0, 16, null);
            menuItems.add(new MenuItemState(launchItem));

            String shortcutLabel = getString(R.string.create_shortcut);
            Intrinsics.checkNotNullExpressionValue(shortcutLabel, "getString(...)");
            MenuItemModel shortcutItem = new MenuItemModel(R.id.action_create_shortcut, shortcutLabel, R.drawable.ic_shortcut, activityItem, 0, 16, null);
            menuItems.add(new MenuItemState(shortcutItem));

            String activityName = activityItem.activity.getName();
            // The cast holds because getContext() returns componentContext, a ContextWrapper. This
            // fragment receives the chosen entry, and the sheet is kept in popupMenu for later
            // dismissal.
            popupMenu = new MenuBottomSheet((ContextWrapper) context, menuItems, this, activityName);
            popupMenu.show();
        }
    }

}
