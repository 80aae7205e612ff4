package normemex.packagemanager.presentation.fragments.details;

import actions.ActionItem;

import activity.ComponentActivity;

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

import androidx.lifecycle.D_2;
import androidx.lifecycle.V_2;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.AppEvents;
import app.FragmentComponentImpl;
import app.SingletonComponentImpl;

import appcompat.AppCompatActivity;

import bar.AppBar;

import binding.FragmentDetailsBinding;

import callbacks.FragmentCallback;

import com.google.android.gms.internal.play_billing.C_2;

import contracts.CreateDocumentContract;

import coroutines.CoroutineBuilders;
import coroutines.Dispatchers;

import databinding.DataBindingUtil;
import databinding.ViewDataBinding;

import decoration.InsetDivider;

import detail.ActionBlock;
import detail.DetailsEventHandler;
import app.details.support.DetailsFragmentArgs;
import detail.DetailsFragmentInjector;
import detail.DetailsLambda;
import detail.EventCollector;
import detail.ExportResultCallback;
import detail.ItemsCollector;
import detail.LoadDetailsBlock;
import detail.StateCollector;

import dispatchers.DispatcherProvider;

import events.EventHub;

import factories.DefaultViewModelFactories;

import fragment.Fragment;
import fragment.FragmentMenuProvider;
import fragment.IntentResultContract;
import fragment.ResultLauncher;
import fragment.ViewLifecycleOwner;

import internal.GeneratedComponentManager;

import java.io.File;

import jvm.ClassReference;
import jvm.Intrinsics;
import jvm.Reflection;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import lambdas.ObserverAdapter;

import lazy.LazyKt;

import listeners.ItemClickListener;

import managers.FragmentComponentManager;
import managers.FragmentContextWrapper;

import model.ListItem;

import navigation.NavArgsLazy;

import owners.OwnerProducer;

import preconditions.Preconditions;

import producers.FactoryProducer;

import normemex.packagemanager.domain.model.Application;

import scope.CloseableCoroutineScope;

import stores.OwnerLambda;

import text.StringFormats;

import uris.BundleParcelables;
import uri.UriHandler;

import viewmodel.ViewModelLazy;

import work.PendingTask;

/**
 * Details screen for one package: shows its items in a list, offers XML, PNG and CSV export, and
 * gets its fields from the fragment component on attach.
 */
public final class DetailsFragment extends Fragment implements ItemClickListener, GeneratedComponentManager {

    public FragmentDetailsBinding binding;

    public final ViewModelLazy viewModel;
    /**
     * Arguments are read lazily through the lambda, so they are only resolved once onCreate first
     * asks for them.
     */
    public final NavArgsLazy navArgs = new NavArgsLazy(Reflection.getOrCreateKotlinClass(DetailsFragmentArgs.class), new DetailsLambda(this, 0));
    public final ResultLauncher csvExportLauncher;
    public final ResultLauncher pngExportLauncher;
    public final ResultLauncher xmlExportLauncher;

    public UriHandler uriHandler;

    public final FragmentMenuProvider menuProvider = new FragmentMenuProvider(3, this);
    public final FragmentCallback backPressCallback = new FragmentCallback(4, this);

