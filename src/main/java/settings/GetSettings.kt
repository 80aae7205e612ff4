package settings

import app.bridedex.ServiceConfig
import normemex.packagemanager.domain.model.ChangeLog

/**
 * The change logs shipped in the app's assets, for the settings screen.
 */
class GetSettings(val serviceConfig: ServiceConfig) {
    operator fun invoke(): List<ChangeLog> = serviceConfig.getAssets().changelog.orEmpty()
}
