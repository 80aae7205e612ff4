/*
 * The view model of an app details screen, which turns one Application into two parallel outputs.
 * loadDetails builds BindingVariable rows and emits them one at a time through menuState, and it
 * appends plain text rows to detailItems. It also keeps the app in `application`, so exportIcon,
 * exportManifest and buildFileName can later write the icon as PNG or the manifest as UTF-8
 * through DocumentExporter, with a file name built from the name and version. backupPackage checks
 * permissions, then hands the package on through selectedPackage, whose setter emits to
 * backupRequests. loadDetails must run before the export calls, which throw FileNotFoundException
 * while `application`, or the part they need, is null.
 */
package normemex.packagemanager.presentation.fragments.details

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.details.support.DetailsSupplier
import app.details.support.SectionItem
import app.details.support.LabelItem
import app.details.support.ListItem
import app.details.support.TitleValueItem
import app.flow.DialogHost
import app.inspect.GetPackagesStats
import app.inspect.PackageInspector
import app.inspect.PackageManagerHelper
import app.storage.DocumentExporter
import app.storage.TempObjectWriter
import app.ads.AdCache
import providers.RecyclerProvider
import dispatcher.DispatcherProvider
import app.list.BindingVariable
import normemex.packagemanager.R
import normemex.packagemanager.domain.model.Application
import normemex.packagemanager.presentation.dialogs.models.MenuItemModel
import normemex.packagemanager.utils.LoadingState
import adapters.ItemAdapter
import actions.ActionItem as MenuItemState
import ads.injection.AdInjectionController
import app.holder.isNonBlank
import permissions.PermissionManager
import uri.OpenUriUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import normemex.packagemanager.domain.model.Package as PackageModel
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Gets its collaborators through the constructor; the companion functions take the instance
 * explicitly and reach these fields through it.
 */
