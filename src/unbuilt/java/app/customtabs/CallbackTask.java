/*
 * Runnable that the callback stub posts to the main thread to hand a name and a Bundle to the
 * callback; kind selects which callback method receives them.
 */
package app.customtabs;

import android.os.Bundle;

/* Delivers a string and a bundle to the callback */
public final class CallbackTask implements Runnable {
    public final int kind;
    public final String action;
    public final Bundle extras;
    public final CustomTabsCallbackStub stub;

    public CallbackTask(CustomTabsCallbackStub callbackStub, String str, Bundle bundle, int i) {
        this.kind = i;
        this.stub = callbackStub;
        this.action = str;
        this.extras = bundle;
    }

    public final void run() {
        // Kind 0 goes to onExtraCallback; the stub passes 1 for onPostMessage, but any nonzero
        // kind lands there.
        switch (this.kind) {
            case 0:
                this.stub.callback.onExtraCallback(this.action, this.extras);
                return;
            default:
                this.stub.callback.onPostMessage(this.action, this.extras);
                return;
        }
    }
}
