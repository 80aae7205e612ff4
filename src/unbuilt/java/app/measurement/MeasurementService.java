/*
 * Declares the remote IInterface calls a measurement service offers for collection, sessions,
 * events, user properties and payloads, each able to throw RemoteException. Most methods take an
 * AppMetadataParcel as their last argument, and query results come back as raw Lists.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface MeasurementService extends IInterface {
    void disableCollection(AppMetadataParcel metadata) throws RemoteException;

    void enableCollection(AppMetadataParcel metadata) throws RemoteException;

    void endSession(AppMetadataParcel metadata) throws RemoteException;

    void uploadPayload(ConditionalUserPropertyParcel conditionalUserProperty, AppMetadataParcel metadata) throws RemoteException;

    /**
     * This is one of four methods here without an AppMetadataParcel, so it is addressed only by
     * its three strings.
     */
    List getConditionalProperties(String packageName, String orgin, String namespace) throws RemoteException;

    List getUserProperties(String packageName, String name, AppMetadataParcel metadata) throws RemoteException;

    void storeEvent(EventParcel event, AppMetadataParcel metadata) throws RemoteException;

    /**
     * Query criteria travel in a Bundle, and callers must know the element type of the untyped
     * List that comes back.
     */
    List queryEvents(Bundle parcel, AppMetadataParcel metadata) throws RemoteException;

    List queryUserProperties(String packageName, String name, String orgin, boolean global) throws RemoteException;

    String getAppInstanceIdString(AppMetadataParcel metadata) throws RemoteException;

    void logEvent(Bundle event, AppMetadataParcel metadata) throws RemoteException;

    void addConditionalProperty(UserAttributeParcel property, AppMetadataParcel metadata) throws RemoteException;

    List getUserPropertiesFiltered(String orgin, String name, boolean global, AppMetadataParcel metadata) throws RemoteException;

    void uploadBatches(AppMetadataParcel metadata) throws RemoteException;

    AppInstanceIdParcel fetchSessionInfo(AppMetadataParcel metadata) throws RemoteException;

    /**
     * This is the only method that returns a byte array, and it pairs an EventParcel with a name.
     */
    byte[] transformPayload(EventParcel eventParcel, String name) throws RemoteException;

    void startSession(AppMetadataParcel metadata) throws RemoteException;

    void resetData(AppMetadataParcel metadata) throws RemoteException;

    void setUserPropertyWithTimestamp(String orgin, String name, String value, long timestamp) throws RemoteException;

    void setDefaultEventParameters(Bundle bundle, AppMetadataParcel metadata) throws RemoteException;

    void finishSession(AppMetadataParcel metadata) throws RemoteException;
}
