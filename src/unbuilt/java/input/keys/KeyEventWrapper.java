/*
 * Wraps an Android KeyEvent so it can be handed around as one value, with equality, hashing and
 * text taken from the wrapped event.
 */
package input.keys;

import kotlin.jvm.internal.Intrinsics;

import android.view.KeyEvent;

public
final class KeyEventWrapper {
    public final KeyEvent nativeEvent;

    public

    KeyEventWrapper(KeyEvent keyEvent) {
        this.nativeEvent = keyEvent;
    }

    @Override
    public final
    boolean equals(Object obj) {
        // Intrinsics.areEqual counts two null events as equal and otherwise defers to the
        // KeyEvent's own equals.
        return (obj instanceof KeyEventWrapper) && Intrinsics.areEqual(this.nativeEvent, ((KeyEventWrapper) obj).nativeEvent);
    }

    @Override
    public final
    int hashCode() {
        return this.nativeEvent.hashCode();
    }

    @Override
    public final
    String toString() {
        return "KeyEvent(nativeKeyEvent=" + this.nativeEvent + ')';
    }
}
