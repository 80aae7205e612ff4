package app.inspect

import app.bridedex.PackageRepository

/**
 * Use case for package statistics: network usage (repository.queryNetStat, loadPackageStats) and
 * installed sizes (repository.refreshInstalledSizes).
 */
class GetPackagesStats(@JvmField val repository: PackageRepository)
