/*
 * Rebuilds a range of library objects from a Parcel and writes one of them back, with the
 * constructor's type value choosing the class. Most branches read a header-framed object:
 * validateObjectHeader gives an end position, a loop reads one field header at a time, the low 16
 * bits of the header pick the field, unknown ids are skipped, and ensureAtEnd is called with that
 * end once the loop stops. Fields absent from the stream keep the starting values set before the
 * loop. The other branches read plain positional data or let a class's own constructor read the
 * parcel. writeToParcel produces the framed form that the ServiceRequest branch reads back, and
 * newArray switches on the same type values as createFromParcel.
 */
package app.parcel;

import android.accounts.Account;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import api.ActionInfo;
import api.FeatureInfo;
import layout.ListInfo;
import layout.RangeInfo;
import layout.SizeInfo;
import app.measurement.AppInstanceIdParcel;
import app.measurement.AppMetadataParcel;
import app.measurement.ConditionalUserPropertyParcel;
import app.measurement.EventBundleParcel;
import app.measurement.EventParcel;
import app.measurement.MetaInfo;
import app.measurement.UserAttributeParcel;
import nullcheck.NullChecks;
import reader.ParcelReader;
import result.IntentSenderRequest;
import result.ParcelHolder;
import state.FlagHolder;
import state.Holder;
import writer.ParcelWriter;

import java.util.ArrayList;

import normemex.packagemanager.domain.model.AppData;
import normemex.packagemanager.domain.model.AppSize;
import normemex.packagemanager.domain.model.Assets;
import normemex.packagemanager.domain.model.BaseModel;
import normemex.packagemanager.domain.model.ChangeLog;
import normemex.packagemanager.domain.model.NetStat;
import normemex.packagemanager.domain.model.PackageActivity;
import normemex.packagemanager.domain.model.PackageMin;

/**
 * Parcelable creator shared by several classes; {@link #type} selects the class it builds.
 * Library creators merged into one class; the own-model cases 13 to 21 are in the built
 * app/parcel/ParcelCreator.java.
 */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Selects the class for both createFromParcel and newArray; values without a case, including
     * 13 to 21, fall to the UserAttributeParcel branch.
     */
    public final int type;

/**
 * Each instance serves one class for its whole life, since type is final and both switches read it
 * on every call.
 */
public ParcelCreator(int type) {
    this.type = type;
}

/**
 * Writes a ServiceRequest into the parcel as a header-framed object.
 */
public static void writeToParcel(ServiceRequest serviceRequest, Parcel parcel, int i) {
    // beginObjectHeader returns a start position that finishObjectHeader needs, so every field
    // write must happen between those two calls.
    int start = ParcelWriter.beginObjectHeader(parcel, 20293);
    int version = serviceRequest.version;
    // Each int field goes out as a header call for its field id followed by the raw int; ids 1 to
    // 3 here match cases 1 to 3 of the ServiceRequest reader.
    ParcelWriter.writeHeader(parcel, 1, 4);
    parcel.writeInt(version);
    int serviceId = serviceRequest.serviceId;
    ParcelWriter.writeHeader(parcel, 2, 4);
    parcel.writeInt(serviceId);
    int clientVersion = serviceRequest.clientVersion;
    ParcelWriter.writeHeader(parcel, 3, 4);
    parcel.writeInt(clientVersion);
    String packageName = serviceRequest.packageName;
    // Strings, the binder, the arrays, the bundle and the account go through ParcelWriter helpers
    // keyed by field id, with no separate header call.
    ParcelWriter.writeString(parcel, 4, packageName);
    IBinder binder = serviceRequest.binder;
    ParcelWriter.writeBinder(parcel, 5, binder);
    ParcelWriter.writeParcelableArray(parcel, 6, serviceRequest.scopes, i);
    Bundle extras = serviceRequest.extras;
    ParcelWriter.writeBundle(parcel, 7, extras);
    Account account = serviceRequest.account;
    ParcelWriter.writeParcelable(parcel, 8, account, i);
    // Field id 9 is never written; the reader has no case for it either, so the ids jump from 8 to
    // 10.
    ParcelWriter.writeParcelableArray(parcel, 10, serviceRequest.defaultFeatures, i);
    ParcelWriter.writeParcelableArray(parcel, 11, serviceRequest.apiFeatures, i);
    boolean telemetryRequested = serviceRequest.telemetryRequested;
    ParcelWriter.writeHeader(parcel, 12, 4);
    // Booleans are written as 1 or 0, and the matching reader case takes them back with
    // readBoolean.
    parcel.writeInt(telemetryRequested ? 1 : 0);
    int requestType = serviceRequest.requestType;
    ParcelWriter.writeHeader(parcel, 13, 4);
    parcel.writeInt(requestType);
    // featuresRequested is turned into 1 or 0 before its header, the same encoding as
    // telemetryRequested.
    int featuresRequested = (serviceRequest.featuresRequested ? 1 : 0);
    ParcelWriter.writeHeader(parcel, 14, 4);
    parcel.writeInt(featuresRequested);
    String attributionTag = serviceRequest.attributionTag;
    ParcelWriter.writeString(parcel, 15, attributionTag);
    // Comes last: it is given the start position from beginObjectHeader once all fields are
    // written.
    ParcelWriter.finishObjectHeader(parcel, start);
}

