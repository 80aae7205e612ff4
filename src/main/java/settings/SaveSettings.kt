package settings

import app.bridedex.ServiceConfig

/**
 * The user agreement text shipped in the app's assets, for the agreement screen.
 */
class SaveSettings(val serviceConfig: ServiceConfig) {
    operator fun invoke(): String = serviceConfig.getAssets().userAgreement.orEmpty()
}
