/*
 * Client-side Binder proxy that forwards each measurement service call to a service reached
 * through the given IBinder, under the descriptor string passed to the superclass. Every method
 * takes a parcel from O(), writes its arguments in a fixed order, and passes it with a numeric
 * transaction code either to u1 when the method returns nothing or to o1 when a reply is read.
 * Replies are decoded into a typed list, a byte array, a string or one parcelable, and each reply
 * is recycled before the method returns.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.A5_2;
import com.google.android.gms.internal.measurement.H_2;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends A5_2 implements MeasurementService {
    public MeasurementServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService", 1);
    }

    @Override // app.measurement.MeasurementService
    public final void deleteAllData(AppMetadataParcel appMetadataParcel) throws RemoteException {
        Parcel data = O();
        H_2.c(data, appMetadataParcel);
        // Transaction code 18 is what tells the service which call this is; every method here uses
        // a distinct code, so a code must not be reused or renumbered on one side only.
        u1(data, 18);
    }

    @Override // app.measurement.MeasurementService
    public final void setUserProperty(UserAttributeParcel userAttributeParcel, AppMetadataParcel appMetadataParcel) throws RemoteException {
        Parcel data = O();
        // Parcel writes are sequential and the receiver reads them back in the same order, so the
        // user attribute has to stay ahead of the app metadata.
        H_2.c(data, userAttributeParcel);
        H_2.c(data, appMetadataParcel);
        u1(data, 2);
    }

    @Override // app.measurement.MeasurementService
    public final AppInstanceIdParcel getAppInstanceId(AppMetadataParcel appMetadataParcel) throws RemoteException {
        Parcel data = O();
        H_2.c(data, appMetadataParcel);
        // The reply parcel from o1 is recycled by this method after reading, so nothing may keep
        // or read it after that point.
        Parcel reply = o1(data, 21);
        // The reply is decoded with the parcel's CREATOR before the recycle below, because a
        // recycled parcel can no longer be read.
        AppInstanceIdParcel appInstanceIdParcel = (AppInstanceIdParcel) H_2.a(reply, AppInstanceIdParcel.CREATOR);
        reply.recycle();
        return appInstanceIdParcel;
    }

    @Override // app.measurement.MeasurementService
    public final void endSession(AppMetadataParcel appMetadataParcel) throws RemoteException {
        Parcel data = O();
        H_2.c(data, appMetadataParcel);
        u1(data, 20);
    }

    @Override // app.measurement.MeasurementService
    public final void beginAdUnitExposure(AppMetadataParcel appMetadataParcel) throws RemoteException {
        Parcel data = O();
        H_2.c(data, appMetadataParcel);
        u1(data, 26);
    }

    @Override // app.measurement.MeasurementService
    public final void resetAnalyticsData(AppMetadataParcel appMetadataParcel) throws RemoteException {
        Parcel data = O();
        H_2.c(data, appMetadataParcel);
        u1(data, 4);
    }

    @Override // app.measurement.MeasurementService
    public final void setDefaultEventParameters(Bundle bundle, AppMetadataParcel appMetadataParcel) throws RemoteException {
        Parcel data = O();
        H_2.c(data, bundle);
        H_2.c(data, appMetadataParcel);
        u1(data, 28);
    }

    @Override // app.measurement.MeasurementService
    public final void startSession(AppMetadataParcel appMetadataParcel) throws RemoteException {
        Parcel data = O();
        H_2.c(data, appMetadataParcel);
        u1(data, 25);
    }

    @Override // app.measurement.MeasurementService
    public final void collectAppInfo(AppMetadataParcel appMetadataParcel) throws RemoteException {
        Parcel data = O();
        H_2.c(data, appMetadataParcel);
        u1(data, 6);
    }

    @Override // app.measurement.MeasurementService
    public final List queryEvents(Bundle bundle, AppMetadataParcel appMetadataParcel) throws RemoteException {
        Parcel data = O();
        // Unlike the parameter order, the metadata is written before the bundle; the receiver
        // decodes them in this written order, so swapping these two lines would misalign the
        // fields.
        H_2.c(data, appMetadataParcel);
        H_2.c(data, bundle);
        Parcel reply = o1(data, 24);
        // createTypedArrayList reads a length and then that many EventBundleParcel entries; it
        // returns null when the reply holds a null list, so a caller can get null rather than an
        // empty list.
        ArrayList createTypedArrayList = reply.createTypedArrayList(EventBundleParcel.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override // app.measurement.MeasurementService
    public final void logEvent(String first, String second, String third, long value) throws RemoteException {
        Parcel data = O();
        // The long goes first, ahead of the three strings, even though it is the last parameter;
        // the written order, not the parameter order, is what the receiver decodes.
        data.writeLong(value);
        data.writeString(first);
        data.writeString(second);
        data.writeString(third);
        u1(data, 10);
    }

    @Override // app.measurement.MeasurementService
    public final List getConditionalUserProperties(String first, String second, AppMetadataParcel appMetadataParcel) throws RemoteException {
        Parcel data = O();
        data.writeString(first);
        data.writeString(second);
        H_2.c(data, appMetadataParcel);
        Parcel reply = o1(data, 16);
        ArrayList createTypedArrayList = reply.createTypedArrayList(ConditionalUserPropertyParcel.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override // app.measurement.MeasurementService
    public final byte[] packageEvent(EventParcel eventParcel, String text) throws RemoteException {
        Parcel data = O();
        H_2.c(data, eventParcel);
        data.writeString(text);
        Parcel reply = o1(data, 9);
        // The result is a byte array read from the reply; it is taken out before the reply is
        // recycled.
        byte[] createByteArray = reply.createByteArray();
        reply.recycle();
        return createByteArray;
    }

    @Override // app.measurement.MeasurementService
    public final void setConditionalUserProperty(ConditionalUserPropertyParcel conditionalUserPropertyParcel, AppMetadataParcel appMetadataParcel) throws RemoteException {
        Parcel data = O();
        H_2.c(data, conditionalUserPropertyParcel);
        H_2.c(data, appMetadataParcel);
        u1(data, 12);
    }

    @Override // app.measurement.MeasurementService
    public final List getUserProperties(String first, String second, boolean flag, AppMetadataParcel appMetadataParcel) throws RemoteException {
        Parcel data = O();
        data.writeString(first);
        data.writeString(second);
        ClassLoader classLoader = H_2.a;
        // Booleans are written as an int: true becomes 1 and false 0.
        data.writeInt(flag ? 1 : 0);
        H_2.c(data, appMetadataParcel);
        Parcel reply = o1(data, 14);
        ArrayList createTypedArrayList = reply.createTypedArrayList(UserAttributeParcel.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override // app.measurement.MeasurementService
    public final List getConditionalUserPropertiesByOrigin(String first, String second, String third) throws RemoteException {
        Parcel data = O();
        // the first argument is not sent; null goes in its place
        data.writeString(null);
        data.writeString(second);
        data.writeString(third);
        // The two remaining strings sit after the null slot, so that slot must stay for them to
        // keep their positions in the parcel.
        Parcel reply = o1(data, 17);
        ArrayList createTypedArrayList = reply.createTypedArrayList(ConditionalUserPropertyParcel.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override // app.measurement.MeasurementService
    public final void logEventWithMetadata(EventParcel eventParcel, AppMetadataParcel appMetadataParcel) throws RemoteException {
        Parcel data = O();
        H_2.c(data, eventParcel);
        H_2.c(data, appMetadataParcel);
        u1(data, 1);
    }

    @Override // app.measurement.MeasurementService
    public final List getUserPropertiesFiltered(String first, String second, String third, boolean flag) throws RemoteException {
        Parcel data = O();
        // the first argument is not sent; null goes in its place
        data.writeString(null);
        data.writeString(second);
        data.writeString(third);
        ClassLoader classLoader = H_2.a;
        data.writeInt(flag ? 1 : 0);
        // Code 15 differs from the 14 used by getUserProperties, whose parcel also carries app
        // metadata after the flag; this parcel ends at the flag.
        Parcel reply = o1(data, 15);
        ArrayList createTypedArrayList = reply.createTypedArrayList(UserAttributeParcel.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override // app.measurement.MeasurementService
    public final String getGmpAppId(AppMetadataParcel appMetadataParcel) throws RemoteException {
        Parcel data = O();
        H_2.c(data, appMetadataParcel);
        Parcel reply = o1(data, 11);
        // The reply holds a single string; readString yields null if a null string was written.
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override // app.measurement.MeasurementService
    public final void unregisterDataOnDevice(AppMetadataParcel appMetadataParcel) throws RemoteException {
        Parcel data = O();
        H_2.c(data, appMetadataParcel);
        u1(data, 27);
    }

    @Override // app.measurement.MeasurementService
    public final void logEventBundle(Bundle bundle, AppMetadataParcel appMetadataParcel) throws RemoteException {
        Parcel data = O();
        // The bundle comes before the metadata here, the reverse of queryEvents, so the order of
        // each call has to be kept on its own.
        H_2.c(data, bundle);
        H_2.c(data, appMetadataParcel);
        u1(data, 19);
    }
}
