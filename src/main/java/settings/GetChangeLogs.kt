package settings

import app.bridedex.AssetsReader
import normemex.packagemanager.domain.model.ChangeLog

/**
 * The change logs shipped in the app's assets, for the settings screen.
 */
class GetChangeLogs(val assetsReader: AssetsReader) {
    /**
     * A missing changelog gives an empty list, never null.
     */
    operator fun invoke(): List<ChangeLog> = assetsReader.getAssets().changelog.orEmpty()
}
