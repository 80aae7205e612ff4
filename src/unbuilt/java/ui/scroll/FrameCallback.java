/*
 * Advances a FlingController by one frame. From the frame time it derives a play time, then reads
 * the new value and velocity from the controller's animation toward ZERO. It stores both with the
 * frame time and passes the change, old value minus new, to the callback.
 */
package ui.scroll;

import app.functional.Function1;
import util.LambdaBase;

public final class FrameCallback extends LambdaBase implements Function1 {
    public final FlingController controller;
    public final float duration;
    public final Function1 callback;

    public FrameCallback(FlingController flingController, float duration, Function1 function1) {
        super(1);
        this.controller = flingController;
        this.duration = duration;
        this.callback = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        long longValue = ((Number) obj).longValue();
        FlingController flingController = this.controller;
        // Long.MIN_VALUE marks that no frame has been seen yet, so the first frame measures an
        // elapsed time of 0.
        if (flingController.startTime == Long.MIN_VALUE) {
            flingController.startTime = longValue;
        }
        anim.Vector vector = new anim.Vector(flingController.value);
        float f = this.duration;
        anim.Vector vector2 = FlingController.ZERO;
        long nanos;
        // A duration of 0 uses the animation's whole duration as the play time. Otherwise the
        // elapsed time is divided by duration: 32,000,000 over 2.0 gives 16,000,000.
        if (f == 0.0f) {
            nanos = flingController.animation.durationNanos(new anim.Vector(flingController.value), vector2, flingController.velocity);
        } else {
            double elapsed = (longValue - flingController.startTime) / f;
            if (Double.isNaN(elapsed)) {
                throw new IllegalArgumentException("Cannot round NaN value.");
            }
            nanos = Math.round(elapsed);
        }
        anim.Vector vector3 = (anim.Vector) flingController.animation.valueAt(nanos, vector, vector2, flingController.velocity);
        float f2 = vector3.value;
        flingController.velocity = (anim.Vector) flingController.animation.velocityAt(nanos, vector, vector2, flingController.velocity);
        // startTime moves to this frame, so the next frame measures from here and the animation
        // restarts from the value just stored.
        flingController.startTime = longValue;
        float f3 = flingController.value;
        flingController.value = f2;
        this.callback.invoke(Float.valueOf(f3 - f2));
        return kotlin.Unit.INSTANCE;
    }
}
