/*
 * Lets a Kotlin function stand as a Play services success listener; only successful results arrive
 * here, the function's return value is dropped, and kind changes nothing.
 */
package launch;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

/**
 * Hands a task's result to a function.
 */
public final class ResultCallback implements OnSuccessListener<Object> {
    public final int kind;
    public final Function1 function;

    public ResultCallback(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public void onSuccess(Object result) {
        function.invoke(result);
    }
}
