/*
 * Coroutine context element that reports a motion duration scale of 1 under DurationScaleKey.KEY.
 * Lookup, combination and key removal are passed to the shared ElementDefaults helpers.
 */
package ui.scroll;

import app.coroutines.CoroutineContext;
import app.coroutines.Element;
import app.coroutines.Key;
import app.functional.Function2;

/**
 * Duration scale element with a fixed scale factor of 1.
 */
public final class ScrollMotionDurationScale implements modifier.DurationScale {
    @Override
    public final Object fold(Object obj, Function2 function2) {
        // fold has only this one element to visit, so it applies the function once, to the initial
        // value and this.
        return function2.invoke(obj, this);
    }

    @Override
    public final Key getKey() {
        return modifier.DurationScaleKey.KEY;
    }

    @Override
    public final Element get(Key key) {
        return support.ElementDefaults.get(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return support.ElementDefaults.plus(this, context);
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        return support.ElementDefaults.minusKey(this, key);
    }

    @Override
    public final float scaleFactor() {
        return 1.0f;
    }
}
