/*
 * Holds one load request and, when invoked, passes it to the repository's addPackage.
 */
package app.bridedex

import normemex.packagemanager.utils.LoadingState
import java.io.File

class PackageLoadContinuation(
    private val repository: ApkRepository,
    private val request: Pair<LoadingState, File?>
) {
    suspend operator fun invoke() {
        repository.addPackage(request)
    }
}
