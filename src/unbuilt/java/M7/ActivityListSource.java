package M7;

import androidx.lifecycle.V_2;
import androidx.recyclerview.widget.RecyclerView;
import app.concurrent.AppDispatchers;
import app.concurrent.CoroutineLauncher;
import app.functional.Function0;
import app.scope.ViewModelScope;
import app.support.LogUtils;
import app.views.RecyclerViewProvider;
import normemex.packagemanager.presentation.fragments.activity.ActivityViewModel;

/**
 * kind 0 logs the screen name and launches the load. kind 1 launches dispatch on IO. kind 2
 * returns the RecyclerView. Any other kind returns the adapter, which may be null.
 */
public final class ActivityListSource implements Function0 {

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
                LogUtils.logEvent(screenClass);

                return CoroutineLauncher.launch(V_2.j(viewModel), null, 0,
                        new LoadActivitiesCoroutine(viewModel, null), 3);
            }
            case 1: {
                ActivityViewModel viewModel = this.viewModel;
                ViewModelScope viewModelScope = V_2.j(viewModel);

                // Only a null check. getClass() throws when dispatcherProvider is null.
                viewModel.dispatcherProvider.getClass();
                return CoroutineLauncher.launch(viewModelScope, AppDispatchers.IO, 0,
                        new ViewModelDispatchCoroutine(viewModel, null), 2);
            }
            case 2: {
                RecyclerViewProvider activityState = this.viewModel.activityState;
                // Null after onDestroyView has cleared activityState.
                return activityState != null ? (RecyclerView) activityState.invoke() : null;
            }
            default:
                return this.viewModel.navigator;
        }
    }

}
