/*
 * Runs as a coroutine body that adds the view model's menu item state to its list, unless the list
 * already contains it. create builds a fresh instance bound to the same view model, invoke builds
 * one and runs it at once, and invokeSuspend does the work without suspending and returns Unit.
 */
package ads.injection;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import app.menu.state.MenuItemState;
import normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModel;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

public final class DashboardSelectionAdder extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DashboardViewModel viewModel;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DashboardSelectionAdder(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((DashboardSelectionAdder) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result, so the list is only touched
        // on a normal start.
        ResultKt.throwOnFailure(obj);
        DashboardViewModel dashboardViewModel = this.viewModel;
        // contains goes by equals, so running this body twice still leaves only one copy of the
        // item in the list.
        if (!((List) dashboardViewModel.lazyDelegateC.getValue()).contains((MenuItemState) dashboardViewModel.lazyDelegateB.getValue())) {
            ((List) dashboardViewModel.lazyDelegateC.getValue()).add((MenuItemState) dashboardViewModel.lazyDelegateB.getValue());
        }
        return Unit.INSTANCE;
    }

    public DashboardSelectionAdder(DashboardViewModel dashboardViewModel, Continuation continuation) {
        // The arity 2 matches Function2, whose two arguments are the coroutine scope and the
        // continuation.
        super(2, continuation);
        this.viewModel = dashboardViewModel;
    }
}
