/*
 * When invoked, logs the view model's class name and launches a SourceFlowObserver on the IO
 * dispatcher in the view model's scope. The observer receives the package-update source and the
 * view model, and the launched Job is returned.
 */
package activitytab;

import androidx.lifecycle.ViewModelKt;
import app.inspect.SubscribePackageUpdates;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import logging.LogUtils;
import normemex.packagemanager.presentation.fragments.activity.ActivityViewModel;

public final class LoadActivitiesTask implements Function0 {

    public final ActivityViewModel viewModel;
    public final SubscribePackageUpdates packageLoader;

    public LoadActivitiesTask(ActivityViewModel viewModel, SubscribePackageUpdates packageLoader) {
        this.viewModel = viewModel;
        this.packageLoader = packageLoader;
    }

    @Override
    public final Object invoke() {
        ActivityViewModel viewModel = this.viewModel;
        String screenClass = viewModel.getClass().getSimpleName();
        LogUtils.log(screenClass);

        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(viewModel);
        // getClass() throws if dispatcherProvider is null, so that check happens before the
        // launch, which then uses Dispatchers.getIO() directly.
        viewModel.dispatcherProvider.getClass();

        return BuildersKt.launch(viewModelScope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, cont) -> new SourceFlowObserver(packageLoader, viewModel).invoke((CoroutineScope) scope, (Continuation) cont));
    }

}
