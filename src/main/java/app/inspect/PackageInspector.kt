/*
 * Turns either an installed package or an APK behind a content Uri into an Application model for
 * display. inspectApkUri copies the Uri's bytes into a uniquely named file under the app's files
 * directory, parses that copy with the package manager when no PackageInfo is supplied, and hands
 * the result to buildApplication, deleting the copy on every way out. buildApplication fills
 * general details, a text table of application flags, facts about the first signing certificate,
 * permission and component lists, and an indented rendering of the binary manifest.
 * resolveAttributeValue turns "@id" manifest values into names or strings while that manifest text
 * is rebuilt.
 */
package app.inspect

import android.content.ComponentName
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.ApplicationInfo.FLAG_ALLOW_BACKUP
import android.content.pm.ApplicationInfo.FLAG_ALLOW_CLEAR_USER_DATA
import android.content.pm.ApplicationInfo.FLAG_ALLOW_TASK_REPARENTING
import android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE
import android.content.pm.ApplicationInfo.FLAG_EXTERNAL_STORAGE
import android.content.pm.ApplicationInfo.FLAG_FACTORY_TEST
import android.content.pm.ApplicationInfo.FLAG_FULL_BACKUP_ONLY
import android.content.pm.ApplicationInfo.FLAG_HAS_CODE
import android.content.pm.ApplicationInfo.FLAG_INSTALLED
import android.content.pm.ApplicationInfo.FLAG_IS_DATA_ONLY
import android.content.pm.ApplicationInfo.FLAG_IS_GAME
import android.content.pm.ApplicationInfo.FLAG_KILL_AFTER_RESTORE
import android.content.pm.ApplicationInfo.FLAG_LARGE_HEAP
import android.content.pm.ApplicationInfo.FLAG_MULTIARCH
import android.content.pm.ApplicationInfo.FLAG_PERSISTENT
import android.content.pm.ApplicationInfo.FLAG_RESIZEABLE_FOR_SCREENS
import android.content.pm.ApplicationInfo.FLAG_RESTORE_ANY_VERSION
import android.content.pm.ApplicationInfo.FLAG_STOPPED
import android.content.pm.ApplicationInfo.FLAG_SUPPORTS_LARGE_SCREENS
import android.content.pm.ApplicationInfo.FLAG_SUPPORTS_NORMAL_SCREENS
import android.content.pm.ApplicationInfo.FLAG_SUPPORTS_RTL
import android.content.pm.ApplicationInfo.FLAG_SUPPORTS_SCREEN_DENSITIES
import android.content.pm.ApplicationInfo.FLAG_SUPPORTS_SMALL_SCREENS
import android.content.pm.ApplicationInfo.FLAG_SUPPORTS_XLARGE_SCREENS
import android.content.pm.ApplicationInfo.FLAG_SYSTEM
import android.content.pm.ApplicationInfo.FLAG_TEST_ONLY
import android.content.pm.ApplicationInfo.FLAG_UPDATED_SYSTEM_APP
import android.content.pm.ApplicationInfo.FLAG_VM_SAFE_MODE
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import compat.PackageFlags
import dates.formatTimestampToDate
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.StringWriter
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.UUID
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.stream.StreamResult
import javax.xml.transform.stream.StreamSource
import org.apache.commons.io.FilenameUtils
import org.xmlpull.v1.XmlPullParser
import normemex.packagemanager.R
import normemex.packagemanager.domain.model.Application
import normemex.packagemanager.domain.model.GeneralDetails
import normemex.packagemanager.domain.model.PackageActivity
import app.holder.toHex
import util.extractRdnValue
import util.formatFileSize
import util.getFolderSize

/**
 * Holds only the Context, which supplies the files directory, content resolver and package
 * manager. There is no other state, so the methods can be called in any order and more than once.
 */
