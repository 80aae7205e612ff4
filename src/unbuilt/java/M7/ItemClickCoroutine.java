package M7;

import app.adapter.PackageFile;
import app.concurrent.CoroutineScope;
import app.coroutines.Continuation;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.jvm.CoroutineLambdaBase;
import app.core.Unit;
import app.functional.Function2;
import app.list.BindingVariable;

/**
 * Works on the adapter captured at creation, not on the view model's current navigator.
 */
public final class ItemClickCoroutine extends CoroutineLambdaBase
        implements Function2 {

    public final PackageFile adapter;
    public final BindingVariable item;

    public ItemClickCoroutine(PackageFile adapter, BindingVariable item, Continuation completion) {
        super(2, completion);
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ItemClickCoroutine(adapter, item, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ItemClickCoroutine coroutine = (ItemClickCoroutine)
                this.create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The caller always gets Unit back, whatever the body returns.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        com.bumptech.glide.c_2.C(result);

        // There is no null guard. A null adapter throws here.
        adapter.remove(item);

        return Unit.INSTANCE;
    }

}
