package app.inspect

import app.bridedex.PackageRepository

/**
 * Use case for subscribing to package updates: repository.packageEventFlow.
 */
class GetPackageList(@JvmField val repository: PackageRepository)
