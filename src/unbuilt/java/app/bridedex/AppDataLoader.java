package app.bridedex;

import app.flow.CachedFlow;
import app.flow.DataFlow;
import app.flow.LocalStorageSuspendLambda;
import datastore.DataStoreRef;
import logging.LogUtils;
import secure.SecureDataStoreUtil;
import storage.DataStoreWrapper;

/**
 * Builds the cached APP_DATA flow over the encrypted data store held by the given
 * SecureDataStoreUtil.
 */
public final
class AppDataLoader {
    public final SecureDataStoreUtil holder;

    public

    AppDataLoader(SecureDataStoreUtil secureDataStoreUtil) {
        this.holder = secureDataStoreUtil;
    }

    public final com.google.android.gms.internal.measurement.c_2 loadAppData() {
        LogUtils.log(AppDataLoader.class.getSimpleName());
        // The stored data store must decrypt to a DataStoreRef whose wrapper is a
        // DataStoreWrapper, or these casts throw ClassCastException.
        DataFlow data = ((DataStoreWrapper) ((DataStoreRef) this.holder.decrypt(this.holder.dataStore)).wrapper).getData();
        CachedFlow cachedFlow = new CachedFlow(data, new LocalStorageSuspendLambda("APP_DATA", null, 1));
        // cachedFlow is passed twice, once as source and once as second operand; 6 selects the
        // variant.
        return new com.google.android.gms.internal.measurement.c_2(cachedFlow, this.holder, cachedFlow, 6);
    }
}
