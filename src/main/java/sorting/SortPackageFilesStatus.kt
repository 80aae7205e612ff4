package sorting

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import normemex.packagemanager.domain.model.SortFile

/**
 * Search query and sort of the APK file list: the screen stores the new value here, then emits it
 * through the matching use case.
 */
class SortPackageFilesStatus {
    /**
     * A collector that starts later reads query and sort from here, because the flows keep no
     * replay.
     */
    @JvmField
    var query: String = ""

    @JvmField
    var sort: SortFile = SortFile.NONE

    @JvmField
    val searchUseCase = MutableSharedFlow<String>()

    @JvmField
    val sortUseCase = MutableSharedFlow<SortFile>()

    /**
     * Read-only views: only holders of the mutable fields can emit.
     */
    @JvmField
    val queryFlow = searchUseCase.asSharedFlow()

    @JvmField
    val sortFlow = sortUseCase.asSharedFlow()
}