class PackageInspector(val context: Context) {
    /**
     * Errors from the copy step come back in two ways. An unopenable Uri sets errorId, and an
     * archive the package manager cannot parse sets errorId too. An UnsupportedOperationException
     * message becomes errorString. An IOException while copying is rethrown after the partial copy
     * is deleted. When a PackageInfo is passed in it is used as-is, and the copy still serves as
     * the file whose size is reported.
     */
    fun inspectApkUri(
        uri: Uri,
        packageInfo: PackageInfo?,
        isUserApp: Boolean,
    ): Application {
        Log.e(
            PackageInspector::class.java.simpleName,
            uri.toString()
        )
        // Carries the name and path taken from uri.path. It is the value returned on every error
        // path, and its two fields are copied onto the successful result.
        val application =
            Application(FilenameUtils.getName(uri.path), uri.path)
        // A random UUID name keeps each call's copy apart from others in filesDir.
        val tempSourceFile = File(context.filesDir, "${UUID.randomUUID()}.apk")
        // A copy that fails part way is deleted before the failure goes on.
        try {
            // Both streams are closed by use. A null stream from the resolver falls through to the
            // run branch instead.
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                tempSourceFile.outputStream().use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            } ?: run {
                // Nothing was written in this case, so there is no copy to delete before
                // returning.
                application.errorId = R.string.error_failed_to_resolve_package
                return application
            }
        } catch (e: IOException) {
            // Removes a partial copy so a failed read leaves no file behind in filesDir.
            tempSourceFile.delete()
            throw e
        }
        // The finally below deletes the copy on each exit from here: a normal return, the
        // unsupported-file return, or any exception.
        try {
            // On P and later the signing-certificate lineage is requested, and older versions get
            // plain signatures. Components, permissions and configurations are requested too;
            // GET_CONFIGURATIONS is what fills reqFeatures, which is read later.
            val flags = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) PackageManager.GET_SIGNING_CERTIFICATES
            else PackageManager.GET_SIGNATURES) or
                    PackageManager.GET_ACTIVITIES or PackageManager.GET_RECEIVERS or PackageManager.GET_SERVICES or
                    PackageManager.GET_PROVIDERS or PackageManager.GET_PERMISSIONS or PackageManager.GET_CONFIGURATIONS
            // Records whether the info must come from parsing the copy. It is captured before the
            // local below shadows the parameter with a non-null value.
            val parsed = packageInfo == null
            // TIRAMISU and later take the flags wrapped in PackageInfoFlags, and earlier versions
            // take the int overload. A null result from either means the archive could not be
            // read, so file_not_supported is returned.
            val packageInfo = packageInfo ?: (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                context.packageManager.getPackageArchiveInfo(
                    tempSourceFile.path.orEmpty(),
                    PackageManager.PackageInfoFlags.of(flags.toLong())
                )
            else context.packageManager.getPackageArchiveInfo(
                tempSourceFile.path.orEmpty(),
                flags
            )) ?: run {
                application.errorId = R.string.file_not_supported
                return application
            }
            // The parsed archive's ApplicationInfo names no source file, so it is pointed at the
            // copy: icon, label and manifest are read from there.
            if (parsed) packageInfo.applicationInfo?.apply {
                sourceDir = tempSourceFile.path
                publicSourceDir = tempSourceFile.path
            }
            // buildApplication starts from a blank Application. The Uri's file name and path are
            // therefore copied onto its result, replacing whatever it set.
            return buildApplication(context.packageManager, packageInfo, isUserApp, tempSourceFile).apply {
                this.fileName = application.fileName
                this.filePath = application.filePath
            }
        } catch (e: UnsupportedOperationException) {
            application.errorString = e.message
            return application
        } finally {
            // Runs after buildApplication has already read the icon, label and manifest from the
            // copy.
            tempSourceFile.delete()
        }
    }

    /**
     * On TIRAMISU and later the lookup uses PackageFlags.allFlags(). Older versions ask for
     * GET_META_DATA alone. Throws NameNotFoundException when no installed package has this name.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo(packageName: String): PackageInfo {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) context.packageManager.getPackageInfo(
            packageName, PackageFlags.allFlags()
        )
        else context.packageManager.getPackageInfo(
            packageName, PackageManager.GET_META_DATA
        )
    }

    /**
     * Every field depends on packageInfo.applicationInfo, and when it is null a blank Application
     * is returned. file is used only to measure appSize. A CertificateException can come from
     * parsing the signer.
     */
    @Throws(PackageManager.NameNotFoundException::class, CertificateException::class)
    fun buildApplication(
        packageManager: PackageManager,
        packageInfo: PackageInfo,
        isUserApp: Boolean,
        file: File,
    ): Application {
        val application = Application()
        packageInfo.applicationInfo?.let {
            application.icon = packageManager.getApplicationIcon(it)
            application.name = packageManager.getApplicationLabel(it).toString()
            application.packageName = it.packageName
            application.versionName = packageInfo.versionName.orEmpty()
            // Either way the field ends up a Long. P and later read longVersionCode, and earlier
            // versions widen the int versionCode.
            application.versionCode =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode // Version Code
                else packageInfo.versionCode.toLong()
            // True when the FLAG_SYSTEM bit is set in the application flags.
            application.isSystem = (it.flags and ApplicationInfo.FLAG_SYSTEM) != 0

            application.general = GeneralDetails().apply {
                processName = it.processName
                uid = it.uid
                // Installer is filled only for user apps. R and later ask getInstallSourceInfo,
                // while earlier versions use getInstallerPackageName. A null installer becomes an
                // empty string.
                if (isUserApp) {
                    installerSource =
                        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) packageManager.getInstallSourceInfo(
                            packageInfo.packageName
                        ).installingPackageName
                        else packageManager.getInstallerPackageName(packageInfo.packageName))
                            .orEmpty()
                }
                targetSdkApi = it.targetSdkVersion
                // N and later expose minSdkVersion directly. Older versions scan the application's
                // compiled manifest for the uses-sdk tag.
                minSdkApi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    it.minSdkVersion

                else {
                    // Stays null unless a uses-sdk tag is found. Because of the elvis below, a
                    // missing tag or any parse failure yields 0.
                    var manifestMinSdk: Int? = null
                    try {
                        val appResources =
                            packageManager.getResourcesForApplication(it)
                        val assetManager = appResources.assets
                        val xml: XmlResourceParser =
                            assetManager.openXmlResourceParser("AndroidManifest.xml")
                        // -1 matches no XmlPullParser event constant. The first pass through the
                        // loop therefore only advances the parser to its first event.
                        var eventType = -1
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            // The third argument is the default. A uses-sdk tag without
                            // minSdkVersion therefore gives 0.
                            if (eventType == XmlPullParser.START_TAG && "uses-sdk" == xml.name) {
                                manifestMinSdk = xml.getAttributeIntValue(
                                    "http://schemas.android.com/apk/res/android",
                                    "minSdkVersion", 0
                                )
                                // Stops at the first uses-sdk tag; the parser is still closed on
                                // the next line after the loop.
                                break
                            }
                            eventType = xml.next()
                        }
                        xml.close()
                    } catch (e: Exception) {
                        // Any failure while opening or reading the manifest is logged here, and
                        // the min SDK falls back to 0.
                        Log.e(PackageInspector::class.java.simpleName, e.message.toString())
                    }
                    manifestMinSdk ?: 0
                }
                publicSourceDir = it.publicSourceDir
                // Lists the names of every .apk in the directory that holds publicSourceDir, base
                // file included. Example: "/data/app/x/base.apk" has parent "/data/app/x", whose
                // files base.apk and split_config.xxhdpi.apk give both names. A null listFiles
                // leaves the list empty.
                if (isUserApp) {
                    splitApks = ArrayList<String>().apply {
                        val directory = File(File(it.publicSourceDir).parent.orEmpty())
                        if (directory.exists()) {
                            directory.listFiles()?.forEach { apkFile ->
                                if (apkFile.exists() && apkFile.name.endsWith(".apk")) {
                                    add(apkFile.name)
                                }
                            }
                        }
                    }
                }
                dataDir = it.dataDir
                installLocation = packageInfo.installLocation
                // Maps the three known constants to labels. Any other value, including an unset
                // location, is also shown as "Internal Only".
                installLocationString =
                    when (packageInfo.installLocation) {
                        PackageInfo.INSTALL_LOCATION_AUTO -> "Auto"
                        PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY -> "Internal Only"
                        PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL -> "Prefer External"
                        else -> "Internal Only"
                    }

                appStatus = it.enabled
                // Measures the given file (for a Uri, the temporary copy) and formats the byte
                // count for display.
                appSize = getFolderSize(file).formatFileSize()

                firstInstallOn = formatTimestampToDate(
                    packageInfo.firstInstallTime
                )

                lastUpdateOn = formatTimestampToDate(
                    packageInfo.lastUpdateTime
                )

                sharedUserId = packageInfo.sharedUserId
                describeContents = packageInfo.describeContents().toString()

                // The label is a resource id, and it is stored as its decimal text without being
                // resolved. descriptionRes below is handled the same way.
                sharedUserLabel = packageInfo.sharedUserLabel.toString()
                backupAgentName = it.backupAgentName
                className = it.className
                compatibleWidthLimitDp = it.compatibleWidthLimitDp
                description = it.loadDescription(packageManager)?.toString()
                descriptionRes =
                    it.descriptionRes.toString()
                manageSpaceActivity = it.manageSpaceActivityName
                nativeLibrary = it.nativeLibraryDir
                nonLocalizedLabel = it.nonLocalizedLabel?.toString()
                taskAffinity = it.taskAffinity
                theme = it.theme
                uiOptions = it.uiOptions

                baseRevision = packageInfo.baseRevisionCode

                // Application Flags
                val sb = StringBuffer()
                // Writes one "NAME: true/false" line for each of the 28 listed flags, tested by
                // masking appFlags with the flag's bit. Example: flags holding only
                // FLAG_DEBUGGABLE and FLAG_HAS_CODE give "DEBUGGABLE: true" and "HAS_CODE: true",
                // and every other line reads false.
                it.flags.let { appFlags ->
                    mutableListOf<String>().apply {

                        add("ALLOW_BACKUP: " + (appFlags and FLAG_ALLOW_BACKUP != 0))
                        add("ALLOW_CLEAR_USER_DATA: " + (appFlags and FLAG_ALLOW_CLEAR_USER_DATA != 0))
                        add("ALLOW_TASK_REPARENTING: " + (appFlags and FLAG_ALLOW_TASK_REPARENTING != 0))
                        add("DEBUGGABLE: " + (appFlags and FLAG_DEBUGGABLE != 0))
                        add("EXTERNAL_STORAGE: " + (appFlags and FLAG_EXTERNAL_STORAGE != 0))
                        add("FACTORY_TEST: " + (appFlags and FLAG_FACTORY_TEST != 0))
                        add("FULL_BACKUP_ONLY: " + (appFlags and FLAG_FULL_BACKUP_ONLY != 0))
                        add("HAS_CODE: " + (appFlags and FLAG_HAS_CODE != 0))
                        add("INSTALLED: " + (appFlags and FLAG_INSTALLED != 0))
                        add("IS_DATA_ONLY: " + (appFlags and FLAG_IS_DATA_ONLY != 0))
                        add("IS_GAME: " + (appFlags and FLAG_IS_GAME != 0))
                        add("KILL_AFTER_RESTORE: " + (appFlags and FLAG_KILL_AFTER_RESTORE != 0))
                        add("LARGE_HEAP: " + (appFlags and FLAG_LARGE_HEAP != 0))
                        add("MULTIARCH: " + (appFlags and FLAG_MULTIARCH != 0))
                        add("PERSISTENT: " + (appFlags and FLAG_PERSISTENT != 0))
                        add("RESIZEABLE_FOR_SCREENS: " + (appFlags and FLAG_RESIZEABLE_FOR_SCREENS != 0))
                        add("RESTORE_ANY_VERSION: " + (appFlags and FLAG_RESTORE_ANY_VERSION != 0))
                        add("STOPPED: " + (appFlags and FLAG_STOPPED != 0))
                        add("SUPPORTS_LARGE_SCREENS: " + (appFlags and FLAG_SUPPORTS_LARGE_SCREENS != 0))
                        add("SUPPORTS_NORMAL_SCREENS: " + (appFlags and FLAG_SUPPORTS_NORMAL_SCREENS != 0))
                        add("SUPPORTS_RTL: " + (appFlags and FLAG_SUPPORTS_RTL != 0))
                        add("SUPPORTS_SCREEN_DENSITIES: " + (appFlags and FLAG_SUPPORTS_SCREEN_DENSITIES != 0))
                        add("SUPPORTS_SMALL_SCREENS: " + (appFlags and FLAG_SUPPORTS_SMALL_SCREENS != 0))
                        add("SUPPORTS_XLARGE_SCREENS: " + (appFlags and FLAG_SUPPORTS_XLARGE_SCREENS != 0))
                        add("SYSTEM: " + (appFlags and FLAG_SYSTEM != 0))
                        add("TEST_ONLY: " + (appFlags and FLAG_TEST_ONLY != 0))
                        add("UPDATES_SYSTEM_APP: " + (appFlags and FLAG_UPDATED_SYSTEM_APP != 0))
                        add("VM_SAFE_MODE: " + (appFlags and FLAG_VM_SAFE_MODE != 0))


                        forEach {
                            sb.append(it).append("\n")
                        }
                    }
                }

                // trim drops the newline left after the last entry.
                flags = sb.trim().toString()

                // Reports the size of the native library directory; a null directory name is
                // measured as an empty path.
                libSize = getFolderSize(File(it.nativeLibraryDir.orEmpty())).formatFileSize()
            }

            // Each entry pairs a string resource id, used as the row label, with its displayed
            // value. The list stays empty when no signer is found.
            application.certificates = mutableListOf<Pair<Int, String>>().apply {
                // Only the first certificate is used. On P and later apkContentsSigners is read,
                // falling back to signingCertificateHistory when it is null, and older versions
                // read signatures.
                val signature = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.signingInfo?.apkContentsSigners
                        ?: packageInfo.signingInfo?.signingCertificateHistory
                } else {
                    @Suppress("DEPRECATION")
                    packageInfo.signatures
                })?.firstOrNull()

                signature?.let {
                    // The signature bytes are the encoded certificate, which the X.509 factory
                    // parses back into an X509Certificate.
                    val byteArrayInputStream = ByteArrayInputStream(it.toByteArray())
                    val certificateFactory = CertificateFactory.getInstance("X509")
                    (certificateFactory.generateCertificate(byteArrayInputStream) as X509Certificate)
                        .let { x509Certificate ->
                        add(
                            Pair(
                                R.string.signature_algorithm,
                                x509Certificate.sigAlgName
                            )
                        )
                        add(
                            Pair(
                                R.string.serial_number,
                                x509Certificate.serialNumber.toString()
                            )
                        )
                        add(
                            Pair(
                                R.string.version,
                                x509Certificate.version.toString()
                            )
                        )
                        add(
                            Pair(
                                R.string.not_before,
                                formatTimestampToDate(x509Certificate.notBefore.time)
                            )
                        )
                        add(
                            Pair(
                                R.string.not_after,
                                formatTimestampToDate(x509Certificate.notAfter.time)
                            )
                        )

                        // The row's value is built in two steps. The encoded public key becomes
                        // upper-case hex text, and then the MD5 of that text's UTF-8 bytes is
                        // shown through toHex. If the digest cannot be created, "--" is shown.
                        add(
                            Pair(
                                R.string.public_key,
                                x509Certificate.publicKey.encoded.let { encoded ->
                                    // Upper-case hex of the encoded key, two digits per byte
                                    val builder = StringBuilder(encoded.size)
                                    for (b in encoded) {
                                        // Masking with 0xff gives the unsigned byte. Example: 0x0A
                                        // becomes "a", is padded to "0A" by the line below, and
                                        // 0xFF becomes "FF".
                                        val hex = Integer.toHexString(b.toInt() and 0xff)
                                        if (hex.length < 2) builder.append(0)
                                        builder.append(hex.uppercase())
                                    }
                                    builder.toString()
                                }.let { publicKey ->
                                    val digest: MessageDigest? =
                                        try { MessageDigest.getInstance("Md5") } catch (e: Exception) { null }
                                    digest?.update(publicKey.toByteArray(Charset.forName("UTF-8")))
                                    digest?.digest()?.let { it.toHex() }
                                } ?: "--"
                            )
                        )
                        // MD5 of the whole DER-encoded certificate. If MessageDigest cannot supply
                        // the algorithm, getInstance's exception turns into null and the row shows
                        // "--". The SHA1 and SHA256 rows below work the same way.
                        add(
                            Pair(
                                R.string.md5,
                                x509Certificate.encoded.let { publicKey ->
                                    val digest: MessageDigest? =
                                        try { MessageDigest.getInstance("Md5") } catch (e: Exception) { null }
                                    digest?.update(publicKey)
                                    digest?.digest()?.let { it.toHex() }
                                } ?: "--"
                            )
                        )
                        add(
                            Pair(
                                R.string.sha1,
                                x509Certificate.encoded.let { publicKey ->
                                    val digest: MessageDigest? =
                                        try { MessageDigest.getInstance("SHA1") } catch (e: Exception) { null }
                                    digest?.update(publicKey)
                                    digest?.digest()?.let { it.toHex() }
                                } ?: "--"
                            )
                        )
                        add(
                            Pair(
                                R.string.sha256,
                                x509Certificate.encoded.let { publicKey ->
                                    val digest: MessageDigest? =
                                        try { MessageDigest.getInstance("SHA256") } catch (e: Exception) { null }
                                    digest?.update(publicKey)
                                    digest?.digest()?.let { it.toHex() }
                                } ?: "--"
                            )
                        )

                        // Each issuer attribute is pulled from issuerX500Principal by
                        // extractRdnValue with its own pattern. A null result is shown as "--".
                        add(
                            Pair(
                                R.string.signature_issuer_common_name,
                                x509Certificate.issuerX500Principal.extractRdnValue("CN=([^,]*)")
                                    ?: "--"
                            )
                        )

                        add(
                            Pair(
                                R.string.signature_issuer_organization_unit,
                                x509Certificate.issuerX500Principal.extractRdnValue("OU=([^(.*?)O=]*)")
                                    ?: "--"
                            )
                        )

                        add(
                            Pair(
                                R.string.signature_issuer_organization,
                                x509Certificate.issuerX500Principal.extractRdnValue("O=([^(.*?)L=]*)")
                                    ?: "--"
                            )
                        )

                        add(
                            Pair(
                                R.string.signature_issuer_state,
                                x509Certificate.issuerX500Principal.extractRdnValue("ST=([^,]*)")
                                    ?: "--"
                            )
                        )

                        add(
                            Pair(
                                R.string.signature_issuer_locality,
                                x509Certificate.issuerX500Principal.extractRdnValue("L=([^,]*)")
                                    ?: "--"
                            )
                        )

                        add(
                            Pair(
                                R.string.signature_issuer_country,
                                x509Certificate.issuerX500Principal.extractRdnValue("C=([^,]*)")
                                    ?: "--"
                            )
                        )

                        // The full issuer distinguished name as one string, after the separate
                        // attributes.
                        add(
                            Pair(
                                R.string.signature_issuer,
                                x509Certificate.issuerDN?.toString() ?: "--"
                            )
                        )

                        // The subject rows repeat the issuer pattern on subjectX500Principal. Here
                        // locality is added before state, while the issuer rows list state first.
                        add(
                            Pair(
                                R.string.signature_subject_common_name,
                                x509Certificate.subjectX500Principal.extractRdnValue("CN=([^,]*)")
                                    ?: "--"
                            )
                        )

                        add(
                            Pair(
                                R.string.signature_subject_organization_unit,
                                x509Certificate.subjectX500Principal.extractRdnValue("OU=([^(.*?)O=]*)")
                                    ?: "--"
                            )
                        )

                        add(
                            Pair(
                                R.string.signature_subject_organization,
                                x509Certificate.subjectX500Principal.extractRdnValue("O=([^(.*?)L=]*)")
                                    ?: "--"
                            )
                        )

                        add(
                            Pair(
                                R.string.signature_subject_locality,
                                x509Certificate.subjectX500Principal.extractRdnValue("L=([^,]*)")
                                    ?: "--"
                            )
                        )

                        add(
                            Pair(
                                R.string.signature_subject_state,
                                x509Certificate.subjectX500Principal.extractRdnValue("ST=([^,]*)")
                                    ?: "--"
                            )
                        )

                        add(
                            Pair(
                                R.string.signature_subject_country,
                                x509Certificate.subjectX500Principal.extractRdnValue("C=([^,]*)")
                                    ?: "--"
                            )
                        )

                        add(
                            Pair(
                                R.string.signature_subject,
                                x509Certificate.subjectDN?.toString() ?: "--"
                            )
                        )
                    }
                }
            }

            // Requested permission names are kept raw. The field is null when the package requests
            // none.
            application.usedPermissions =
                packageInfo.requestedPermissions?.asList()

            // Names of the permissions this package declares itself, or null when it declares
            // none.
            application.definedPermissions =
                packageInfo.permissions
                    ?.map { it.name }

            // Null entries are dropped. Each activity gets its loaded label as name and its fully
            // qualified class name from ComponentName, and it keeps its ActivityInfo, enabled and
            // exported state.
            application.activities =
                packageInfo.activities?.mapNotNullTo(ArrayList<PackageActivity>()) {
                    if (it == null) null
                    else PackageActivity(
                        name = it.loadLabel(context.packageManager).toString(),
                        packageName = ComponentName(it.packageName, it.name).className,
                        activityInfo = it,
                        null,
                        isEnabled = it.isEnabled,
                        exported = it.exported
                    )
                }?.apply {
                    // Orders activities by their displayed label rather than by class name.
                    sortWith(compareBy { it.name })
                }

            // Each service pairs its class name with the permission guarding it, which may be
            // null. Receivers below use the same shape.
            application.services =
                packageInfo.services?.map {
                    Pair(
                        it.name,
                        it.permission
                    )
                }

            // Each provider maps its class name to its authority, read permission and write
            // permission, any of which may be null.
            application.providers =
                packageInfo.providers?.map {
                    Pair(
                        it.name,
                        Triple(
                            it.authority,
                            it.readPermission,
                            it.writePermission
                        )
                    )
                }

            application.receivers =
                packageInfo.receivers?.map {
                    Pair(
                        it.name,
                        it.permission
                    )
                }

            // A feature entry without a name stands for an OpenGL ES requirement, so its
            // glEsVersion string is used instead.
            application.requestedFeatures =
                packageInfo.reqFeatures?.map {
                    it.name ?: it.glEsVersion
                }

            // Rebuilds the compiled manifest as XML text from parser events, using the same
            // ApplicationInfo as the enclosing let. The block yields null when nothing was
            // written.
            StringBuilder().run {
                try {
                    val appResources = packageManager.getResourcesForApplication(
                        it,
                    )
                    val xml: XmlResourceParser =
                        appResources.assets.openXmlResourceParser("AndroidManifest.xml")
                    // As in the min SDK scan, -1 matches no event, so the first pass only advances
                    // the parser.
                    var eventType = -1
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        when(eventType) {
                            XmlPullParser.START_TAG -> {
                                // Each tag starts on its own line. Attribute values go through
                                // resolveAttributeValue so resource references read as names or
                                // strings.
                                append("\n<").append(xml.name)
                                for (i in 0 until xml.attributeCount) {
                                    val attributeName = xml.getAttributeName(i)
                                    val attributeValue = xml.getAttributeValue(i)
                                    val resolvedValue = resolveAttributeValue(
                                        attributeName,
                                        attributeValue,
                                        appResources,
                                    )
                                    append(" ").append(attributeName).append("=\"")
                                        .append(resolvedValue).append("\"")
                                }
                                append(">")
                                if (xml.text != null) append(xml.text)
                            }
                            // Only start and end tags are written. Events such as document start
                            // are skipped.
                            XmlPullParser.END_TAG -> append("\n</").append(xml.name)
                                .append(">")
                        }
                        eventType = xml.next()
                    }
                    xml.close()
                } catch (e: Exception) {
                    // A failure part way through keeps the text built so far, so a partial
                    // manifest still goes on to formatting.
                    Log.e(PackageInspector::class.java.simpleName, e.message.toString())
                }
                // Blank output becomes null, which the takeIf below turns into no manifest at all.
                if (isBlank()) null else toString()
            }.takeIf { !it.isNullOrBlank() }?.let { xml ->
                application.manifest = try {
                    // An identity transform re-serialises the text with indentation. The Apache
                    // property key sets the indent to two spaces.
                    val transformerFactory = TransformerFactory.newInstance()
                    val transformer = transformerFactory.newTransformer()
                    transformer.setOutputProperty(OutputKeys.INDENT, "yes")
                    transformer.setOutputProperty(
                        "{http://xml.apache.org/xslt}indent-amount",
                        "2"
                    )
                    StringWriter().apply {
                        val result = StreamResult(this)
                        // The rebuilt text is read back as UTF-8 bytes. Text that is not
                        // well-formed XML makes transform throw, which leads to the fallback
                        // below.
                        val inputStream = ByteArrayInputStream(xml.toByteArray(Charset.forName("UTF-8")))
                        transformer.transform(
                            StreamSource(inputStream),
                            result
                        )
                    }.toString()
                } catch (e: Exception) {
                    Log.e(PackageInspector::class.java.simpleName, e.message.toString())
                    // When formatting fails, the unformatted rebuilt text is stored as the
                    // manifest.
                    xml
                }
            }
        }
        return application
    }

    /**
     * The helper sits in the companion so it can be called without an instance.
     */
    companion object {
        fun resolveAttributeValue(
            name: String,
            value: String,
            appResources: Resources,
        ): String = when {
            value.startsWith("@") -> {
                try {
                    // Text after "@" that is not a number throws here. So does an id whose
                    // resource is not a string. In either case the catch returns the original
                    // value unchanged.
                    val resourceId = value.substring(1).toInt()
                    when (name) {
                        "theme", "resource" -> TextUtils.htmlEncode(
                            appResources.getResourceEntryName(
                                resourceId
                            )
                        )

                        else -> TextUtils.htmlEncode(appResources.getString(resourceId))
                    }
                } catch (e: Exception) {
                    Log.e(PackageInspector::class.java.simpleName, e.message.toString())
                    value
                }
            }
            else -> value
        }
    }
}
