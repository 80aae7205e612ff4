/*
 * One click listener serves two roles, chosen by mode. Mode 0 counts taps in the view model and
 * restarts a job on the view model's scope. Any other mode clears the empty state, reloads the
 * fragment and then calls every registered search listener.
 */
package ads.injection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import kotlinx.coroutines.CoroutineScope;

import app.di.DialogHelper;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.Continuation;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import java.util.Iterator;

import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment;
import normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModel;
import normemex.packagemanager.R;

public final class DashboardClickListener implements View.OnClickListener {
    /**
     * 0 selects the tap counter; every other value selects the reload path.
     */
    public final int mode;
    public final DashboardFragment fragment;

    public DashboardClickListener(DashboardFragment dashboardFragment, int i) {
        this.mode = i;
        this.fragment = dashboardFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                DashboardViewModel viewModel = this.fragment.getViewModel();
                // selectedTabIndex acts as a tap counter here. For example, taps one to four only
                // raise it; the fifth tap takes it from 4 to 5, which shows the message and resets
                // it to 0.
                viewModel.selectedTabIndex++;
                int i = viewModel.selectedTabIndex;
                // every fifth tap shows the message and starts counting again
                if (i >= 5) {
                    DialogHelper.showMessage(R.string.tap_counter_message);
                    viewModel.selectedTabIndex = 0;
                }
                // Each tap cancels the pending job before replacing searchJob, so only the
                // DelayResetTask started by the latest tap is left uncancelled.
                Job launchedJob = viewModel.searchJob;
                if (launchedJob != null) {
                    launchedJob.cancel(null);
                }
                CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
                viewModel.searchJob = BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (s, cont) -> new DelayResetTask(viewModel).execute((Continuation) cont));
                break;
            default:
                // emptyState is cleared before reload, and the search listeners run only after
                // reload returns, in list order.
                this.fragment.getViewModel().emptyState.setValue(Boolean.FALSE);
                this.fragment.reload();
                Iterator it = this.fragment.searchListeners.iterator();
                while (it.hasNext()) {
                    ((Function0) it.next()).invoke();
                }
                break;
        }
    }
}