class DetailsViewModel(
    val context: Context,
    val packageInformation: PackageInspector,
    @JvmField
    val dispatcherProvider: DispatcherProvider,
    val packageUri: OpenUriUseCase,
    val backup: DocumentExporter,
    val launcher: PackageManagerHelper,
    val permissions: PermissionManager,
    val packagesStats: GetPackagesStats,
    val passParcelable: TempObjectWriter,
    val adFetcherManager: AdCache,
) : ViewModel() {

    @JvmField var adapter: ItemAdapter? = null
    var currentPackageName: String? = null
    /**
     * Read and written only inside backupPackage's coroutine; it is true only while
     * selectedPackage is being assigned.
     */
    var isBackupRunning: Boolean = false

    var selectedPackage: PackageModel? = null
        // A package set for backup is handed on to the details screen, which asks for a folder.
        set(value) {
            field = value
            value?.let { backupRequests.tryEmit(it) }
        }
    /**
     * With replay 0 and one extra buffer slot, tryEmit in the setter succeeds without suspending
     * while a collector keeps up; with no collector the package is not kept, and with the slot
     * still full tryEmit returns false and that request is dropped.
     */
    val backupRequests = MutableSharedFlow<PackageModel>(extraBufferCapacity = 1)
    /**
     * When non-null, loadDetails puts a re-export entry first in the backup menu.
     */
    var exportUri: Uri? = null
    @JvmField
    var application: Application? = null

    var detailsJob: Job? = null
    @JvmField var exportCoroutine: RecyclerProvider? = null
    var loadJob: AdInjectionController? = null

    @JvmField
    val detailItems = ArrayList<Any>()

    /**
     * Holds a string resource id; nothing in this class changes it after it starts at the screen
     * title.
     */
    val titleState = MutableStateFlow(R.string.fragment_details)
    val titleLiveData = titleState.asStateFlow()
    val loadingState = MutableStateFlow(LoadingState.IDLE)
    val loadingLiveData = loadingState.asStateFlow()
    /**
     * Created with no replay and no buffer, so emit suspends until every current collector has
     * taken the row, and a row emitted while no one collects is lost.
     */
    val menuState = MutableSharedFlow<BindingVariable>()
    val menuLiveData = menuState.asSharedFlow()

    /**
     * Stops the ad controller and the ad cache when the view model is destroyed, then drops the
     * controller so a later call cannot reach it.
     */
    override fun onCleared() {
        loadJob?.stop()
        adFetcherManager.stop()
        loadJob = null
    }

    /**
     * The job of the details ads (DetailsSupplier kind 0), started on first access.
     */
    val menuFlow: Lazy<Job> = lazy {
        DetailsSupplier(this, 0).invoke() as Job
    }

    @Throws(IOException::class)
    @JvmName("saveIcon")
    fun exportIcon(uri: Uri): Boolean {
        application?.icon?.let { icon ->
            val bitmap = icon.toBitmap()
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            return backup.writeBytes(uri, stream.toByteArray())
        }
        // Reached only when `application` or its icon is null, because the let block above always
        // returns.
        throw FileNotFoundException("Android Icon Data Not Found")
    }

    @Throws(IOException::class)
    @JvmName("saveManifest")
    fun exportManifest(uri: Uri): Boolean {
        application?.manifest?.let { manifest ->
            return backup.writeBytes(uri, manifest.toByteArray(Charsets.UTF_8))
        }
        throw FileNotFoundException("Android Manifest Data Not Found")
    }

    @JvmName("getExportFileName")
    fun buildFileName(): String {
        val builder = StringBuilder()
        application?.let { app ->
            builder.append(app.name ?: app.fileName)
            app.versionName?.let {
                builder.append("_")
                builder.append(it)
            }
            app.versionCode?.let {
                builder.append("_(")
                builder.append(it.toLong())
                builder.append(")")
            }
        }
        return builder.toString()
    }

    companion object {

        /**
         * With permission granted, marks the package for backup on the io dispatcher; otherwise it
         * asks the user to open the app settings.
         */
        fun backupPackage(vm: DetailsViewModel, archive: PackageModel) {
            if (vm.permissions.isGranted()) {
                vm.viewModelScope.launch(vm.dispatcherProvider.io) {
                    // A second call that arrives while the flag is still set does nothing.
                    if (vm.isBackupRunning) return@launch

                    vm.isBackupRunning = true
                    // The setter only calls tryEmit, which never suspends, so the flag is cleared
                    // straight after the hand-off.
                    vm.selectedPackage = archive
                    vm.isBackupRunning = false
                }
            } else {
                // The dialog cannot be dismissed by tapping outside; only the positive button
                // acts, opening the app settings so the permission can be granted there.
                DialogHost.show(
                    title = R.string.permissions_locked,
                    description = R.string.enable_permissions,
                    positive = R.string.enable,
                    negative = R.string.cancel,
                    onPositive = { vm.launcher.openAppSettings() },
                    onNegative = {},
                    cancelable = false,
                )
            }
        }

        /**
         * Suspends while it emits. It builds every row on the calling dispatcher, then sends the
         * rows to menuState on the main dispatcher in the order they were built.
         */
        suspend fun loadDetails(
            model: DetailsViewModel,
            app: Application,
            flatList: Boolean
        ) {

            // Stored first so that the export methods and buildFileName read this app even before
            // the rows are emitted.
            model.application = app

            // The icon is either the app's drawable or a drawable resource id, so later code
            // treats it as Any.
            val icon = app.icon ?: R.drawable.android_round_icon
            val name = app.name ?: app.fileName ?: ""
            val packageName = app.packageName ?: ""

            val list = ArrayList<BindingVariable>()
            val backList = ArrayList<Any>()

            // The header row is always the first row emitted.
            list += LabelItem(
                icon = icon,
                label = name,
                packageTitle = packageName
            )

            // Only the re-export entry is optional; the other four entries always follow in this
            // order.
            if (model.exportUri != null) backList += MenuItemState(
                MenuItemModel(
                    value = R.id.menu_re_export_item,
                    title = R.string.menu_title_backup_re_export,
                    icon = R.drawable.ic_baseline_onetime_sync_24,
                )
            )
            backList += MenuItemState(
                MenuItemModel(
                    value = R.id.menu_export_item,
                    title = R.string.menu_title_backup_export,
                    icon = R.drawable.ic_backup_24,
                )
            )
            backList += MenuItemState(
                MenuItemModel(
                    value = R.id.menu_backup_icon_item,
                    title = R.string.menu_title_backup_icon,
                    icon = R.drawable.ic_backup_image_24,
                )
            )
            backList += MenuItemState(
                MenuItemModel(
                    value = R.id.menu_app_backup_item,
                    title = R.string.backup_apk,
                    icon = R.drawable.ic_apktool_time_24,
                )
            )
            backList += MenuItemState(
                MenuItemModel(
                    value = R.id.menu_backup_item,
                    title = R.string.menu_title_backup,
                    icon = R.drawable.ic_app_archive
                )
            )

            // All the menu entries form one list row, placed directly after the header.
            list += ListItem(backList)

            val general = app.general
            val detailItems = model.detailItems
            val context = model.context

            // The general section appears only when app.general is non-null. Inside apply, bare
            // names such as appStatus or installerSource belong to general, while the names
            // prefixed with app. are read from the app itself.
            general?.apply {

                list += SectionItem(R.drawable.ic_info_24, R.string.general)
                detailItems.add(listOf(context.getString(R.string.general)))

                app.name?.let {
                    list += TitleValueItem(R.string.title, value = it)
                    detailItems.add(listOf(context.getString(R.string.title), it))
                }

                app.packageName?.let {
                    list += TitleValueItem(R.string.package_name, value = it)
                    detailItems.add(listOf(context.getString(R.string.package_name), it))
                }

                app.versionName?.let {
                    list += TitleValueItem(R.string.version_name, value = it)
                    detailItems.add(listOf(context.getString(R.string.version_name), it))
                }

                app.versionCode?.let {
                    list += TitleValueItem(R.string.version_code, value = it.toString())
                    detailItems.add(listOf(context.getString(R.string.version_code), it.toString()))
                }

                // A flat list leaves out category, install status, the install dates and the
                // source, and further down the public source directory and the split APKs.
                if (!flatList) {

                    // Shows the enabled text for a system app and the disabled text for any other
                    // app.
                    app.isSystem.let {
                        val title =
                            if (it) R.string.enabled else R.string.disabled

                        list += TitleValueItem(R.string.category, value = title)
                        detailItems.add(
                            listOf(
                                context.getString(R.string.category),
                                context.getString(title)
                            )
                        )
                    }

                    appStatus.let {
                        val title = if (it) R.string.status_running
                        else R.string.status_available

                        list += TitleValueItem(R.string.install_status, value = title)
                        detailItems.add(
                            listOf(
                                context.getString(R.string.install_status),
                                context.getString(title)
                            )
                        )
                    }

                    firstInstallOn?.let {
                        list += TitleValueItem(R.string.first_installed_on, value = it)
                        detailItems.add(listOf(context.getString(R.string.first_installed_on), it))
                    }

                    lastUpdateOn?.let {
                        list += TitleValueItem(R.string.last_updated_on, value = it)
                        detailItems.add(listOf(context.getString(R.string.last_updated_on), it))
                    }

                    // Known installer package names map to string resources for their stores, and
                    // "system" maps to the default-app text. Any other installer gives the
                    // default-app text for a system app, the installer string itself when it is
                    // non-blank, and the unknown text otherwise. For example, a user app installed
                    // by "org.example.store" shows that raw string.
                    val source: Any =
                        when (installerSource) {
                            "com.android.vending" -> R.string.app_store_google
                            "com.amazon.venezia" -> R.string.amazon_app_store
                            "com.sec.android.app.samsungapps" -> R.string.samsung_app_store
                            "com.xiaomi.market" -> R.string.mi_app_store
                            "com.huawei.appmarket" -> R.string.huawei_app_gallery
                            "com.huawei.fastapp" -> R.string.huawei_quick_app_center
                            "com.lge.lgworld" -> R.string.lg_smart_world
                            "cm.aptoide.pt" -> R.string.app_aptoide
                            "system" -> R.string.default_app
                            else -> {
                                if (app.isSystem) {
                                    R.string.default_app
                                } else {
                                    if (installerSource.isNonBlank())
                                        installerSource!!
                                    else
                                        R.string.unknown_app
                                }
                            }
                        }

                    list += TitleValueItem(
                        R.string.app_source,
                        value = source
                    )
                    // An Int source is a resource id and is resolved to text; a raw installer
                    // string is used as is.
                    detailItems.add(
                        listOf(
                            context.getString(R.string.app_source),
                            if (source is Int) context.getString(
                                source
                            ) else source.toString()
                        )
                    )
                }

                // Indexed by API level, so entry n holds the name shown for level n.
                val apiCodenames = context.resources.getStringArray(R.array.android_codenames)

                targetSdkApi?.let {

                    list += TitleValueItem(
                        R.string.target_api,
                        value = it
                    )
                    detailItems.add(listOf(context.getString(R.string.target_api), it.toString()))

                    // A level past the end of the array takes the last entry. For example, with 30
                    // names level 21 reads index 21, while level 34 reads index 29.
                    val codename = if (it < apiCodenames.size) apiCodenames[it] else apiCodenames.last()
                    list += TitleValueItem(
                        R.string.target_version,
                        value = codename
                    )
                    detailItems.add(listOf(context.getString(R.string.target_version), codename))
                }

                minSdkApi?.let {

                    list += TitleValueItem(
                        R.string.min_api,
                        value = it
                    )
                    detailItems.add(listOf(context.getString(R.string.min_api), it.toString()))

                    val codename = if (it < apiCodenames.size) apiCodenames[it] else apiCodenames.last()
                    list += TitleValueItem(
                        R.string.min_version,
                        value = codename
                    )
                    detailItems.add(listOf(context.getString(R.string.min_version), codename))

                }

                appSize?.let {
                    list += TitleValueItem(R.string.apk_size, value = it)
                    detailItems.add(listOf(context.getString(R.string.apk_size), it))
                }

                if (!flatList) {

                    publicSourceDir?.let { source ->
                        list += TitleValueItem(R.string.public_source_directory, value = source)
                        detailItems.add(
                            listOf(
                                context.getString(R.string.public_source_directory),
                                source
                            )
                        )
                    }

                    // The list row joins the split APK names with line breaks, while the text row
                    // uses the default ", " separator, so ["a.apk", "b.apk"] becomes
                    // "a.apk\nb.apk" in the list and "a.apk, b.apk" in the text.
                    if (!splitApks.isNullOrEmpty()) {
                        list += TitleValueItem(
                            R.string.split_apks,
                            value = splitApks!!.joinToString("\n")
                        )
                        detailItems.add(
                            listOf(
                                context.getString(R.string.split_apks),
                                splitApks!!.joinToString()
                            )
                        )
                    }
                }

                app.filePath?.let {
                    list += TitleValueItem(R.string.file_path, value = it)
                    detailItems.add(listOf(context.getString(R.string.file_path), it))
                }

                dataDir?.let {
                    list += TitleValueItem(R.string.data_dir, value = it)
                    detailItems.add(listOf(context.getString(R.string.data_dir), it))
                }

                // The value may not be text, so the text row converts it with toString.
                installLocation?.let {
                    list += TitleValueItem(
                        R.string.install_location,
                        value = it
                    )
                    detailItems.add(listOf(context.getString(R.string.install_location), it.toString()))
                }

                installLocationString?.let {
                    list += TitleValueItem(R.string.location, value = it)
                    detailItems.add(listOf(context.getString(R.string.location), it))
                }

                sharedUserId?.let {
                    list += TitleValueItem(R.string.shared_id, value = it)
                    detailItems.add(listOf(context.getString(R.string.shared_id), it))
                }

                sharedUserLabel?.let {
                    list += TitleValueItem(R.string.shared_label, value = it)
                    detailItems.add(listOf(context.getString(R.string.shared_label), it))
                }

                describeContents?.let {
                    list += TitleValueItem(R.string.contents, value = it)
                    detailItems.add(listOf(context.getString(R.string.contents), it))
                }

                processName?.let {
                    list += TitleValueItem(R.string.process_name, value = it)
                    detailItems.add(listOf(context.getString(R.string.process_name), it))
                }

                uid?.let {
                    list += TitleValueItem(R.string.uuid, value = it)
                    detailItems.add(listOf(context.getString(R.string.uuid), it.toString()))
                }

                // From here each row is always added, with "--" standing in for a missing value in
                // both outputs.
                list += TitleValueItem(R.string.backup_agent, value = backupAgentName ?: "--")
                detailItems.add(listOf(context.getString(R.string.backup_agent), backupAgentName ?: "--"))

                list += TitleValueItem(R.string.package_class, value = className ?: "--")
                detailItems.add(listOf(context.getString(R.string.package_class), className ?: "--"))

                // The list row keeps the raw value, while the text row converts it with toString
                // or falls back to "--".
                list += TitleValueItem(R.string.width, value = compatibleWidthLimitDp ?: "--")
                detailItems.add(
                    listOf(
                        context.getString(R.string.width),
                        compatibleWidthLimitDp?.toString() ?: "--"
                    )
                )

                list += TitleValueItem(R.string.description, value = description ?: "--")
                detailItems.add(listOf(context.getString(R.string.description), description ?: "--"))

                list += TitleValueItem(R.string.res_description, value = descriptionRes ?: "--")
                detailItems.add(listOf(context.getString(R.string.res_description), descriptionRes ?: "--"))

                list += TitleValueItem(R.string.manage_space, value = manageSpaceActivity ?: "--")
                detailItems.add(listOf(context.getString(R.string.manage_space), manageSpaceActivity ?: "--"))

                list += TitleValueItem(R.string.native_library, value = nativeLibrary ?: "--")
                detailItems.add(listOf(context.getString(R.string.native_library), nativeLibrary ?: "--"))

                list += TitleValueItem(R.string.non_localized_label, value = nonLocalizedLabel ?: "--")
                detailItems.add(
                    listOf(
                        context.getString(R.string.non_localized_label),
                        nonLocalizedLabel ?: "--"
                    )
                )

                list += TitleValueItem(R.string.task_affinity, value = taskAffinity ?: "--")
                detailItems.add(listOf(context.getString(R.string.task_affinity), taskAffinity ?: "--"))

                list += TitleValueItem(R.string.theme, value = theme ?: "--")
                detailItems.add(listOf(context.getString(R.string.theme), theme?.toString() ?: "--"))

                list += TitleValueItem(R.string.ui_options, value = uiOptions ?: "--")
                detailItems.add(listOf(context.getString(R.string.ui_options), uiOptions?.toString() ?: "--"))

                list += TitleValueItem(R.string.revision, value = baseRevision ?: "--")
                detailItems.add(listOf(context.getString(R.string.revision), baseRevision?.toString() ?: "--"))

                flags?.let {
                    list += TitleValueItem(R.string.flags, value = it)
                    detailItems.add(listOf(context.getString(R.string.flags), it))
                }

                list += TitleValueItem(R.string.group_id, value = libSize ?: "--")
                detailItems.add(listOf(context.getString(R.string.group_id), libSize ?: "--"))
            }

            val certificates = app.certificates
            // The signatories section is added only when at least one certificate exists.
            if (!certificates.isNullOrEmpty()) {

                list += SectionItem(R.drawable.ic_security_24, R.string.signatories)
                // An empty row separates the sections of the text rows
                detailItems.add(emptyList<String>())
                detailItems.add(listOf(context.getString(R.string.signatories)))

                certificates.forEach { title ->

                    list += TitleValueItem(title.first, value = title.second)
                    // Each certificate pair must hold a string resource id first and a String
                    // second, since these casts throw ClassCastException on any other types.
                    detailItems.add(
                        listOf(
                            context.getString(
                                title.first as Int
                            ), title.second as String
                        )
                    )
                }
            }

            // The list gets one row per permission name, but the text output gets the whole name
            // list as a single element after the section title.
            val usedPermissions = app.usedPermissions
            if (!usedPermissions.isNullOrEmpty()) {

                list += SectionItem(R.drawable.ic_baseline_key_24, R.string.used_permissions)
                detailItems.add(emptyList<String>())
                detailItems.add(listOf(context.getString(R.string.used_permissions)))

                usedPermissions.forEach {
                    list += TitleValueItem(it)
                }

                detailItems.add(usedPermissions)
            }

            val definedPermissions = app.definedPermissions
            if (!definedPermissions.isNullOrEmpty()) {

                list += SectionItem(R.drawable.ic_key_24, R.string.permissions)
                detailItems.add(emptyList<String>())
                detailItems.add(listOf(context.getString(R.string.permissions)))

                definedPermissions.forEach {
                    list += TitleValueItem(it)
                }

                detailItems.add(definedPermissions)
            }

            // Each activity row takes its title from the activity name and its subtitle from a
            // format resource with three arguments: the package name and two enabled/disabled
            // texts for the isEnabled and exported flags.
            val activities = app.activities
            if (!activities.isNullOrEmpty()) {

                list += SectionItem(R.drawable.ic_launch_24, R.string.activities)
                detailItems.add(emptyList<String>())
                detailItems.add(listOf(context.getString(R.string.activities)))

                val simpleList = ArrayList<String?>()

                activities.forEach {

                    list += TitleValueItem().apply {
                        title = it.name
                        subtitle = Pair(
                            R.string.activity_summary,
                            arrayOf<Any?>(
                                it.packageName,
                                if (it.isEnabled) R.string.enabled else R.string.disabled,
                                if (it.exported) R.string.enabled else R.string.disabled,
                            )
                        )
                    }

                    // The text row collects one packageName per activity, in activity order.
                    simpleList += it.packageName
                }

                detailItems.add(simpleList)
            }

            // Each service is a pair of a name and a status text; only a non-blank status marks
            // the row as running and shows that text as its subtitle.
            val services = app.services
            if (!services.isNullOrEmpty()) {

                list += SectionItem(R.drawable.ic_nightlife_24, R.string.services)
                detailItems.add(emptyList<String>())
                detailItems.add(listOf(context.getString(R.string.services)))

                val simpleList = ArrayList<Any?>()

                services.forEach {

                    list += TitleValueItem().apply {
                        title = it.first

                        if (it.second.isNonBlank()) {
                            value = R.string.running
                            // The elvis fallback covers the nullable type; the isNonBlank check
                            // above has already let this value through.
                            subtitle = it.second ?: ""
                        }
                    }

                    simpleList += it.first
                }
                detailItems.add(simpleList)
            }

            // Each provider pairs a name with a triple; a missing second or third part is shown as
            // the not-available text.
            val providers = app.providers
            if (!providers.isNullOrEmpty()) {

                list += SectionItem(R.drawable.ic_settings_applications_24, R.string.providers)
                detailItems.add(emptyList<String>())
                detailItems.add(listOf(context.getString(R.string.providers)))

                val simpleList = ArrayList<Any?>()

                providers.forEach {

                    list += TitleValueItem().apply {
                        title = it.first
                        subtitle = Pair(
                            R.string.provider_summary,
                            arrayOf<Any?>(
                                it.second.first,
                                it.second.second
                                    ?: R.string.not_available,
                                it.second.third
                                    ?: R.string.not_available
                            )
                        )
                    }

                    simpleList += it.first
                }

                detailItems.add(simpleList)
            }

            val receivers = app.receivers
            // Handled like services: a non-blank second value marks the receiver as running and
            // becomes its subtitle.
            if (!receivers.isNullOrEmpty()) {

                list += SectionItem(R.drawable.ic_baseline_cell_tower_24, R.string.receivers)
                detailItems.add(emptyList<String>())
                detailItems.add(listOf(context.getString(R.string.receivers)))

                val simpleList = ArrayList<Any?>()

                receivers.forEach {

                    list += TitleValueItem().apply {
                        title = it.first

                        if (it.second.isNonBlank()) {
                            value = R.string.running
                            subtitle = it.second ?: ""
                        }
                    }

                    simpleList += it.first
                }

                detailItems.add(simpleList)
            }

            val requestedFeatures = app.requestedFeatures
            // The list gets one row per feature, while the text output gets the whole feature list
            // as one element.
            if (!requestedFeatures.isNullOrEmpty()) {

                list += SectionItem(R.drawable.ic_feature_select_24, R.string.features)
                detailItems.add(emptyList<String>())
                detailItems.add(listOf(context.getString(R.string.features)))

                requestedFeatures.forEach {
                    list += TitleValueItem(it)
                }

                detailItems.add(requestedFeatures)
            }

            // Rows are emitted one at a time, switching to the main dispatcher for each row.
            // Because menuState has no buffer, each emit waits for the collectors, so the rows
            // arrive in the order they were built.
            list.forEach { item ->
                withContext(model.dispatcherProvider.main) {
                    model.menuState.emit(item)
                }
            }
        }
    }
}

/** The header row in the form this view model builds it: the app's icon, its label and its package name. */
private fun LabelItem(icon: Any, label: String, packageTitle: String) = LabelItem(icon, label, packageTitle)

/** A menu entry in the form this view model builds it: value is the entry's id. */
private fun MenuItemModel(value: Int, title: Int, icon: Int) = MenuItemModel(id = value, title = title, icon = icon)
