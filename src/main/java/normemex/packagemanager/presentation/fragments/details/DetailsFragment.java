/*
 * Shows the details of one package as a list of action items and turns their clicks into exports,
 * a manifest dialog or an APK backup. Hilt injects uriHandler and dispatcherProvider during
 * onAttach. onCreate then uses uriHandler to turn the navigation argument's file, or a shared
 * stream URI from a deep link, into the view model's export URI. Each new view reuses the adapter
 * kept in DetailsViewModel, points its listener at this fragment, and starts the collectors and
 * the details load. The four result launchers registered in the constructor carry the chosen
 * documents and folder back through ExportCallback.
 */
package normemex.packagemanager.presentation.fragments.details;

import actions.ActionItem;

import androidx.activity.ComponentActivity;

import adapters.ItemAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.di.DialogHelper;
import app.FragmentComponentImpl;
import app.di.ComponentImpl;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.ActionBar;

import binding.FragmentDetailsBinding;

import callbacks.DetailsListProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import decoration.InsetDivider;

import detail.BackupApkBlock;
import detail.DetailsEventHandler;
import app.details.support.DetailsFragmentArgs;
import app.details.support.DetailsMarker;
import detail.DetailsLambda;
import app.details.support.AwaitStartForTab;
import app.details.support.ExportCallback;
import app.details.support.AwaitStartForState;
import detail.LoadDetailsBlock;
import app.details.support.AwaitStartForSecond;

import dispatcher.DispatcherProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import androidx.fragment.app.Fragment;
import fragment.FragmentMenuProvider;
import androidx.lifecycle.LifecycleOwner;

import dagger.hilt.internal.GeneratedComponentManager;

import java.io.File;
import java.util.Arrays;

import kotlin.reflect.KClass;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.LazyThreadSafetyMode;

import launch.ObserverAdapter;

import kotlin.LazyKt;

import listeners.ItemClickListener;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import app.list.BindingVariable;

import androidx.navigation.NavArgsLazy;

import activitytab.ViewModelLazyDelegate;

import dagger.hilt.internal.Preconditions;

import normemex.packagemanager.domain.model.Application;

import uri.UriHandler;

import androidx.lifecycle.ViewModelLazy;

import ads.injection.AdInjectionController;
import normemex.packagemanager.R;

/**
 * Implements ItemClickListener so the adapter can route row clicks to onItemClick, and
 * GeneratedComponentManager so Hilt can reach this fragment's component through
 * generatedComponent.
 */
public final class DetailsFragment extends Fragment implements ItemClickListener, GeneratedComponentManager {

    /**
     * Set in onCreateView and read by onViewCreated; each read that finds it null throws through
     * Intrinsics with the name "binding".
     */
    public FragmentDetailsBinding binding;

    /**
     * Resolved on the first getViewModel call from the store and extras of the owner built in the
     * constructor, with the Hilt-aware factory, so the same view model outlives each recreation of
     * the view.
     */
    private final ViewModelLazy viewModel;
    /**
     * Reads the fragment's navigation arguments lazily on first getValue; onCreate takes
     * tempFileName and packageFile from it.
     */
    public final NavArgsLazy navArgs = new NavArgsLazy(Reflection.getOrCreateKotlinClass(DetailsFragmentArgs.class), new DetailsLambda(this, 0));
    /**
     * All four launchers are registered in the constructor because registerForActivityResult has
     * to be called before the fragment is created; onItemClick and the backup collector only
     * launch them.
     */
    public final ActivityResultLauncher csvExportLauncher;
    public final ActivityResultLauncher pngExportLauncher;
    public final ActivityResultLauncher xmlExportLauncher;
    public final ActivityResultLauncher backupFolderLauncher;

    /**
     * Injected by inject() from the singleton component; onCreate needs it and throws if it is
     * still null.
     */
    public UriHandler uriHandler;

    public final FragmentMenuProvider menuProvider = new FragmentMenuProvider(3, this);
    public final DetailsListProvider backPressCallback = new DetailsListProvider(4, this);

