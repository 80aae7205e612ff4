package normemex.packagemanager.presentation.dialogs.models

import androidx.annotation.Keep

/**
 * Both title and any are typed Any, so callers may pass a resource id or a plain string.
 */
@Keep
data class MenuItemModel(
    val id: Int = 0,
    val title: Any = "",
    val icon: Int = 0,
    val any: Any? = null,
    val tint: Int = -1,
)
