/*
 * Coroutine body that binds a PackageFile to the value a StateHolder holds at run time. The holder
 * is read when the body runs and not at construction, so a value set between creating and starting
 * the coroutine is the one that gets bound. The body never suspends.
 */
package apks.coroutines;

import binding.BindingVariable;
import kotlin.ResultKt;
import app.coroutines.Continuation;
import kotlin.Unit;
import coroutines.CoroutineLambdaBase;
import files.PackageFile;
import app.functional.Function2;
import intrinsics.CoroutineSingletons;
import tasks.CoroutineScope;
import app.util.StateHolder;

public final class ApksBindValueLambda extends CoroutineLambdaBase implements Function2 {
    public final PackageFile packageFile;
    public final StateHolder resultHolder;

    public ApksBindValueLambda(PackageFile packageFile, StateHolder stateHolder, Continuation continuation) {
        super(2, continuation);
        this.packageFile = packageFile;
        this.resultHolder = stateHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApksBindValueLambda(this.packageFile, this.resultHolder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke discards the body's result and always returns Unit.
        ApksBindValueLambda bindValueLambda = (ApksBindValueLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        bindValueLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The holder's value is cast to BindingVariable, so any other type throws a
        // ClassCastException. A null passes the cast and reaches bind as null.
        this.packageFile.bind((BindingVariable) this.resultHolder.value);
        return Unit.INSTANCE;
    }
}
