package app.actions;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import normemex.packagemanager.presentation.fragments.application.ApplicationViewModel;

/**
 * Coroutine body that adds one package list item to the view model's list adapter, if that
 * adapter exists.
 */
public final class ViewModelLoadCoroutine extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ApplicationViewModel viewModel;
    public final PackageListItem item;

    public ViewModelLoadCoroutine(ApplicationViewModel applicationViewModel, PackageListItem packageListItem, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = applicationViewModel;
        this.item = packageListItem;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ViewModelLoadCoroutine(viewModel, item, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The created copy runs at once with Unit as its resume value; whatever invokeSuspend
        // returns, including null, is passed back to the caller.
        return ((ViewModelLoadCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        adapters.ItemAdapter adapter = viewModel.adapter;
        if (adapter != null) {
            adapter.add(item);
            return kotlin.Unit.INSTANCE;
        }
        // Returns null instead of Unit when no list adapter is set, so the item is dropped
        // without an update.
        return null;
    }
}
