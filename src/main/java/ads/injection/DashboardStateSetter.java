/*
 * Collects values from a flow into the dashboard view model, with kind choosing what each value
 * means. Kind 0 stores the value as the view model's filter, kind 1 as its sort, and any other
 * kind forwards a Boolean to teamSupportShownSource. The first two branches finish at once and
 * return Unit; only the last can suspend, because it calls another emit.
 */
package ads.injection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;
import normemex.packagemanager.domain.model.Filter;
import normemex.packagemanager.domain.model.Sort;
import normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModel;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DashboardStateSetter implements FlowCollector<Object> {
    public final int kind;
    public final DashboardViewModel viewModel;

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                Filter filter = (Filter) obj;
                // Calling getClass throws a NullPointerException if viewModel is null, before
                // anything is stored.
                this.viewModel.getClass();
                // A null filter fails this check and throws, so the view model's filter field is
                // never set to null from here.
                Intrinsics.checkNotNullParameter(filter, "<set-?>");
                this.viewModel.filter = filter;
                return Unit.INSTANCE;
            case 1:
                Sort sort = (Sort) obj;
                this.viewModel.getClass();
                // Same rule as for filter: a null sort throws before the sort field changes.
                Intrinsics.checkNotNullParameter(sort, "<set-?>");
                this.viewModel.sort = sort;
                return Unit.INSTANCE;
            default:
                Boolean bool = (Boolean) obj;
                // A null Boolean is sent on as false, so teamSupportShownSource never gets null from here.
                Object result = this.viewModel.teamSupportShownSource.emit(bool != null ? bool.booleanValue() : false, continuation);
                // If teamSupportShownSource's emit suspends, the suspension marker is passed up so the caller
                // suspends as well; otherwise this returns Unit.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
        }
    }

    public DashboardStateSetter(DashboardViewModel dashboardViewModel, int i) {
        this.kind = i;
        this.viewModel = dashboardViewModel;
    }
}
