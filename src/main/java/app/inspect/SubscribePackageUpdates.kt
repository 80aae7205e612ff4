package app.inspect

import app.bridedex.PackageRepository

/**
 * Use case for subscribing to package updates: repository.packageEventFlow.
 */
class SubscribePackageUpdates(@JvmField val repository: PackageRepository)