/**
 * Deserialize an object from a Parcel
 */
@Override
public final Object createFromParcel(Parcel parcel) {
    switch (type) {
        case 0: { //SignInRequest
            // validateObjectHeader returns the end position of this object; the loop below reads
            // headers until the parcel position reaches it.
            int end = ParcelReader.validateObjectHeader(parcel);
            // Each local starts at the value the object gets when its field is absent: 0 for the
            // ints and null for the account objects.
            int version  = 0;
            Account account = null;
            int sessionId  = 0;
            GoogleSignInAccount googleSignInAccount = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                // Casting to char keeps only the low 16 bits as the field id, so a header of
                // 0x00080002 gives 2; the full header is still passed to the readers and to
                // skipUnknownField.
                char field = (char) header;
                // The nested ifs act as a switch on ids 1 to 4; fields may arrive in any order,
                // and a repeated id overwrites the earlier value.
                if (field != 1) {
                    if (field != 2) {
                        if (field != 3) {
                            if (field != 4) {
                                // Unknown ids are skipped with the full header, so extra fields in
                                // the stream do not stop the loop.
                                ParcelReader.skipUnknownField(parcel, header);
                            } else {
                                googleSignInAccount =
                                    (GoogleSignInAccount)
                                        ParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                            }
                        } else {
                            sessionId = ParcelReader.readInt(parcel, header);
                        }
                    } else {
                        // Nested parcelables are rebuilt by createParcelable, which is given the
                        // header and the class's CREATOR.
                        account = (Account) ParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    }
                } else {
                    version = ParcelReader.readInt(parcel, header);
                }
            }
            // Called with the same end once the loop stops; every framed branch below ends the
            // same way.
            ParcelReader.ensureAtEnd(parcel, end);
            return new SignInRequest(version, account, sessionId, googleSignInAccount);
        }
        case 1: { //ConnectionInfo
            int end = ParcelReader.validateObjectHeader(parcel);
            int version  = 0;
            IBinder binder = null;
            ActionInfo actionInfo = null;
            boolean saveDefaultAccount = false;
            boolean fromCrossClientAuth  = false;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                // The same header loop as case 0, written as a switch; the two flags come through
                // readBoolean and stay false when absent.
                switch ((char) header) {
                    case 1:
                        version = ParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        binder = ParcelReader.readBinder(parcel, header);
                        break;
                    case 3:
                        actionInfo = (ActionInfo) ParcelReader.createParcelable(parcel, header, ActionInfo.CREATOR);
                        break;
                    case 4:
                        saveDefaultAccount = ParcelReader.readBoolean(parcel, header);
                        break;
                    case 5:
                        fromCrossClientAuth = ParcelReader.readBoolean(parcel, header);
                        break;
                    default:
                        ParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            ParcelReader.ensureAtEnd(parcel, end);
            return new ConnectionInfo(version, binder, actionInfo, saveDefaultAccount, fromCrossClientAuth);
        }
        case 2: { //ConfigInfo
            int end = ParcelReader.validateObjectHeader(parcel);
            int version  = 0;
            boolean invocationEnabled  = false;
            boolean timingEnabled  = false;
            int batchPeriod  = 0;
            int maxInBatch  = 0;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                char field = (char) header;
                // Ids 1 to 5 map to version, the two flags, batchPeriod and maxInBatch; any absent
                // field stays 0 or false.
                if (field != 1) {
                    if (field != 2) {
                        if (field != 3) {
                            if (field != 4) {
                                if (field != 5) {
                                    ParcelReader.skipUnknownField(parcel, header);
                                } else {
                                    maxInBatch = ParcelReader.readInt(parcel, header);
                                }
                            } else {
                                batchPeriod = ParcelReader.readInt(parcel, header);
                            }
                        } else {
                            timingEnabled = ParcelReader.readBoolean(parcel, header);
                        }
                    } else {
                        invocationEnabled = ParcelReader.readBoolean(parcel, header);
                    }
                } else {
                    version = ParcelReader.readInt(parcel, header);
                }
            }
            ParcelReader.ensureAtEnd(parcel, end);
            return new ConfigInfo(version, invocationEnabled, timingEnabled, batchPeriod, maxInBatch);
        }
        case 3: { //ResponseData
            int end = ParcelReader.validateObjectHeader(parcel);
            Bundle extras = null;
            FeatureInfo[] features = null;
            int status  = 0;
            Filter filter = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                char field = (char) header;
                if (field != 1) {
                    if (field != 2) {
                        if (field != 3) {
                            if (field != 4) {
                                ParcelReader.skipUnknownField(parcel, header);
                            } else {
                                filter = (Filter) ParcelReader.createParcelable(parcel, header, Filter.CREATOR);
                            }
                        } else {
                            status = ParcelReader.readInt(parcel, header);
                        }
                    } else {
                        // createTypedArray with FeatureInfo.CREATOR rebuilds the feature array
                        // from field 2; without that field it stays null.
                        features = (FeatureInfo[]) ParcelReader.createTypedArray(parcel, header, FeatureInfo.CREATOR);
                    }
                } else {
                    // Field 1 is a Bundle read by createBundle; without it extras stays null,
                    // unlike ServiceRequest, which starts from a new Bundle.
                    extras = ParcelReader.createBundle(parcel, header);
                }
            }
            ParcelReader.ensureAtEnd(parcel, end);
            // ResponseData is built with its no-argument constructor and filled after the loop, so
            // each field holds either the value read or its starting value.
            ResponseData responseData = new ResponseData();
            responseData.extras = extras;
            responseData.features = features;
            responseData.status = status;
            responseData.filter = filter;
            return responseData;
        }
        case 4: { //Filter
            int end = ParcelReader.validateObjectHeader(parcel);
            ConfigInfo configInfo = null;
            boolean invocationEnabled  = false;
            boolean timingEnabled  = false;
            int maxLogged  = 0;
            int[] allowList = null;
            int[] denyList = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch ((char) header) {
                    case 1:
                        // A nested ConfigInfo is read through ConfigInfo.CREATOR at the current
                        // position; without field 1 it stays null.
                        configInfo =
                            (ConfigInfo) ParcelReader.createParcelable(parcel, header, ConfigInfo.CREATOR);
                        break;
                    case 2:
                        invocationEnabled = ParcelReader.readBoolean(parcel, header);
                        break;
                    case 3:
                        timingEnabled = ParcelReader.readBoolean(parcel, header);
                        break;
                    case 4:
                        // The int array field is framed by size: a size of 0 leaves the list null,
                        // otherwise the array is read and the position is moved past the field.
                        int allowSize = ParcelReader.readSize(parcel, header);
                        // The position is recorded after readSize, so the size counts from the
                        // start of the array data.
                        int allowPosition = parcel.dataPosition();
                        if (allowSize == 0) {
                            allowList = null;
                        } else {
                            allowList = parcel.createIntArray();
                            // Jumping to the recorded start plus the size puts the position just
                            // after the field, whatever createIntArray consumed; a size of 12
                            // starting at 100 moves the position to 112.
                            parcel.setDataPosition(allowPosition + allowSize);
                        }
                        break;
                    case 5:
                        maxLogged = ParcelReader.readInt(parcel, header);
                        break;
                    case 6:
                        // Field 6 uses the same size-framed read as field 4, and a size of 0 again
                        // leaves the list null.
                        int denySize = ParcelReader.readSize(parcel, header);
                        int denyPosition = parcel.dataPosition();
                        if (denySize == 0) {
                            denyList = null;
                        } else {
                            denyList = parcel.createIntArray();
                            parcel.setDataPosition(denyPosition + denySize);
                        }
                        break;
                    default:
                        ParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            ParcelReader.ensureAtEnd(parcel, end);
            // The constructor takes allowList before maxLogged, unlike the id order of 4 then 5,
            // so the arguments must not be lined up by id.
            return new Filter(configInfo, invocationEnabled, timingEnabled, allowList, maxLogged, denyList);
        }
        case 5: { //ServiceRequest
            int end = ParcelReader.validateObjectHeader(parcel);
            // Scopes, extras and both feature arrays start from non-null defaults, so a parcel
            // without those fields still gives arrays and a bundle; apiFeatures starts as the same
            // array reference as defaultFeatures.
            Scope[] scopes = ServiceRequest.DEFAULT_SCOPES;
            Bundle extras = new Bundle();
            FeatureInfo[] defaultFeatures = ServiceRequest.DEFAULT_FEATURES;
            FeatureInfo[] apiFeatures = defaultFeatures;
            boolean telemetryRequested  = false;
            boolean featuresRequested  = false;
            String packageName  = null;
            IBinder binder = null;
            Account account = null;
            String attributionTag  = null;
            int version  = 0;
            int serviceId  = 0;
            int clientVersion  = 0;
            int requestType  = 0;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch ((char) header) {
                    case 1:
                        version = ParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        serviceId = ParcelReader.readInt(parcel, header);
                        break;
                    case 3:
                        clientVersion = ParcelReader.readInt(parcel, header);
                        break;
                    case 4:
                        packageName = ParcelReader.createString(parcel, header);
                        break;
                    case 5:
                        binder = ParcelReader.readBinder(parcel, header);
                        break;
                    case 6:
                        // Reading field 6 replaces the default scopes array entirely.
                        scopes = (Scope[]) ParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                        break;
                    case 7:
                        // Field 7 replaces the empty Bundle created above with the bundle read
                        // from the parcel.
                        extras = ParcelReader.createBundle(parcel, header);
                        break;
                    case 8:
                        account = (Account) ParcelReader.createParcelable(parcel, header, Account.CREATOR);
                        break;
                    // Id 9 has no case and falls to skipUnknownField, matching writeToParcel,
                    // which never writes it.
                    case 10:
                        defaultFeatures = (FeatureInfo[]) ParcelReader.createTypedArray(parcel, header, FeatureInfo.CREATOR);
                        break;
                    case 11:
                        // Reading field 11 gives apiFeatures its own array, so it no longer shares
                        // the default reference.
                        apiFeatures = (FeatureInfo[]) ParcelReader.createTypedArray(parcel, header, FeatureInfo.CREATOR);
                        break;
                    case 12:
                        telemetryRequested = ParcelReader.readBoolean(parcel, header);
                        break;
                    case 13:
                        requestType = ParcelReader.readInt(parcel, header);
                        break;
                    case 14:
                        featuresRequested = ParcelReader.readBoolean(parcel, header);
                        break;
                    case 15:
                        attributionTag = ParcelReader.createString(parcel, header);
                        break;
                    default:
                        ParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            ParcelReader.ensureAtEnd(parcel, end);
            // The arguments follow the field id order used by writeToParcel.
            return new ServiceRequest(
                version,
                serviceId,
                clientVersion,
                packageName,
                binder,
                scopes,
                extras,
                account,
                defaultFeatures,
                apiFeatures,
                telemetryRequested,
                requestType,
                featuresRequested,
                attributionTag);
        }
        case 6: { //ParcelHolder
            // ParcelHolder reads its own content from the parcel inside its constructor.
            return new ParcelHolder(parcel);
        }
        case 7: { //IntentSenderRequest
            // Read positionally with no framing header: an IntentSender, then an Intent, then two
            // ints.
            NullChecks.checkParameterNotNull(parcel, "inParcel");
            Parcelable senderParcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
            // The sender is passed to NullChecks.checkNotNull before the cast, while the Intent
            // read next is cast without such a check.
            NullChecks.checkNotNull(senderParcelable);
            IntentSender intentSender = (IntentSender) senderParcelable;
            // The Intent is read second, with the Intent class loader, and can come back null when
            // none was written.
            Parcelable intentParcelable = parcel.readParcelable(Intent.class.getClassLoader());
            // The two trailing ints are read in argument order after both parcelables.
            return new IntentSenderRequest(
                intentSender,
                (Intent) intentParcelable,
                parcel.readInt(),
                parcel.readInt());
        }
        case 8: { //RangeInfo
            RangeInfo rangeInfo = new RangeInfo();
            // Three values are read in fixed order with no header, so the stream must hold
            // position, offset and the flag exactly in that order.
            rangeInfo.position = parcel.readInt();
            rangeInfo.offset = parcel.readInt();
            // Only exactly 1 counts as true; 0, 2 or -1 all give false.
            rangeInfo.fromEnd = parcel.readInt() == 1;
            return rangeInfo;
        }
        case 9: { //SizeInfo
            SizeInfo sizeInfo = new SizeInfo();
            // Same positional layout as RangeInfo for its first three values, followed by a
            // counted gap array.
            sizeInfo.position = parcel.readInt();
            sizeInfo.direction = parcel.readInt();
            sizeInfo.hasGap = parcel.readInt() == 1;
            // A count of 0 or less reads no array and leaves gaps as the new SizeInfo left it; a
            // positive count sizes the array that readIntArray then fills.
            int gapCount = parcel.readInt();
            if (gapCount > 0) {
                int[] gaps = new int[gapCount];
                sizeInfo.gaps = gaps;
                parcel.readIntArray(gaps);
            }
            return sizeInfo;
        }
        case 10: { //ListInfo
            ListInfo listInfo = new ListInfo();
            // Positional layout: two ints, a counted offsets array, a counted lookup array, three
            // int flags and finally a list.
            listInfo.anchorPosition = parcel.readInt();
            listInfo.visiblePosition = parcel.readInt();
            int offsetCount = parcel.readInt();
            // The count is stored even when it is 0 or negative, while the array is created only
            // for a positive count.
            listInfo.offsetCount = offsetCount;
            if (offsetCount > 0) {
                int[] offsets = new int[offsetCount];
                listInfo.offsets = offsets;
                parcel.readIntArray(offsets);
            }
            // The lookup array follows the offsets in the stream, so it can only be read after
            // them.
            int lookupCount = parcel.readInt();
            listInfo.lookupCount = lookupCount;
            if (lookupCount > 0) {
                int[] lookup = new int[lookupCount];
                listInfo.lookup = lookup;
                parcel.readIntArray(lookup);
            }
            // Each of the three flags is true only when its int is exactly 1.
            listInfo.reverseLayout = parcel.readInt() == 1;
            listInfo.fromEnd = parcel.readInt() == 1;
            listInfo.rtl = parcel.readInt() == 1;
            // The item list comes last and is read with the SizeInfo class loader to resolve its
            // elements.
            listInfo.items = parcel.readArrayList(SizeInfo.class.getClassLoader());
            return listInfo;
        }
        case 11: { //Holder
            Holder holder = new Holder();
            // Holder carries a single int and nothing else.
            holder.value = parcel.readInt();
            return holder;
        }
        case 12: { //FlagHolder
            FlagHolder flagHolder = new FlagHolder(parcel);
            // The constructor receives the parcel first, and the flag byte is read after it
            // returns, so the byte must follow whatever the constructor consumes; any nonzero byte
            // gives true.
            flagHolder.flag = parcel.readByte() != 0;
            return flagHolder;
        }
        case 22: { //ParcelImpl
            // ParcelImpl reads its content from the parcel inside its own constructor.
            return new ParcelImpl(parcel);
        }
        case 23: { //ConditionalUserPropertyParcel
            int end = ParcelReader.validateObjectHeader(parcel);
            String packageName = null;
            String origin = null;
            UserAttributeParcel userAttributeParcel = null;
            long creationTime = 0;
            boolean active = false;
            String triggerName = null;
            EventParcel timedOutEvent = null;
            long triggerTimeout = 0;
            EventParcel triggeredEvent = null;
            long timeToLive = 0;
            EventParcel expiredEvent = null;
            // Ids 2 to 12 are read; id 1 has no case and is skipped like any unknown id.
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch ((char) header) {
                    case 2:
                        packageName = ParcelReader.createString(parcel, header);
                        break;
                    case 3:
                        origin = ParcelReader.createString(parcel, header);
                        break;
                    case 4:
                        // The user attribute and the three events are nested parcelables, each
                        // null when its field is absent.
                        userAttributeParcel = (UserAttributeParcel) ParcelReader.createParcelable(parcel, header, UserAttributeParcel.CREATOR);
                        break;
                    case 5:
                        creationTime = ParcelReader.readLong(parcel, header);
                        break;
                    case 6:
                        active = ParcelReader.readBoolean(parcel, header);
                        break;
                    case 7:
                        triggerName = ParcelReader.createString(parcel, header);
                        break;
                    case 8:
                        timedOutEvent = (EventParcel) ParcelReader.createParcelable(parcel, header, EventParcel.CREATOR);
                        break;
                    case 9:
                        triggerTimeout = ParcelReader.readLong(parcel, header);
                        break;
                    case 10:
                        triggeredEvent = (EventParcel) ParcelReader.createParcelable(parcel, header, EventParcel.CREATOR);
                        break;
                    case 11:
                        timeToLive = ParcelReader.readLong(parcel, header);
                        break;
                    case 12:
                        expiredEvent = (EventParcel) ParcelReader.createParcelable(parcel, header, EventParcel.CREATOR);
                        break;
                    default:
                        ParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            ParcelReader.ensureAtEnd(parcel, end);
            // The arguments follow the field ids from 2 to 12 in order.
            return new ConditionalUserPropertyParcel(packageName, origin, userAttributeParcel, creationTime, active, triggerName, timedOutEvent, triggerTimeout, triggeredEvent, timeToLive, expiredEvent);
        }
        case 24: { //AppInstanceIdParcel
            int end = ParcelReader.validateObjectHeader(parcel);
            Bundle bundle = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                // Only field 1 carries data; every other id is skipped, and without field 1 the
                // bundle stays null.
                if ((char) header != 1) {
                    ParcelReader.skipUnknownField(parcel, header);
                } else {
                    bundle = ParcelReader.createBundle(parcel, header);
                }
            }
            ParcelReader.ensureAtEnd(parcel, end);
            return new AppInstanceIdParcel(bundle);
        }
        case 25: { //MetaInfo
            int end = ParcelReader.validateObjectHeader(parcel);
            Bundle bundle = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                // MetaInfo keeps its bundle in field 2, not in field 1 as AppInstanceIdParcel
                // does.
                if ((char) header != 2) {
                    ParcelReader.skipUnknownField(parcel, header);
                } else {
                    bundle = ParcelReader.createBundle(parcel, header);
                }
            }
            ParcelReader.ensureAtEnd(parcel, end);
            return new MetaInfo(bundle);
        }
        case 26: { //EventParcel
            int end = ParcelReader.validateObjectHeader(parcel);
            String origin = null;
            String name = null;
            MetaInfo metaInfo = null;
            long timestamp = 0;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                char field = (char) header;
                // Ids 2 to 5 map to name, the MetaInfo, origin and timestamp.
                if (field != 2) {
                    if (field != 3) {
                        if (field != 4) {
                            if (field != 5) {
                                ParcelReader.skipUnknownField(parcel, header);
                            } else {
                                timestamp = ParcelReader.readLong(parcel, header);
                            }
                        } else {
                            origin = ParcelReader.createString(parcel, header);
                        }
                    } else {
                        metaInfo = (MetaInfo) ParcelReader.createParcelable(parcel, header, MetaInfo.CREATOR);
                    }
                } else {
                    name = ParcelReader.createString(parcel, header);
                }
            }
            ParcelReader.ensureAtEnd(parcel, end);
            // The constructor takes name, metaInfo, origin and timestamp, which follows ids 2, 3,
            // 4 and 5 rather than the order the locals were declared.
            return new EventParcel(name, metaInfo, origin, timestamp);
        }
        case 27: { //EventBundleParcel
            int end = ParcelReader.validateObjectHeader(parcel);
            String name = null;
            int count  = 0;
            long timestamp = 0;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                char field = (char) header;
                if (field != 1) {
                    if (field != 2) {
                        if (field != 3) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            count = ParcelReader.readInt(parcel, header);
                        }
                    } else {
                        timestamp = ParcelReader.readLong(parcel, header);
                    }
                } else {
                    name = ParcelReader.createString(parcel, header);
                }
            }
            ParcelReader.ensureAtEnd(parcel, end);
            // The constructor takes count, timestamp and name, the reverse of their ids 3, 2 and
            // 1.
            return new EventBundleParcel(count, timestamp, name);
        }
        case 28: { //AppMetadataParcel
            int end = ParcelReader.validateObjectHeader(parcel);
            String packageName = null;
            String appId = null;
            String appVersion = null;
            String appStore = null;
            String healthMonitor = null;
            String instanceId = null;
            String adminId = null;
            Boolean adPersonalization = null;
            ArrayList eventNames = null;
            String secondaryAppId = null;
            String stitchingToken = null;
            String sourceId = null;
            long gmpVersion = 0;
            long certHash = 0;
            long androidId = 0;
            long installTime = 0;
            long dynamiteVersion = 0;
            long osVersion = 0;
            long consentTimestamp = 0;
            // Several starting values differ from zero: both enabled flags start true, the consent
            // strings start empty, and consentSource starts at 100; each holds only when its field
            // is absent.
            boolean measurementEnabled  = true;
            boolean adIdEnabled  = true;
            boolean firstOpen  = false;
            int appType  = 0;
            boolean ssaidCollection  = false;
            boolean uploadEnabled  = false;
            int apiVersion  = 0;
            // -2147483648L equals Integer.MIN_VALUE widened to long, and it remains when field 11
            // is absent.
            long appVersionCode = -2147483648L;
            String consent = "";
            String dmaConsent = "";
            String consentDiagnostics = "";
            String attributionSource = "";
            int consentSource  = 100;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                // Ids 1, 17, 20 and 33 have no case, so they are skipped like unknown ids.
                switch ((char) header) {
                    case 2:
                        packageName = ParcelReader.createString(parcel, header);
                        break;
                    case 3:
                        appId = ParcelReader.createString(parcel, header);
                        break;
                    case 4:
                        appVersion = ParcelReader.createString(parcel, header);
                        break;
                    case 5:
                        appStore = ParcelReader.createString(parcel, header);
                        break;
                    case 6:
                        gmpVersion = ParcelReader.readLong(parcel, header);
                        break;
                    case 7:
                        certHash = ParcelReader.readLong(parcel, header);
                        break;
                    case 8:
                        healthMonitor = ParcelReader.createString(parcel, header);
                        break;
                    case 9:
                        // Field 9 can set measurementEnabled to false; when it is absent the flag
                        // stays true.
                        measurementEnabled = ParcelReader.readBoolean(parcel, header);
                        break;
                    case 10:
                        firstOpen = ParcelReader.readBoolean(parcel, header);
                        break;
                    case 11:
                        appVersionCode = ParcelReader.readLong(parcel, header);
                        break;
                    case 12:
                        instanceId = ParcelReader.createString(parcel, header);
                        break;
                    case 13:
                        androidId = ParcelReader.readLong(parcel, header);
                        break;
                    case 14:
                        installTime = ParcelReader.readLong(parcel, header);
                        break;
                    case 15:
                        appType = ParcelReader.readInt(parcel, header);
                        break;
                    case 16:
                        adIdEnabled = ParcelReader.readBoolean(parcel, header);
                        break;
                    case 18:
                        ssaidCollection = ParcelReader.readBoolean(parcel, header);
                        break;
                    case 19:
                        adminId = ParcelReader.createString(parcel, header);
                        break;
                    case 21:
                        // A size of 0 keeps adPersonalization null, giving three states: null,
                        // true or false; a non-zero size goes to checkSize with 4, the width of
                        // the int read next.
                        int size = ParcelReader.readSize(parcel, header);
                        if (size == 0) {
                            adPersonalization = null;
                        } else {
                            ParcelReader.checkSize(parcel, size, 4);
                            adPersonalization = parcel.readInt() != 0;
                        }
                        break;
                    case 22:
                        dynamiteVersion = ParcelReader.readLong(parcel, header);
                        break;
                    case 23:
                        // createStringList rebuilds the event name list; without field 23 it stays
                        // null.
                        eventNames = ParcelReader.createStringList(parcel, header);
                        break;
                    case 24:
                        secondaryAppId = ParcelReader.createString(parcel, header);
                        break;
                    case 25:
                        // Because consent starts empty, a parcel without field 25 gives an empty
                        // string rather than null; field 26 behaves the same way.
                        consent = ParcelReader.createString(parcel, header);
                        break;
                    case 26:
                        dmaConsent = ParcelReader.createString(parcel, header);
                        break;
                    case 27:
                        stitchingToken = ParcelReader.createString(parcel, header);
                        break;
                    case 28:
                        uploadEnabled = ParcelReader.readBoolean(parcel, header);
                        break;
                    case 29:
                        osVersion = ParcelReader.readLong(parcel, header);
                        break;
                    case 30:
                        consentSource = ParcelReader.readInt(parcel, header);
                        break;
                    case 31:
                        consentDiagnostics = ParcelReader.createString(parcel, header);
                        break;
                    case 32:
                        apiVersion = ParcelReader.readInt(parcel, header);
                        break;
                    case 34:
                        consentTimestamp = ParcelReader.readLong(parcel, header);
                        break;
                    case 35:
                        sourceId = ParcelReader.createString(parcel, header);
                        break;
                    case 36:
                        attributionSource = ParcelReader.createString(parcel, header);
                        break;
                    default:
                        ParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            ParcelReader.ensureAtEnd(parcel, end);
            // The arguments follow the field ids from 2 to 36, not the order the locals are
            // declared.
            return new AppMetadataParcel(packageName, appId, appVersion, appStore, gmpVersion, certHash, healthMonitor,
                    measurementEnabled, firstOpen, appVersionCode, instanceId, androidId, installTime, appType,
                    adIdEnabled, ssaidCollection, adminId, adPersonalization, dynamiteVersion, eventNames,
                    secondaryAppId, consent, dmaConsent, stitchingToken, uploadEnabled, osVersion, consentSource,
                    consentDiagnostics, apiVersion, consentTimestamp, sourceId, attributionSource);
        }
        // Every type without its own case builds a UserAttributeParcel, so a creator made with 13
        // or 29 ends here.
        default: { //UserAttributeParcel
            int end = ParcelReader.validateObjectHeader(parcel);
            // The numeric values are boxed so that an absent or zero-size field stays null,
            // keeping it apart from a stored 0.
            Double doubleValue = null;
            Float floatValue = null;
            Long longValue = null;
            int version  = 0;
            String name = null;
            String stringValue = null;
            String origin = null;
            long timestamp = 0;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch ((char) header) {
                    case 1:
                        version = ParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        name = ParcelReader.createString(parcel, header);
                        break;
                    case 3:
                        timestamp = ParcelReader.readLong(parcel, header);
                        break;
                    case 4:
                        // Size 0 leaves longValue null; otherwise checkSize is given 8, the width
                        // of the long read next.
                        int longSize = ParcelReader.readSize(parcel, header);
                        if (longSize == 0) {
                            longValue = null;
                        } else {
                            ParcelReader.checkSize(parcel, longSize, 8);
                            longValue = parcel.readLong();
                        }
                        break;
                    case 5:
                        // The float uses the same size check with 4, its own width, and stays null
                        // for size 0.
                        int floatSize = ParcelReader.readSize(parcel, header);
                        if (floatSize == 0) {
                            floatValue = null;
                        } else {
                            ParcelReader.checkSize(parcel, floatSize, 4);
                            floatValue = parcel.readFloat();
                        }
                        break;
                    case 6:
                        stringValue = ParcelReader.createString(parcel, header);
                        break;
                    case 7:
                        origin = ParcelReader.createString(parcel, header);
                        break;
                    case 8:
                        // The double is checked against 8 like the long and stays null for size 0.
                        int doubleSize = ParcelReader.readSize(parcel, header);
                        if (doubleSize == 0) {
                            doubleValue = null;
                        } else {
                            ParcelReader.checkSize(parcel, doubleSize, 8);
                            doubleValue = parcel.readDouble();
                        }
                        break;
                    default:
                        ParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            ParcelReader.ensureAtEnd(parcel, end);
            // The arguments follow the field ids from 1 to 8 in order.
            return new UserAttributeParcel(version, name, timestamp, longValue, floatValue, stringValue, origin, doubleValue);
        }
    }
}

