package M7;

import androidx.lifecycle.V_2;
import app.concurrent.AppDispatchers;
import app.concurrent.CoroutineLauncher;
import app.functional.Function0;
import app.inspect.GetPackageList;
import app.scope.ViewModelScope;
import app.support.LogUtils;
import normemex.packagemanager.presentation.fragments.activity.ActivityViewModel;

/**
 * Logs the view model's simple class name, then starts observing packageLoader on IO. Returns the
 * launch result.
 */
public final class LoadActivitiesTask implements Function0 {

    public final ActivityViewModel viewModel;
    public final GetPackageList packageLoader;

    public LoadActivitiesTask(ActivityViewModel viewModel, GetPackageList packageLoader) {
        this.viewModel = viewModel;
        this.packageLoader = packageLoader;
    }

    @Override
    public final Object invoke() {
        ActivityViewModel viewModel = this.viewModel;
        String screenClass = viewModel.getClass().getSimpleName();
        LogUtils.logEvent(screenClass);

        ViewModelScope viewModelScope = V_2.j(viewModel);
        // Throws NullPointerException when dispatcherProvider is null, before anything is
        // launched.
        viewModel.dispatcherProvider.getClass();

        return CoroutineLauncher.launch(viewModelScope, AppDispatchers.IO, 0,
                new SourceFlowObserver(packageLoader, viewModel, null), 2);
    }

}
