package app.inspect

import android.content.Context

/**
 * Gives the package details (inspector.getPackageInfo) of a package, e.g. its install time.
 */
class PackageInfoLoader(@JvmField val context: Context, @JvmField val inspector: PackageInspector)
