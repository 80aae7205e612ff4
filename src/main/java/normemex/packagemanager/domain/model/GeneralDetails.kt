package normemex.packagemanager.domain.model

import androidx.annotation.Keep

/**
 * Data model for general app details.
 *
 * Includes metadata like size, install source, status, and other essential details.
 */
@Keep
data class GeneralDetails(
    var processName: String? = null,
    var uid: Int? = null,
    var installerSource: String? = null,
    var targetSdkApi: Int? = null,
    var minSdkApi: Int? = null,
    var publicSourceDir: String? = null,
    var sourceDir: String? = null,
    var splitApks: List<String>? = null,
    var dataDir: String? = null,
    var installLocation: Int?=null,
    var installLocationString:String?=null,
    var appStatus: Boolean = false,
    var appSize: String? = null,
    var firstInstallOn: String? = null,
    var lastUpdateOn: String? = null,
    var sharedUserId: String? = null,
    var describeContents: String? = null,
    var sharedUserLabel: String? = null,
    var backupAgentName: String? = null,
    var className: String? = null,
    var compatibleWidthLimitDp: Int? = null,
    var description: String? = null,
    var descriptionRes: String? = null,
    var manageSpaceActivity: String? = null,
    var nativeLibrary: String? = null,
    var nonLocalizedLabel: String? = null,
    var taskAffinity: String? = null,
    var theme: Int? = null,
    var uiOptions: Int? = null,
    var baseRevision: Int? = null,
    var flags: String? = null,
    var libSize: String? = null,
    var extDataSize: String? = null,

    )
