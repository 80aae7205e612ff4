/*
 * Local Binder that implements the package stats observer interface: the stats result arrives as
 * transaction code 1, and onTransact unpacks the PackageStats from the parcel, copies its code,
 * data, cache and external cache sizes into an AppSize and passes it to the callback. The
 * constructor's string argument is not stored.
 */
package app.bridedex;

import coroutines.AppSizeCallback;
import logging.LogUtils;
import observer.PackageStatsObserver;

import android.content.pm.PackageStats;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import normemex.packagemanager.domain.model.AppSize;

public final
class PackageStatsObserverStub extends Binder implements PackageStatsObserver {
    public final PackageRepository owner;
    public final AppSizeCallback callback;

    public
    PackageStatsObserverStub(PackageRepository packageRepository, String str, AppSizeCallback appSizeCallback) {
        this.owner = packageRepository;
        this.callback = appSizeCallback;
        // attachInterface registers this object under the descriptor, so a queryLocalInterface
        // call in the same process with that descriptor returns this object itself.
        attachInterface(this, "android.content.pm.IPackageStatsObserver");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Codes 1 through 16777215 form the user call range; for these the parcel must begin with
        // the matching interface token, or enforceInterface throws a SecurityException.
        if (code >= 1 && code <= 16777215) {
            parcel.enforceInterface("android.content.pm.IPackageStatsObserver");
        }
        // 1598968902 is the interface descriptor query
        if (code == 1598968902) {
            reply.writeString("android.content.pm.IPackageStatsObserver");
            return true;
        } else if (code != 1) {
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, parcel, reply, flags);
        } else {
            // A nonzero leading int marks a PackageStats in the parcel; zero means none, and then
            // all four sizes stay 0. The int read next is the call's second argument, read to
            // consume it but not used.
            PackageStats packageStats = parcel.readInt() != 0 ? (PackageStats) PackageStats.CREATOR.createFromParcel(parcel) : null;
            parcel.readInt();
            long externalCacheSize = 0;
            long codeSize = packageStats != null ? packageStats.codeSize : 0L;
            long dataSize = packageStats != null ? packageStats.dataSize : 0L;
            long cacheSize = packageStats != null ? packageStats.cacheSize : 0L;
            if (packageStats != null) {
                externalCacheSize = packageStats.externalCacheSize;
            }
            LogUtils.log(this.owner.getClass().getSimpleName());
            AppSize appSize = new AppSize(codeSize, dataSize, cacheSize, externalCacheSize);
            this.callback.onSizeReceived(appSize);
            // writeNoException records success in the reply before true reports that the
            // transaction was handled.
            reply.writeNoException();
            return true;
        }
    }
}
