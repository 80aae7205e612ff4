/*
 * A single function object whose result depends on kind. Kind 0 starts a package search for the
 * view model's shared query, and kind 1 starts ad loading and an AdInjectionController on the IO
 * dispatcher. Kinds 2 and 3 are the two suppliers that controller receives: the current
 * RecyclerView and the list adapter. The kind 2 and 3 instances are built inside kind 1, and the
 * controller it makes is stored as collectJob, which the fragment stops when its view is
 * destroyed.
 */
package activitytab;

import ads.injection.AdInjectionController;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import app.views.RecyclerViewProvider;
import logging.LogUtils;
import normemex.packagemanager.presentation.fragments.activity.ActivityViewModel;

public final class ActivityListSource implements Function0 {

    /**
     * Any value other than 0, 1 or 2 returns the adapter.
     */
    public final int kind;
    public final ActivityViewModel viewModel;

    public ActivityListSource(ActivityViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ActivityViewModel viewModel = this.viewModel;
                String screenClass = viewModel.getClass().getSimpleName();
                LogUtils.log(screenClass);

                // Loads the list for the query the screens share.
                return BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, (scope, cont) -> new SearchPackagesTask(viewModel,
                                viewModel.sortFilterPackageStatus.query).invoke((CoroutineScope) scope, (Continuation) cont));
            }
            case 1: {
                ActivityViewModel viewModel = this.viewModel;
                CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(viewModel);

                // getClass() throws if dispatcherProvider is null, so a missing provider fails
                // here, before anything is launched.
                viewModel.dispatcherProvider.getClass();
                // Starts the ad cache and the controller that puts its ads into this list.
                return BuildersKt.launch(viewModelScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, cont) -> {
                    // The controller reaches the list only through the kind 2 and 3 sources. Those
                    // read the view model's fields each time they are called, so they follow later
                    // view and adapter changes.
                    viewModel.adFetcherManager.startLoading();
                    AdInjectionController controller = new AdInjectionController(viewModelScope,
                            viewModel.dispatcherProvider, new ActivityListSource(viewModel, 2),
                            new ActivityListSource(viewModel, 3), viewModel.adFetcherManager);
                    viewModel.collectJob = controller;
                    controller.startLoop();
                    return Unit.INSTANCE;
                });
            }
            case 2: {
                RecyclerViewProvider activityState = this.viewModel.activityState;
                // Null once onDestroyView has cleared activityState.
                return activityState != null ? (RecyclerView) activityState.invoke() : null;
            }
            default:
                return this.viewModel.navigator;
        }
    }

}
