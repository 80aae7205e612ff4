/*
 * Coroutine body that empties the view model's list adapter, when one is set, and then clears its
 * selectedItems list, so the shown list and the selection are reset together.
 */
package app.actions;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import normemex.packagemanager.presentation.fragments.application.ApplicationViewModel;

public final class ClearStateCoroutine extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ApplicationViewModel viewModel;

    public ClearStateCoroutine(ApplicationViewModel applicationViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = applicationViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ClearStateCoroutine(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance on the given continuation and runs its body at once.
        // The body has no suspension points, so it has finished before Unit is returned.
        ClearStateCoroutine clearStateCoroutine = (ClearStateCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        clearStateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        ApplicationViewModel applicationViewModel = viewModel;
        adapters.ItemAdapter adapter = applicationViewModel.adapter;
        if (adapter != null) {
            adapter.clear();
        }
        // The selection is cleared even when no adapter is set.
        applicationViewModel.selectedItems.clear();
        return kotlin.Unit.INSTANCE;
    }
}
