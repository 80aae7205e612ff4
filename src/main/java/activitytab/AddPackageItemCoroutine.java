/*
 * Coroutine body that appends one PackageItem to the view model's list adapter. invoke builds a
 * fresh instance for the given continuation through create and runs invokeSuspend at once. The
 * body never suspends, so its result is returned directly.
 */
package activitytab;

import app.adapter.PackageFile;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import normemex.packagemanager.presentation.fragments.activity.ActivityViewModel;

public final class AddPackageItemCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ActivityViewModel viewModel;
    public final PackageItem item;

    public AddPackageItemCoroutine(ActivityViewModel viewModel, PackageItem item, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.item = item;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new AddPackageItemCoroutine(viewModel, item, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        AddPackageItemCoroutine coroutine = (AddPackageItemCoroutine)
                create((CoroutineScope) scope, (Continuation) continuation);
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Rethrows if the body is resumed with a failure; invoke passes Unit, which never fails
        // here.
        ResultKt.throwOnFailure(result);

        // With no adapter, this returns null instead of Unit and adds nothing.
        PackageFile adapter = this.viewModel.navigator;
        Unit resultUnit = null;
        // The adapter is read when the body runs, not when the coroutine was created, so the item
        // goes to whatever adapter the view model holds at that moment.
        if (adapter != null) {
            // Adds only the given package item. The expand state is not touched here.
            adapter.add(this.item);
            resultUnit = Unit.INSTANCE;
        }

        return resultUnit;
    }

}
