package listeners;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** A View.OnLongClickListener that runs a function and consumes the long press. */
public final class LongClickAdapter implements View.OnLongClickListener {
    public final Function0 function;

    public LongClickAdapter(Function0 function) {
        this.function = function;
    }

    @Override
    public boolean onLongClick(View view) {
        function.invoke();
        // True consumes the long press, so no ordinary click follows it.
        return true;
    }
}
