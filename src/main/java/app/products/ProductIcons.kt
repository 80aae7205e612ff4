package app.products

import normemex.packagemanager.R

/** The icon of each support product of the store (product id to drawable); others take the default icon. */
object ProductIcons {
    @JvmField
    val icons: List<Pair<String, Int>> = listOf(
        "coffee" to R.drawable.ic_product_coffee,
        "meal" to R.drawable.ic_product_meal,
        "dinner" to R.drawable.ic_product_dinner,
    )
}
