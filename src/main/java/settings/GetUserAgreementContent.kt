package settings

import app.bridedex.AssetsReader

/**
 * The user agreement text shipped in the app's assets, for the agreement screen.
 */
class GetUserAgreementContent(val assetsReader: AssetsReader) {
    /**
     * A missing agreement gives an empty string, never null.
     */
    operator fun invoke(): String = assetsReader.getAssets().userAgreement.orEmpty()
}
