/*
 * Rebuilds the app's own model objects from a Parcel, with one instance per model class chosen by
 * the type value given to the constructor. createFromParcel and newArray switch on the same type,
 * so an instance returns objects and arrays of one class only. Every branch reads its values
 * positionally in a fixed order, and nested models are read by passing the same Parcel to their
 * own CREATOR, so the read position moves on through the nested data. Values outside 13 to 20 fall
 * through to the PackageMin branch.
 */
package app.parcel;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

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
 */
public class ParcelCreator implements Parcelable.Creator {
    /**
     * Selects what both createFromParcel and newArray build. Values 13 to 21 each pick one model
     * class. Any other value falls to the default branch and builds PackageMin.
     */
    public final int type;

/**
 * The type is final and nothing here checks it against the 13 to 21 range, so an unlisted value
 * gives PackageMin objects and arrays.
 */
public ParcelCreator(int type) {
    this.type = type;
}

/**
 * Deserialize an object from a Parcel
 */
@Override
public final Object createFromParcel(Parcel parcel) {
    // Every case reads a fixed positional sequence, so its read order must match the writer
    // exactly.
    switch (type) {
        case 13: { //AppData
            // Kotlin's Intrinsics check throws before any read if the parcel is null; each branch
            // repeats the check.
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The flag is stored as an int: any nonzero value, such as 1 or -1, gives true, and
            // only 0 gives false.
            return new AppData(parcel.readInt() != 0);
        }
        case 14: { //AppSize
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the four longs reach the constructor in
            // the order they sit in the stream; swapping two arguments would swap their values.
            return new AppSize(parcel.readLong(), parcel.readLong(), parcel.readLong(), parcel.readLong());
        }
        case 15: { //Assets
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            ArrayList changeLogs = null;
            // A leading int acts as a presence marker: 0 leaves the change log list null, and any
            // other value is followed by a count and that many ChangeLog records.
            if (parcel.readInt() != 0) {
                int count = parcel.readInt();
                changeLogs = new ArrayList(count);
                // With a count of 2 the parcel is passed to ChangeLog.CREATOR twice, and each call
                // consumes one record; a count of 0 gives an empty list, not null.
                for (int i = 0; i != count; i++) {
                    changeLogs.add(ChangeLog.CREATOR.createFromParcel(parcel));
                }
            }
            // The string follows the list in the stream, so it can be read only after the loop has
            // consumed every ChangeLog.
            return new Assets(changeLogs, parcel.readString());
        }
        case 16: { //BaseModel
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads an int-encoded flag, then an int, then a string, in argument order.
            return new BaseModel(parcel.readInt() != 0, parcel.readInt(), parcel.readString());
        }
        case 17: { //ChangeLog
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The string list is the last value of a ChangeLog, so it is read after the string and
            // the int.
            return new ChangeLog(parcel.readString(), parcel.readInt(), parcel.createStringArrayList());
        }
        case 18: { //NetStat
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new NetStat(parcel.readInt(), parcel.readLong(), parcel.readLong());
        }
        case 19: { //Package
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reading into locals keeps the stream order explicit: three strings, a long, a Uri, a
            // flag, two longs, an ApplicationInfo, the activity list, a string, a PackageInfo, an
            // int, the net stat list and finally an AppSize.
            String firstText = parcel.readString();
            String secondText = parcel.readString();
            String thirdText = parcel.readString();
            long firstLong = parcel.readLong();
            // The Package class loader is passed so that readParcelable can resolve the parcelable
            // class it finds in the stream.
            Uri uri = (Uri) parcel.readParcelable(normemex.packagemanager.domain.model.Package.class.getClassLoader());
            boolean enabled = parcel.readInt() != 0;
            long secondLong = parcel.readLong();
            long thirdLong = parcel.readLong();
            ApplicationInfo applicationInfo =
                (ApplicationInfo) parcel.readParcelable(normemex.packagemanager.domain.model.Package.class.getClassLoader());
            // Unlike the Assets list there is no presence marker here: the count comes first, and
            // a count of 0 gives an empty list.
            int activityCount = parcel.readInt();
            ArrayList activities = new ArrayList<>(activityCount);
            for (int i = 0; i != activityCount; i++) {
                activities.add(PackageActivity.CREATOR.createFromParcel(parcel));
            }
            String fourthText = parcel.readString();
            PackageInfo packageInfo =
                (PackageInfo) parcel.readParcelable(normemex.packagemanager.domain.model.Package.class.getClassLoader());
            int number = parcel.readInt();
            // The net stat list uses the same count-then-records layout as the activity list.
            int netStatCount = parcel.readInt();
            ArrayList netStats = new ArrayList<>(netStatCount);
            for (int i = 0; i != netStatCount; i++) {
                netStats.add(NetStat.CREATOR.createFromParcel(parcel));
            }
            // The AppSize is read inline by its CREATOR with no marker, so it is always present as
            // the last value of a Package.
            AppSize appSize = AppSize.CREATOR.createFromParcel(parcel);
            return new normemex.packagemanager.domain.model.Package(
                firstText, secondText, thirdText, firstLong, uri, enabled, secondLong, thirdLong,
                applicationInfo, activities, fourthText, packageInfo, number, netStats, appSize
            );
        }
        case 20: { //PackageActivity
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Two strings, an ActivityInfo, a Uri and two int-encoded flags are read in argument
            // order; nonzero ints give true.
            return new PackageActivity(parcel.readString(), parcel.readString(),
                (ActivityInfo) parcel.readParcelable(PackageActivity.class.getClassLoader()),
                (Uri) parcel.readParcelable(PackageActivity.class.getClassLoader()),
                parcel.readInt() != 0, parcel.readInt() != 0
            );
        }
        // default sits above case 21 and shares its body, so every type outside 13 to 20 builds a
        // PackageMin.
        default:
        case 21: { //PackageMin
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new PackageMin(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readLong());
        }
    }
}

/**
 * Create a new array of objects (of the particular class)
 */
@Override
public final Object[] newArray(int i) {
    // Mirrors the createFromParcel switch so the array element class matches the objects built for
    // the same type; unlisted types again give PackageMin arrays.
    switch (type) {
        case 13: //AppData
            return new AppData[i];
        case 14: //AppSize
            return new AppSize[i];
        case 15: //Assets
            return new Assets[i];
        case 16: //BaseModel
            return new BaseModel[i];
        case 17: //ChangeLog
            return new ChangeLog[i];
        case 18: //NetStat
            return new NetStat[i];
        case 19: //Package
            return new normemex.packagemanager.domain.model.Package[i];
        case 20: //PackageActivity
            return new PackageActivity[i];
        default:
        case 21: //PackageMin
            return new PackageMin[i];
    }
}
}
