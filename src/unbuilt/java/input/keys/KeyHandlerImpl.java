/*
 * Key handler that ignores key-down and passes key-up events, wrapped in KeyEventWrapper, to an
 * optional processor held in the public handler field.
 */
package input.keys;

import modifiers.InputBase;

import android.view.KeyEvent;

import keyevents.KeyEventProcessor;

public
final class KeyHandlerImpl extends InputBase implements KeyHandler {
    public KeyEventProcessor handler;

    @Override
    public final boolean handleKeyDown(KeyEvent event) {
        // Key-down reports false for every event.
        return false;
    }

    @Override
    public final boolean handleKeyUp(KeyEvent event) {
        Boolean result;
        KeyEventProcessor handler = this.handler;
        if (handler != null) {
            // The processor returns an untyped result, which is cast to Boolean here; with no
            // processor set, the answer is false.
            result = (Boolean) handler.process(new KeyEventWrapper(event));
        } else {
            result = false;
        }

        return result;
    }
}
