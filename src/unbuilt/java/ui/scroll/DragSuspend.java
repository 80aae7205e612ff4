/*
 * Continuation frame with slots for a DragState and a ScrollDelta. Each resume stores the result,
 * sets the sign bit of state and calls a_2.a with null, 0 and this frame.
 */
package ui.scroll;

import kotlin.coroutines.Continuation;
import util.ScrollDelta;

public final class DragSuspend extends suspend.ContinuationImpl {
    public DragState dragState;
    public ScrollDelta delta;
    public Object result;
    public int state;

    public DragSuspend(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return androidx.compose.foundation.gestures.a_2.a(null, 0L, this);
    }
}
