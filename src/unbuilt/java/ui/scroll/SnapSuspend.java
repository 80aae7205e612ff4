/*
 * Suspend lambda over a DragHolder. create copies the captured offset and binds the holder;
 * invokeSuspend then reads the holder's DragState and calls DragState.snapTo with its target, the
 * offset and 1, completing without suspending.
 */
package ui.scroll;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import intrinsics.CoroutineSingletons;

/**
 * Body lambda that moves the drag state's target by the captured offset.
 */
public final class SnapSuspend extends suspend.CoroutineLambdaBase implements Function2 {
    public Object holder;
    public final long offset;

    public SnapSuspend(long offset, Continuation continuation) {
        super(2, continuation);
        this.offset = offset;
    }

    @Override
    public final Continuation create(Object holder, Continuation continuation) {
        SnapSuspend snap = new SnapSuspend(this.offset, continuation);
        snap.holder = holder;
        return snap;
    }

    @Override
    public final Object invoke(Object holder, Object continuation) {
        // invoke casts the first argument to DragHolder up front and returns Unit after running
        // the body immediately.
        SnapSuspend snap = (SnapSuspend) create((DragHolder) holder, (Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        snap.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        DragState dragState = ((DragHolder) this.holder).state;
        DragState.snapTo(dragState, dragState.target, this.offset, 1);
        return kotlin.Unit.INSTANCE;
    }
}
