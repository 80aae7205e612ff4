package app.flow

import app.di.DialogHelper

/** The type under which older call sites hold DialogHelper (DialogHelper.host, DialogHelper.state). */
interface DialogHost {
    /**
     * isWarning, gravity and icon are not passed, so they keep showDialog's defaults: false, 4 and
     * no icon.
     */
    companion object {
        /** DialogHelper.showDialog with the parameter names the Kotlin callers use. */
        fun show(
            title: Int,
            description: Int,
            positive: Int,
            negative: Int,
            onPositive: (Any?) -> Unit,
            onNegative: (Any?) -> Unit,
            cancelable: Boolean,
        ) = DialogHelper.showDialog(
            title = title,
            message = description,
            positiveButtonTextId = positive,
            negativeButtonTextId = negative,
            positiveButtonCallback = onPositive,
            negativeButtonCallback = onNegative,
            isCancelable = cancelable,
        )
    }
}
