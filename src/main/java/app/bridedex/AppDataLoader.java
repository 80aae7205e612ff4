package app.bridedex;

import datastore.SecureDataStoreUtil;
import kotlinx.coroutines.flow.Flow;
import logging.LogUtils;
import normemex.packagemanager.domain.model.AppData;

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

    public final Flow<AppData> loadAppData() {
        LogUtils.log(AppDataLoader.class.getSimpleName());
        // The data store's read falls back to empty preferences on an I/O error and decrypts
        // APP_DATA, emitting null when it is missing or unreadable.
        return this.holder.read("APP_DATA", AppData.class);
    }
}
