/*
 * Runnable the callback stub posts for codes 9 to 12; kind records which code arrived (9→1, 10→2,
 * 11→3, 12→0), and the Bundle and int arguments are not stored.
 */
package app.customtabs;

import android.os.Bundle;

/* Runs one of several bundle-carrying callback events on the main thread; only the callback is checked here */
public final class ServiceTask implements Runnable {
    public final int kind;

    public final CustomTabsCallbackStub stub;

    public ServiceTask(CustomTabsCallbackStub callbackStub, Bundle bundle, int i) {
        this.kind = i;
        this.stub = callbackStub;
    }

    public ServiceTask(CustomTabsCallbackStub callbackStub, int view, int scrollX, int scrollY,
                        int oldScrollX, int oldScrollY, Bundle bundle) {
        this.kind = 2;
        this.stub = callbackStub;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                // Each kind only dereferences the callback through getClass, so a null callback
                // throws NullPointerException on the main thread and no callback method runs.
                this.stub.callback.getClass();
                return;
            case 1:
                this.stub.callback.getClass();
                return;
            case 2:
                this.stub.callback.getClass();
                return;
            default:
                this.stub.callback.getClass();
        }
    }
}