    /**
     * The owner lazy uses LazyThreadSafetyMode.NONE, which has no locking, so the view model must
     * be resolved from one thread.
     */
    public DetailsFragment() {
        final DetailsLambda ownerProducer = new DetailsLambda(this, 1);
        final Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, ownerProducer);
        final KClass viewModelClass = Reflection.getOrCreateKotlinClass(DetailsViewModel.class);
        final ViewModelLazyDelegate storeProducer = new ViewModelLazyDelegate(11, owner);
        final ViewModelLazyDelegate extrasProducer = new ViewModelLazyDelegate(12, owner);
        // The factory is passed as a method reference, so getDefaultViewModelProviderFactory is
        // only called when the view model is first resolved, not while the fragment is
        // constructed.
        this.viewModel = new ViewModelLazy(viewModelClass, storeProducer, this::getDefaultViewModelProviderFactory, extrasProducer);

        this.pngExportLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ExportCallback(this, 0));

        this.xmlExportLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ExportCallback(this, 1));

        // CreateDocument takes the suggested file name as its input and returns the chosen Uri, or
        // null when the picker is cancelled; the other three launchers get an ActivityResult from
        // intents built by hand.
        this.csvExportLauncher = registerForActivityResult(new ActivityResultContracts.CreateDocument(), new ExportCallback(this, 2));

        // The folder chosen for "Back up APK" starts the backup of the selected package.
        this.backupFolderLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ExportCallback(this, 3));
    }

    /**
     * Wraps the default factory in Hilt's fragment factory, so view models can receive their
     * constructor dependencies from Hilt.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Each call goes through the lazy, which creates the view model on the first call and returns
     * that same instance afterwards.
     */
    public final DetailsViewModel getViewModel() {
        return (DetailsViewModel)viewModel.getValue();
    }

    /**
     * Sets the package name and export URI on the view model before any view exists. A stream URI
     * from a deep link overrides the URI made from packageFile.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The package name comes from the navigation argument tempFileName; navArgs is read for
        // the first time here.
        getViewModel().setCurrentPackageName(((DetailsFragmentArgs)navArgs.getValue()).tempFileName);
        final File file = ((DetailsFragmentArgs)navArgs.getValue()).packageFile;
        // When a package file is given, it becomes the export URI through uriHandler.toUri.
        if (file != null) {
            final DetailsViewModel model = this.getViewModel();
            final UriHandler uriHandler = this.uriHandler;
            if (uriHandler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("uriHandler");
                throw null;
            }
            model.setExportUri(uriHandler.toUri(file));
        }
        // This check runs even when there is no package file, so onCreate always needs inject()
        // from onAttach to have run first.
        final UriHandler uriHandler = this.uriHandler;
        if (uriHandler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uriHandler");
            throw null;
        }
        Uri uri = null;
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            // API 33 and up use the typed getParcelable overload. Older releases use the untyped
            // one with an instanceof check, so a value of the wrong type counts as absent.
            final int sdkInt = Build.VERSION.SDK_INT;
            Intent intent;
            if (sdkInt >= 33) {
                // The Navigation library keeps the intent that opened a deep link under this
                // argument key.
                intent = arguments.getParcelable("android-support-nav:controller:deepLinkIntent", Intent.class);
            }
            else {
                final Parcelable deepLink = arguments.getParcelable("android-support-nav:controller:deepLinkIntent");
                intent = (Intent)(deepLink instanceof Intent ? deepLink : null);
            }
            if (intent != null) {
                final Bundle extras = intent.getExtras();
                if (extras != null) {
                    Uri streamUri;
                    if (sdkInt >= 33) {
                        // EXTRA_STREAM carries the content URI of data shared into the app.
                        streamUri = extras.getParcelable("android.intent.extra.STREAM", Uri.class);
                    }
                    else {
                        final Parcelable parcelable = extras.getParcelable("android.intent.extra.STREAM");
                        if (parcelable instanceof Uri) {
                            streamUri = (Uri)parcelable;
                        }
                        else {
                            streamUri = null;
                        }
                    }
                    uri = streamUri;
                }
            }
        }
        // If both a package file and a stream URI are present, setExportUri runs twice and the
        // stream URI is the one that stays.
        if (uri != null) {
            this.getViewModel().setExportUri(uri);
        }
    }

    /**
     * Inflates fragment_details through this.getLayoutInflater(), which carries the Hilt wrapper
     * from onGetLayoutInflater, instead of the inflater parameter. No parent is given and nothing
     * is attached, because the fragment manager adds the returned root itself.
     */
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        final LayoutInflater inflater = this.getLayoutInflater();
        // Static read kept from the compiled binding access
        final int flags = FragmentDetailsBinding.BINDING_FLAGS;
        // A null inflate result throws at once, so binding is never left null past this line.
        if ((this.binding = (FragmentDetailsBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_details, null, false)) == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Forces the view model to be created before the view is bound.
        getViewModel();
        final ViewDataBinding viewBinding = this.binding;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Binding to the view lifecycle owner stops LiveData updates to these views once the view
        // is destroyed, even while the fragment itself lives on.
        viewBinding.setLifecycleOwner(this.getViewLifecycleOwner());
        final ComponentActivity activity = this.getActivity();
        if (activity != null) {
            final LifecycleOwner owner = this.getViewLifecycleOwner();
            // The menu provider is bound to the view lifecycle owner and also removed in onDestroyView(), so
            // it cannot pile up when the view is recreated.
            activity.addMenuProvider(this.menuProvider, owner);
        }
        final View view = viewBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
        return view;
    }

    /**
     * Runs after onCreateView, so binding is set. The toolbar, adapter and divider are only set up
     * while the fragment has an activity, and the cast there throws ClassCastException if the host
     * is not an AppCompatActivity.
     */
    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        final AppCompatActivity activity = (AppCompatActivity)this.getActivity();
        if (activity != null) {
            final FragmentDetailsBinding binding = this.binding;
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
            // The adapter lives in the view model, so it is built only for the first view and
            // reused, items included, after a configuration change or back navigation. Only its
            // listener is pointed at this fragment again each time.
            if (getViewModel().adapter == null) {
                getViewModel().adapter = new ItemAdapter(3, null);
            }
            final ItemAdapter adapter = getViewModel().adapter;
            if (adapter != null) {
                adapter.listener = this;
            }
            final RecyclerView preferenceRecyclerView = binding.recyclerView;
            // The divider insets are truncated to whole pixels by the int casts, so a 16.5 px
            // dimension becomes 16. Without the drawable, no divider is added.
            final Drawable divider = ContextCompat.getDrawable(preferenceRecyclerView.getContext(), R.drawable.list_divider);
            if (divider != null) {
                preferenceRecyclerView.addItemDecoration(new InsetDivider(divider, (int)preferenceRecyclerView.getContext().getResources().getDimension(R.dimen.divider_inset_start), (int)preferenceRecyclerView.getContext().getResources().getDimension(R.dimen.divider_inset_end)));
            }
            binding.recyclerView.setAdapter(getViewModel().adapter);
        }
        // These three coroutines run in the fragment's lifecycle scope, so they are cancelled only
        // when the fragment is destroyed, not when its view is.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new AwaitStartForSecond(this).invoke((Continuation) c));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new AwaitStartForTab(this).invoke((Continuation) c));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new AwaitStartForState(this).invoke((Continuation) c));
        // A package set for backup asks for a folder, with the chooser of the apps list's backup.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> getViewModel().getBackupRequests().collect((archive, next) -> {
            // This collector runs in the view lifecycle scope and stops with the view. The emitted
            // value is not read: each emission opens the folder picker, and the chosen tree
            // reaches ExportCallback through backupFolderLauncher.
            final Intent tree = new Intent("android.intent.action.OPEN_DOCUMENT_TREE").addCategory("android.intent.category.DEFAULT");
            backupFolderLauncher.launch(Intent.createChooser(tree, getString(R.string.choose_backup_folder)));
            return Unit.INSTANCE;
        }, (Continuation) c));
        // Both DialogHelper streams are observed with the view lifecycle owner, so observers from
        // a destroyed view are removed automatically and do not stack up.
        LiveData events = DialogHelper.refreshEvent;
        events.observe(this.getViewLifecycleOwner(), new ObserverAdapter(3, new DetailsEventHandler(this, 0)));
        events = DialogHelper.insets;
        events.observe(this.getViewLifecycleOwner(), new ObserverAdapter(3, new DetailsEventHandler(this, 1)));
        final DetailsViewModel model = getViewModel();
        final CoroutineScope scope = ViewModelKt.getViewModelScope(model);
        // The details load runs on the IO dispatcher in the view model's scope, which is not tied
        // to the view, and it is started again for each new view.
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadDetailsBlock(model, null));
    }

    /**
     * After the base teardown, removes the menu provider, clears the model's exportCoroutine and
     * stops the controller returned by getLoadJob when there is one.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        final ComponentActivity activity = this.getActivity();
        if (activity != null) {
            activity.removeMenuProvider(this.menuProvider);
        }
        final DetailsViewModel model = this.getViewModel();
        model.exportCoroutine = null;
        final AdInjectionController task = model.getLoadJob();
        if (task != null) {
            task.stop();
        }
    }

    /**
     * Dispatches on the id of the clicked ActionItem's source; values of other types and ids with
     * no branch are ignored.
     */
    @Override
    public final void onItemClick(final View view, final BindingVariable value) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(value, "value");
        if (value instanceof ActionItem) {
            final int id = ((ActionItem)value).source.getId();
            if (id != R.id.menu_app_backup_item) {
                if (id != R.id.menu_re_export_item) {
                    switch (id) {
                        case R.id.menu_backup_item: {
                            // The XML backup and the icon export build a CREATE_DOCUMENT intent by
                            // hand, with the MIME type and a suggested title from
                            // getExportFileName. The chosen document comes back through
                            // xmlExportLauncher or pngExportLauncher.
                            final Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                            intent.addCategory("android.intent.category.OPENABLE");
                            intent.setType("application/xml");
                            intent.putExtra("android.intent.extra.TITLE", getViewModel().getExportFileName());
                            xmlExportLauncher.launch(intent);
                            return;
                        }
                        case R.id.menu_backup_icon_item: {
                            final Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                            intent.addCategory("android.intent.category.OPENABLE");
                            intent.setType("image/png");
                            intent.putExtra("android.intent.extra.TITLE", getViewModel().getExportFileName());
                            pngExportLauncher.launch(intent);
                            return;
                        }
                        case R.id.menu_export_item: {
                            // The CSV export passes only a fixed suggested file name; the
                            // CreateDocument contract builds the intent itself.
                            csvExportLauncher.launch("PackageMangerAppsInfoExport.csv");
                            return;
                        }
                    }
                }
                else {
                    // The manifest dialog opens only when the view model holds an application with
                    // a non-null manifest; otherwise the click does nothing.
                    final Application application = getViewModel().application;
                    if (application != null) {
                        final String manifest = application.getManifest();
                        if (manifest != null) {
                            DialogHelper.showDialog(R.string.manifest, 0, manifest, 0, null, 0, null, false, 2, null, 1530);
                            return;
                        }
                    }
                }
            }
            else {
                // This only catches a failure to start the coroutine; errors inside BackupApkBlock
                // are not caught here.
                try {
                    final DetailsViewModel model = this.getViewModel();
                    // The APK backup runs on the IO dispatcher in the view model's scope, so it is
                    // not tied to this view.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(model), Dispatchers.getIO(), CoroutineStart.DEFAULT, new BackupApkBlock(model, null));
                }
                catch (Exception ex) {
                    final String message = this.getString(R.string.error_generic);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    // The formatted error text is built but not shown
                    String.format(message, Arrays.copyOf(new Object[] { ex.getMessage() }, 1));
                }
            }
        }
    }

    /**
     * Throws IllegalStateException through Preconditions when the fragment is attached again to an
     * activity other than the one its context wrapper was built for. It then builds the wrapper
     * and injects.
     */
    @Override
    public void onAttach(Activity parent) {
        boolean sameActivity = true;
        super.onAttach(parent);
        FragmentContextWrapper wrapper = this.componentManager;
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != parent) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    /**
     * The base onAttach(Context) calls onAttach(Activity) when the host is an activity, so both
     * overloads run on attach. initializeComponentContext and inject act only on their first call.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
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
     * the Hilt wrapper, which is built once and kept for later calls.
     */
    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        initializeComponentContext();
        return this.componentManager;
    }

    /**
     * Builds the wrapper only once. contextChecked records Hilt's get-context fix flag from the
     * base context at that moment.
     */
    public final void initializeComponentContext() {
        if (componentManager == null) {
            Context context = super.getContext();
            this.componentManager = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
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

    public DispatcherProvider dispatcherProvider;

    // Injects the fields from the fragment component once
    public final void inject() {
        // The flag is set before the lookups, so a failing lookup is not repeated on a later
        // attach. Both fields come from the singleton component's providers, reached through the
        // fragment component.
        if (!injected) {
            injected = true;
            ComponentImpl component = ((FragmentComponentImpl) (DetailsMarker) generatedComponent()).singletonComponent;
            this.dispatcherProvider = (DispatcherProvider) component.dispatcherProviderProvider.get();
            this.uriHandler = (UriHandler) component.uriHandlerProvider.get();
        }
    }

    public boolean injected = false;
    /**
     * Read by getContext to decide whether the wrapper may be returned while the base context is
     * null.
     */
    public boolean contextChecked;
    public FragmentContextWrapper componentManager;
}
