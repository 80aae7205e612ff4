/*
 * Key listener contract with separate boolean callbacks for key-down and key-up events.
 */
package input.keys;

import android.view.KeyEvent;

import nodes.KeyListener;

public
interface KeyHandler extends KeyListener {
    boolean handleKeyDown(KeyEvent keyEvent);

    boolean handleKeyUp(KeyEvent keyEvent);
}
