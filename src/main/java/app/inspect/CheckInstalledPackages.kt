package app.inspect

import app.bridedex.PackageRepository

/**
 * Use case that (re)loads the installed packages: repository.loadPackages().
 */
class CheckInstalledPackages(@JvmField val repository: PackageRepository)
