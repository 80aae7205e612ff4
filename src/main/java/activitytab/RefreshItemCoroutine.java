/*
 * Coroutine body that removes one native ad row from the fragment's list adapter. invoke creates a
 * fresh instance for the continuation, runs the body at once and returns Unit, and the body never
 * suspends.
 */
package activitytab;

import ads.injection.NativeAdItem;
import app.adapter.PackageFile;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RefreshItemCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ActivityFragment fragment;
    public final NativeAdItem item;

    public RefreshItemCoroutine(ActivityFragment fragment, NativeAdItem item, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new RefreshItemCoroutine(fragment, item, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        RefreshItemCoroutine coroutine = (RefreshItemCoroutine)
                create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        kotlin.ResultKt.throwOnFailure(result);

        // The adapter is looked up through the fragment's view model when the body runs. If there
        // is none, the ad row is left in place and Unit is still returned.
        PackageFile adapter = fragment.getViewModel().navigator;
        if (adapter != null) {
            adapter.remove(item);
        }

        return Unit.INSTANCE;
    }

}
