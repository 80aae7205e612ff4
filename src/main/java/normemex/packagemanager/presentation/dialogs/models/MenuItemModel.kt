package normemex.packagemanager.presentation.dialogs.models

import androidx.annotation.Keep

/**
 * Both title and any are typed Any, so callers may pass a resource id or a plain string.
 */
@Keep
data class MenuItemModel @JvmOverloads constructor(
    val id: Int = 0,
    val title: Any = "",
    val icon: Int = 0,
    val any: Any? = null,
    val tint: Int = -1,
) {
    /** Java form of the default constructor: a set bit of mask keeps that argument's default. */
    constructor(id: Int, title: Any, icon: Int, any: Any?, tint: Int, mask: Int, marker: Any?) : this(
        if (mask and 1 != 0) 0 else id, if (mask and 2 != 0) "" else title, if (mask and 4 != 0) 0 else icon,
        if (mask and 8 != 0) null else any, if (mask and 16 != 0) -1 else tint
    )
}
