package app.inspect

import app.bridedex.PackageRepository

/**
 * Use case for the loading state of the package list: repository.loadingStateView.
 */
class GetPackageUpdatesStatus(@JvmField val repository: PackageRepository)
