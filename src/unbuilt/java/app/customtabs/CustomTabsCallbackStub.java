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

    /**
     * attachInterface lets queryLocalInterface return this stub to in-process callers. The handler
     * uses the main looper so callbacks run on the UI thread.
     */
    public CustomTabsCallbackStub(CustomTabsCallback callback2) {
        this.callback = callback2;
        attachInterface(this, TabsCallback.DESCRIPTOR);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public final IBinder asBinder() {
        return this;
    }

    public final boolean onTransact(int num, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        String str = TabsCallback.DESCRIPTOR;
        Bundle bundle = null;
        // Only user call codes from 1 to 16777215 (FIRST_CALL_TRANSACTION to
        // LAST_CALL_TRANSACTION) carry the interface token, so system codes skip this check. A
        // mismatched token throws SecurityException.
        if (num >= 1 && num <= 16777215) {
            data.enforceInterface(str);
        }
        // INTERFACE_TRANSACTION answers with the descriptor string.
        if (num == 1598968902) {
            reply.writeString(str);
            return true;
        } else {
            Handler handler = this.mainHandler;
            CustomTabsCallback callback2 = this.callback;
            // Arguments are read in the order the caller wrote them, even when the callback is
            // null. Every known code returns true.
            switch (num) {
                case 2:
                    int num2 = data.readInt();
                    Bundle bundle22 = (Bundle) ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                    // A null callback drops the event. This code writes no reply status.
                    if (callback2 == null) {
                        return true;
                    }
                    handler.post(new IntBundleTask(this, num2, bundle22, 6));
                    return true;
                case 3:
                    String str2 = data.readString();
                    Bundle bundle3 = (Bundle) ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                    if (callback2 == null) {
                        return true;
                    }
                    handler.post(new CallbackTask(this, str2, bundle3, 0));
                    return true;
                case 4:
                    Bundle bundle4 = (Bundle) ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                    // Codes 4, 5 and 7 write a reply status. The other codes return without one.
                    if (callback2 != null) {
                        handler.post(new FlagBundleTask(2, this, bundle4, false));
                    }
                    reply.writeNoException();
                    return true;
                case 5:
                    String str3 = data.readString();
                    Bundle bundle5 = (Bundle) ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                    if (callback2 != null) {
                        handler.post(new CallbackTask(this, str3, bundle5, 1));
                    }
                    reply.writeNoException();
                    return true;
                case 6:
                    int num3 = data.readInt();
                    Uri uri = (Uri) ParcelUtils.readTypedObject(data, Uri.CREATOR);
                    // Any nonzero int reads as true.
                    boolean z = data.readInt() != 0;
                    Bundle bundle6 = (Bundle) ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                    if (callback2 == null) {
                        return true;
                    }
                    handler.post(new NavigationTask(this, num3, uri, z, bundle6));
                    return true;
                case 7:
                    String str4 = data.readString();
                    Bundle bundle7 = (Bundle) ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                    // Handled synchronously on the binder thread because the result bundle must go
                    // back in the reply.
                    if (callback2 != null) {
                        bundle = callback2.onExtraCallbackWithResult(str4, bundle7);
                    }
                    reply.writeNoException();
                    // Reply layout: the status, then 1 followed by the bundle, or 0 when there is
                    // no result. Write flag 1 is PARCELABLE_WRITE_RETURN_VALUE.
                    if (bundle != null) {
                        reply.writeInt(1);
                        bundle.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 8:
                    int num4 = data.readInt();
                    int num5 = data.readInt();
                    Bundle bundle8 = (Bundle) ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                    if (callback2 == null) {
                        return true;
                    }
                    handler.post(new TwoIntBundleTask(this, num4, num5, bundle8));
                    return true;
                case 9:
                    Bundle bundle9 = (Bundle) ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                    if (callback2 == null) {
                        return true;
                    }
                    handler.post(new ServiceTask(this, bundle9, 1));
                    return true;
                case 10:
                    int num6 = data.readInt();
                    int num7 = data.readInt();
                    int num8 = data.readInt();
                    int num9 = data.readInt();
                    int num10 = data.readInt();
                    Bundle bundle10 = (Bundle) ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                    if (callback2 == null) {
                        return true;
                    }
                    handler.post(new ServiceTask(this, num6, num7, num8, num9, num10, bundle10));
                    return true;
                case 11:
                    Bundle bundle11 = (Bundle) ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                    if (callback2 == null) {
                        return true;
                    }
                    handler.post(new ServiceTask(this, bundle11, 3));
                    return true;
                case 12:
                    Bundle bundle12 = (Bundle) ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                    if (callback2 == null) {
                        return true;
                    }
                    handler.post(new ServiceTask(this, bundle12, 0));
                    return true;
                // Unknown codes fall through to Binder's default handling.
                default:
                    return super.onTransact(num, data, reply, flags);
            }
        }
    }
}
