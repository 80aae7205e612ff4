/*
 * Coroutine body that binds the BindingVariable held in a shared ObjectRef to the given
 * PackageFile controller.
 */
package app.actions;

import bindings.BindingVariable;
import continuations.CoroutineLambdaBase;
import jobs.CoroutineScope;
import jvm.ObjectRef;

public final class ResultDeliveryCoroutine extends CoroutineLambdaBase implements functions.Function2 {
    public final adapters.PackageFile controller;
    /**
     * create passes this same holder on, so every instance reads one shared cell.
     */
    public final ObjectRef holder;

    public ResultDeliveryCoroutine(adapters.PackageFile packageFile, ObjectRef objectRef, coroutines.Continuation continuation) {
        super(2, continuation);
        this.controller = packageFile;
        this.holder = objectRef;
    }

    @Override
    public final coroutines.Continuation create(Object obj, coroutines.Continuation continuation) {
        return new ResultDeliveryCoroutine(controller, holder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResultDeliveryCoroutine resultDeliveryCoroutine = (ResultDeliveryCoroutine) create((CoroutineScope) obj, (coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        resultDeliveryCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        intrinsics.CoroutineSingletons suspended = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // element is read when the body runs, not when the coroutine is built, so the value stored
        // last is the one bound. A value that is not a BindingVariable throws ClassCastException.
        BindingVariable holder = (BindingVariable) this.holder.element;
        adapters.PackageFile controller = this.controller;
        controller.bind(holder);
        return kotlin.Unit.INSTANCE;
    }
}
