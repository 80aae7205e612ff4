/*
 * Receives Binder transactions, reads each call's arguments from the Parcel in a fixed order, and
 * for most codes posts a Runnable holding them to the main looper so the CustomTabsCallback runs
 * on the UI thread. The constructor registers the stub under the callback descriptor and creates
 * the Handler before any transaction can arrive. Code 7 alone calls the callback synchronously on
 * the Binder thread, because its Bundle result must be written into the reply before the
 * transaction returns.
 */
package app.customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import aidl.TabsCallback;

import callbacks.IntBundleTask;

import handlers.TwoIntBundleTask;

import parcels.ParcelUtils;

import runnables.FlagBundleTask;

/**
 * Binder stub that receives custom tabs callback calls and posts them to the main thread.
 */
public final class CustomTabsCallbackStub extends Binder implements TabsCallback {
    public final CustomTabsCallback callback;
    public final Handler mainHandler;

    public CustomTabsCallbackStub(CustomTabsCallback callback) {
        this.callback = callback;
        // Registering the interface lets a same-process queryLocalInterface return this object
        // directly instead of a proxy.
        attachInterface(this, TabsCallback.DESCRIPTOR);
        // Bound to the main looper, so every posted task runs on the main thread whichever Binder
        // thread delivered the call.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public final IBinder asBinder() {
        return this;
    }

    public final boolean onTransact(int num, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        String str = TabsCallback.DESCRIPTOR;
        Bundle bundle = null;
        // Codes in this range must carry the interface token first; enforceInterface throws
        // SecurityException if it does not match the descriptor.
        if (num >= 1 && num <= 16777215) {
            data.enforceInterface(str);
        }
        // This code is answered with the descriptor only, without reading arguments or touching
        // the callback.
        if (num == 1598968902) {
            reply.writeString(str);
            return true;
        } else {
            Handler handler = this.mainHandler;
            CustomTabsCallback callback = this.callback;
            switch (num) {
                // Arguments are read before the null-callback check, consuming the Parcel in the
                // writer's order; the task gets this stub, the int, the Bundle and 6.
                case 2:
                    int navigationEvent = data.readInt();
                    Bundle navigationExtras = (Bundle) ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                    if (callback == null) {
                        return true;
                    }
                    handler.post(new IntBundleTask(this, navigationEvent, navigationExtras, 6));
                    return true;
                case 3:
                    String callbackName = data.readString();
                    Bundle callbackArgs = (Bundle) ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                    if (callback == null) {
                        return true;
                    }
                    handler.post(new CallbackTask(this, callbackName, callbackArgs, 0));
                    return true;
                // Unlike codes 2 and 3, codes 4 and 5 write a no-exception header to the reply
                // whether or not a callback is present.
                case 4:
                    Bundle channelExtras = (Bundle) ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                    if (callback != null) {
                        handler.post(new FlagBundleTask(2, this, channelExtras, false));
                    }
                    reply.writeNoException();
                    return true;
                case 5:
                    String message = data.readString();
                    Bundle messageExtras = (Bundle) ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                    if (callback != null) {
                        handler.post(new CallbackTask(this, message, messageExtras, 1));
                    }
                    reply.writeNoException();
                    return true;
                case 6:
                    int relation = data.readInt();
                    Uri uri = (Uri) ParcelUtils.readTypedObject(data, Uri.CREATOR);
                    // The flag travels as an int, and any nonzero value reads as true, so both 1
                    // and 2 give true.
                    boolean validated = data.readInt() != 0;
                    Bundle validationExtras = (Bundle) ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                    if (callback == null) {
                        return true;
                    }
                    handler.post(new NavigationTask(this, relation, uri, validated, validationExtras));
                    return true;
                case 7:
                    String resultCallbackName = data.readString();
                    Bundle resultArgs = (Bundle) ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                    if (callback != null) {
                        // Runs on the calling Binder thread, not the main thread, since the
                        // returned Bundle is needed for the reply.
                        bundle = callback.onExtraCallbackWithResult(resultCallbackName, resultArgs);
                    }
                    reply.writeNoException();
                    // The reply holds the no-exception header, then either a 1 followed by the
                    // Bundle, or a lone 0 when there is no callback or it returned null.
                    if (bundle != null) {
                        reply.writeInt(1);
                        bundle.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 8:
                    int height = data.readInt();
                    int width = data.readInt();
                    Bundle resizeExtras = (Bundle) ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                    if (callback == null) {
                        return true;
                    }
                    handler.post(new TwoIntBundleTask(this, height, width, resizeExtras));
                    return true;
                case 9:
                    Bundle warmupExtras = (Bundle) ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                    if (callback == null) {
                        return true;
                    }
                    // Codes 9, 11 and 12 share ServiceTask with kinds 1, 3 and 0, and ServiceTask
                    // keeps only the kind, not the Bundle.
                    handler.post(new ServiceTask(this, warmupExtras, 1));
                    return true;
                case 10:
                    int left = data.readInt();
                    int top = data.readInt();
                    int right = data.readInt();
                    int bottom = data.readInt();
                    int state = data.readInt();
                    Bundle layoutExtras = (Bundle) ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                    if (callback == null) {
                        return true;
                    }
                    // Five ints and a Bundle are read in this order; this constructor form gives
                    // ServiceTask kind 2.
                    handler.post(new ServiceTask(this, left, top, right, bottom, state, layoutExtras));
                    return true;
                case 11:
                    Bundle minimizedExtras = (Bundle) ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                    if (callback == null) {
                        return true;
                    }
                    handler.post(new ServiceTask(this, minimizedExtras, 3));
                    return true;
                case 12:
                    Bundle unminimizedExtras = (Bundle) ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                    if (callback == null) {
                        return true;
                    }
                    handler.post(new ServiceTask(this, unminimizedExtras, 0));
                    return true;
                default:
                    // Unknown codes fall back to Binder's default handling.
                    return super.onTransact(num, data, reply, flags);
            }
        }
    }
}
