package app.inspect

import app.bridedex.PackageRepository

/**
 * Use case giving the installed packages the repository holds (repository.packages).
 */
class GetInstalledPackages(@JvmField val repository: PackageRepository)
