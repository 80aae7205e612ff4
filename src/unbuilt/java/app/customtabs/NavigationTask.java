/*
 * Runnable that the callback stub posts for code 6, carrying the int, Uri, flag and Bundle read
 * from the Parcel and passing all four to onValidationResult on the main thread.
 */
package app.customtabs;

import android.net.Uri;
import android.os.Bundle;

/* Delivers a code, a uri, a flag and a bundle to the callback */
public final class NavigationTask implements Runnable {
    public final int code;
    public final CustomTabsCallbackStub stub;
    public final Uri uri;
    public final boolean wasConfirmed;
    public final Bundle extras;

    public NavigationTask(CustomTabsCallbackStub callbackStub, int i, Uri uri, boolean z, Bundle bundle) {
        this.code = i;
        this.stub = callbackStub;
        this.uri = uri;
        this.wasConfirmed = z;
        this.extras = bundle;
    }

    public final void run() {
        this.stub.callback.onValidationResult(this.code, this.uri, this.wasConfirmed, this.extras);
    }
}