    /**
     * Every launcher is registered in the constructor because activity-result registration has to
     * finish before the fragment is created.
     */
    public DetailsFragment() {
        final DetailsLambda ownerProducer = new DetailsLambda(this, 1);
        // The view model owner is resolved lazily with no locking, so it must only be touched from
        // the main thread.
        final Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerProducer(24, ownerProducer));
        final ClassReference viewModelClass = Reflection.getOrCreateKotlinClass(DetailsViewModel.class);
        final OwnerLambda storeProducer = new OwnerLambda(11, owner);
        final OwnerLambda extrasProducer = new OwnerLambda(12, owner);
        final FactoryProducer factoryProducer = new FactoryProducer(this, 9, owner);
        this.viewModel = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);

        this.pngExportLauncher = (ResultLauncher) registerForActivityResult(new IntentResultContract(2), new ExportResultCallback(this, 0));

        // The XML and PNG launchers take a ready-built CREATE_DOCUMENT intent, while the CSV
        // launcher only takes a file name.
        this.xmlExportLauncher = (ResultLauncher) registerForActivityResult(new IntentResultContract(2), new ExportResultCallback(this, 1));

        this.csvExportLauncher = (ResultLauncher) registerForActivityResult(new CreateDocumentContract(), new ExportResultCallback(this, 2));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final DetailsViewModel getViewModel() {
        return (DetailsViewModel)viewModel.getValue();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null file leaves any earlier uri in place; a stream extra further down overrides the
        // file uri.
        getViewModel().packageName = ((DetailsFragmentArgs)navArgs.getValue()).packageName;
        final File file = ((DetailsFragmentArgs)navArgs.getValue()).file;
        if (file != null) {
            final DetailsViewModel model = this.getViewModel();
            // This needs inject() to have run in onAttach first; if uriHandler is unset, this
            // throws instead of going on.
            final UriHandler uriHandler = this.uriHandler;
            if (uriHandler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("uriHandler");
                throw null;
            }
            model.uri = uriHandler.toUri(file);
        }
        // The handler is checked again even when no file was given, so a missing injection always
        // fails in onCreate.
        final UriHandler uriHandler2 = this.uriHandler;
        if (uriHandler2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uriHandler");
            throw null;
        }
        Uri uri = null;
        final Bundle arguments = this.mArguments;
        if (arguments != null) {
            final int sdkInt = Build.VERSION.SDK_INT;
            Intent intent;
            // On API 33 and up the typed Parcelable lookup is used; older versions read the raw
            // value and check its type, so a wrong type gives null.
            if (sdkInt >= 33) {
                intent = (Intent)BundleParcelables.getDeepLinkIntent(arguments);
            }
            else {
                // This is the key under which the Navigation component stores the deep-link intent
                // that opened this destination.
                final Parcelable deepLink = arguments.getParcelable("android-support-nav:controller:deepLinkIntent");
                intent = (Intent)(deepLink instanceof Intent ? deepLink : null);
            }
            if (intent != null) {
                final Bundle extras = intent.getExtras();
                if (extras != null) {
                    Uri streamUri;
                    if (sdkInt >= 33) {
                        streamUri = (Uri)BundleParcelables.getStreamUri(extras);
                    }
                    else {
                        // EXTRA_STREAM holds content shared into the app; anything that is not a
                        // Uri is ignored.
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
        // A shared stream only replaces the file uri when one was actually found.
        if (uri != null) {
            this.getViewModel().uri = uri;
        }
    }

    @Override
    public final View G(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        final LayoutInflater inflater = this.getLayoutInflater();
        // Static read kept from the compiled binding access
        final int flags = FragmentDetailsBinding.BINDING_FLAGS;
        if ((this.binding = (FragmentDetailsBinding)DataBindingUtil.a(inflater, 2131492922)) == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        getViewModel();
        final ViewDataBinding viewBinding = this.binding;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The binding follows the view lifecycle, not the fragment's, so observers stop when the
        // view is destroyed.
        viewBinding.setLifecycleOwner(this.getViewLifecycleOwner());
        final ComponentActivity activity = this.getActivity();
        if (activity != null) {
            final ViewLifecycleOwner owner = this.getViewLifecycleOwner();
            // The menu provider is bound to the view lifecycle owner and also removed in I(), so
            // it cannot pile up when the view is recreated.
            activity.addMenuProvider(this.menuProvider, owner);
        }
        final FragmentDetailsBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final View view = binding2.root;
        Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
        return view;
    }

    @Override
    public final void Q(final View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        final AppCompatActivity activity = this.getActivity();
        if (activity != null) {
            final FragmentDetailsBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            activity.setSupportActionBar(binding.toolbar);
            final AppBar bar = activity.getSupportActionBar();
            if (bar != null) {
                bar.setHomeAsUpEnabled(true);
            }
            final AppBar bar2 = activity.getSupportActionBar();
            if (bar2 != null) {
                bar2.show();
            }
            // The adapter lives in the view model so it outlives view recreation; only its
            // listener is pointed at this fragment again.
            if (getViewModel().adapter == null) {
                getViewModel().adapter = new ItemAdapter(3, null);
            }
            final ItemAdapter adapter = getViewModel().adapter;
            if (adapter != null) {
                adapter.listener = this;
            }
            final FragmentDetailsBinding binding2 = this.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            final RecyclerView preferenceRecyclerView = binding2.recyclerView;
            final Drawable divider = com.bumptech.glide.e_2.getDrawable(preferenceRecyclerView.getContext(), 2131230847);
            // The divider is only added when the drawable resolves; the two dimensions are its
            // insets.
            if (divider != null) {
                preferenceRecyclerView.addItemDecoration(new InsetDivider(divider, (int)preferenceRecyclerView.getContext().getResources().getDimension(2131165585), (int)preferenceRecyclerView.getContext().getResources().getDimension(2131165219)));
            }
            final FragmentDetailsBinding binding3 = this.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding3.recyclerView.setAdapter(getViewModel().adapter);
        }
        // These collectors run on the fragment lifecycle scope, so they end when the fragment is
        // destroyed, not when the view is.
        CoroutineBuilders.launch(V_2.getLifecycleScope(this), null, 0, new StateCollector(this, null), 3);
        CoroutineBuilders.launch(V_2.getLifecycleScope(this), null, 0, new EventCollector(this, null), 3);
        CoroutineBuilders.launch(V_2.getLifecycleScope(this), null, 0, new ItemsCollector(this, null), 3);
        D_2 events = AppEvents.primaryEvents;
        events.observe(this.getViewLifecycleOwner(), new ObserverAdapter(3, new DetailsEventHandler(this, 0)));
        events = AppEvents.sharedEvents;
        events.observe(this.getViewLifecycleOwner(), new ObserverAdapter(3, new DetailsEventHandler(this, 1)));
        final DetailsViewModel model = getViewModel();
        final CloseableCoroutineScope scope = V_2.getViewModelScope(model);
        // The loading runs on IO in the view model scope, so it goes on across view recreation and
        // is cancelled only when the view model is cleared.
        CoroutineBuilders.launch(scope, Dispatchers.IO, 0, new LoadDetailsBlock(model, null), 2);
    }

    @Override
    public final void I() {
        super.I();
        final ComponentActivity activity = this.getActivity();
        if (activity != null) {
            activity.removeMenuProvider(this.menuProvider);
        }
        final DetailsViewModel model = this.getViewModel();
        // The view model holds no reference to the destroyed view.
        model.viewReference = null;
        final PendingTask task = model.pendingTask;
        if (task != null) {
            task.cancel();
        }
    }

    @Override
    public final void onItemClick(final View view, final ListItem value) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(value, "value");
        if (value instanceof ActionItem) {
            final int id = ((ActionItem)value).source.getId();
            if (id != 2131296551) {
                if (id != 2131296889) {
                    switch (id) {
                        case 2131296492: {
                            final Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                            intent.addCategory("android.intent.category.OPENABLE");
                            intent.setType("application/xml");
                            intent.putExtra("android.intent.extra.TITLE", getViewModel().getExportFileName());
                            xmlExportLauncher.launch(intent);
                            return;
                        }
                        case 2131296491: {
                            final Intent intent2 = new Intent("android.intent.action.CREATE_DOCUMENT");
                            intent2.addCategory("android.intent.category.OPENABLE");
                            intent2.setType("image/png");
                            intent2.putExtra("android.intent.extra.TITLE", getViewModel().getExportFileName());
                            pngExportLauncher.launch(intent2);
                            return;
                        }
                        case 2131296490: {
                            // The CSV contract is given only the suggested file name; the title
                            // extra is not set here.
                            csvExportLauncher.launch("PackageMangerAppsInfoExport.csv");
                            return;
                        }
                    }
                }
                else {
                    final EventHub hub = AppEvents.hub;
                    final Application application = getViewModel().application;
                    // The manifest dialog only opens once the application is loaded and has a
                    // manifest; otherwise the click does nothing.
                    if (application != null) {
                        final String manifest = application.getManifest();
                        if (manifest != null) {
                            AppEvents.showDialog(2131886112, 0, manifest, 0, null, 0, null, false, 2, null, 1530);
                            return;
                        }
                    }
                }
            }
            else {
                // This only catches a failure to start the coroutine; errors inside ActionBlock
                // are not caught here.
                try {
                    final DetailsViewModel model = this.getViewModel();
                    CoroutineBuilders.launch(V_2.getViewModelScope(model), Dispatchers.IO, 0, new ActionBlock(model, null), 2);
                }
                catch (Exception ex) {
                    final EventHub hub2 = AppEvents.hub;
                    final String message = this.getString(2131886243);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    // The formatted error text is built but not shown
                    StringFormats.format(new Object[] { ex.getMessage() }, 1, message);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity parent) {
        boolean sameActivity = true;
        this.mCalled = true;
        FragmentContextWrapper wrapper = this.componentManager;
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != parent) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public Context getContext() {
        // Returns null before attach, unless the flag set in initializeComponentContext says to
        // skip this check.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        initializeComponentContext();
        return this.componentManager;
    }

    /**
     * Builds the wrapper once; later calls keep the first context.
     */
    public final void initializeComponentContext() {
        if (componentManager == null) {
            Context context = super.getContext();
            this.componentManager = new FragmentContextWrapper(context, this);
            this.contextChecked = C_2.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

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

    public DispatcherProvider preferences;

    // Injects the fields from the fragment component once
    public final void inject() {
        // The flag keeps the two onAttach overloads from injecting twice.
        if (!injected) {
            injected = true;
            SingletonComponentImpl component = ((FragmentComponentImpl) (DetailsFragmentInjector) generatedComponent()).singletonComponent;
            this.preferences = (DispatcherProvider) component.dispatcherProviderInstance.get();
            this.uriHandler = (UriHandler) component.uriHandlerInstance.get();
        }
    }

    public boolean injected = false;
    public boolean contextChecked;
    public FragmentContextWrapper componentManager;
}