/**
 * Create a new array of objects (of the particular class)
 */
@Override
public final Object[] newArray(int i) {
    // Mirrors the cases of createFromParcel so array element classes match the objects built for
    // the same type.
    switch (type) {
        case 0: //SignInRequest
            return new SignInRequest[i];
        case 1: //ConnectionInfo
            return new ConnectionInfo[i];
        case 2: //ConfigInfo
            return new ConfigInfo[i];
        case 3: //ResponseData
            return new ResponseData[i];
        case 4: //Filter
            return new Filter[i];
        case 5: //ServiceRequest
            return new ServiceRequest[i];
        case 6: //ParcelHolder
            return new ParcelHolder[i];
        case 7: //IntentSenderRequest
            return new IntentSenderRequest[i];
        case 8: //RangeInfo
            return new RangeInfo[i];
        case 9: //SizeInfo
            return new SizeInfo[i];
        case 10: //ListInfo
            return new ListInfo[i];
        case 11: //Holder
            return new Holder[i];
        case 12: //FlagHolder
            return new FlagHolder[i];
        case 22: // ParcelImpl
            return new ParcelImpl[i];
        case 23:
            return new ConditionalUserPropertyParcel[i];
        case 24:
            return new AppInstanceIdParcel[i];
        case 25:
            return new MetaInfo[i];
        case 26:
            return new EventParcel[i];
        case 27:
            return new EventBundleParcel[i];
        case 28:
            return new AppMetadataParcel[i];
        default:
            // The default again covers every unlisted type, giving UserAttributeParcel arrays.
            return new UserAttributeParcel[i];
    }
}
}
