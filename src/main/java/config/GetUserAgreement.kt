package config

import app.bridedex.AppDataLoader
import kotlinx.coroutines.flow.Flow
import normemex.packagemanager.domain.model.AppData

/**
 * The stored app data, whose flag tells the splash screen whether the agreement was accepted;
 * null when nothing is stored yet.
 */
class GetUserAgreement(val repository: AppDataLoader) {
    /**
     * Each call returns the loader's flow as is; nothing is cached here.
     */
    operator fun invoke(): Flow<AppData?> = repository.loadAppData()
}
