package detail

import app.buffer.LoadingStatus
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import normemex.packagemanager.presentation.fragments.details.DetailsViewModel
import normemex.packagemanager.utils.LoadingState
import java.io.File
import java.io.ObjectInputStream
import kotlin.coroutines.Continuation

/**
 * Loads the package the details screen was opened for and hands it to loadDetails: an APK file or
 * shared stream (exportUri) is inspected as an archive, an installed app is found through the
 * package name in the temp file that the apps list wrote (currentPackageName). DetailsFragment
 * launches it on the view model's scope.
 */
class LoadDetailsBlock(
    private val viewModel: DetailsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = with(viewModel) {
        // Set first, so the screen shows loading before the file or archive is read.
        loadingState.value = LoadingState.loading()
        try {
            val uri = exportUri
            val app = if (uri != null) {
                packageInformation.inspectApkUri(uri, null, false)
            } else {
                // The temp file holds the serialized package as one Java-serialized String.
                val text = ObjectInputStream(File(context.cacheDir, currentPackageName!!).inputStream())
                    .use { it.readObject() as String }
                // A missing temp file, a null currentPackageName or JSON without packageName
                // throws and ends as FAILED with the exception message.
                val packageName = JsonParser.parseString(text).asJsonObject.get("packageName").asString
                val info = packageInformation.getPackageInfo(packageName)
                packageInformation.buildApplication(
                    context.packageManager, info, true, File(info.applicationInfo!!.sourceDir)
                )
            }
            // A failed inspection returns early, so loadDetails never sees a failed app and LOADED
            // is not set.
            if (app.isFailed) {
                loadingState.value = LoadingState(LoadingStatus.FAILED, app.error)
                return
            }
            // An archive is not installed, so the rows about the installation are left out.
            DetailsViewModel.loadDetails(this, app, uri != null)
            loadingState.value = LoadingState.LOADED
        } catch (e: Exception) {
            loadingState.value = LoadingState(LoadingStatus.FAILED, e.message)
        }
    }
}
