package config

import app.bridedex.AppDataLoader
import kotlinx.coroutines.flow.first
import normemex.packagemanager.domain.model.AppData

/**
 * Records that the user accepted the agreement, keeping the other stored app data.
 */
class SaveUserAgreement(val repository: AppDataLoader) {
    suspend operator fun invoke() {
        // first() takes only the current value; the write then replaces the whole APP_DATA entry
        // with that value plus the flag.
        val data = repository.loadAppData().first()
        val updated = data?.copy(isAgreementAccepted = true) ?: AppData(isAgreementAccepted = true)
        repository.holder.write("APP_DATA", updated)
    }
}
