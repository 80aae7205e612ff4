package app.di

import android.os.Looper
import androidx.core.graphics.Insets
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableSharedFlow
import normemex.packagemanager.presentation.dialogs.models.LoadingModel
import normemex.packagemanager.presentation.dialogs.models.MessageModel

/**
 * App-wide UI events. Screens, view models and receivers post here; the activity observes
 * primaryEvents (message dialogs), secondaryEvents (progress) and tertiaryEvents (short messages:
 * a string resource id or a String), and pads its dialogs and lists with insets.
 */
object DialogHelper : app.flow.DialogHost {
    @JvmField val primaryEvents = MutableLiveData<MessageModel>()
    @JvmField val secondaryEvents = MutableLiveData<LoadingModel>()
    @JvmField val tertiaryEvents = MutableLiveData<Any>()

    /** System bar insets of the activity window; the bottom inset pads dialogs, sheets and lists. */
    @JvmField val insets = MutableLiveData<Insets>()

    /** A package list changed; observers reload their list. */
    @JvmField val events = MutableLiveData<Boolean>()
    /**
     * The same LiveData instance as events, so observers of either name see every value.
     */
    @JvmField val refreshEvent = events

    /** Error messages as (string resource with a %s, format arguments). */
    @JvmField val messages = MutableSharedFlow<Pair<Int, Array<out Any?>>>(extraBufferCapacity = 16)

    // Older call sites read the object itself under these names before calling it.
    @JvmField val host = this
    @JvmField val state = this
    @JvmField val messageFlow = this

    private fun <T> post(data: MutableLiveData<T>, value: T) {
        // setValue is allowed only on the main thread; elsewhere postValue queues the value, and
        // several posts made before delivery collapse into the last one.
        if (Looper.myLooper() == Looper.getMainLooper()) data.value = value else data.postValue(value)
    }

    @JvmStatic
    @JvmOverloads
    fun showDialog(
        title: Int = -1,
        message: Int = -1,
        messageString: String? = null,
        positiveButtonTextId: Int = -1,
        positiveButtonCallback: ((Any?) -> Unit)? = null,
        negativeButtonTextId: Int = -1,
        negativeButtonCallback: ((Any?) -> Unit)? = null,
        isWarning: Boolean = false,
        gravity: Int? = 4,
        iconResId: Int? = null,
        isCancelable: Boolean = true,
    ) {
        // A null message becomes an empty string and a null icon becomes -1, the same value the
        // unset ids use.
        post(
            primaryEvents, MessageModel(
                title, message, messageString ?: "", isCancelable, positiveButtonTextId,
                negativeButtonTextId, positiveButtonCallback, negativeButtonCallback, true, isWarning,
                gravity, iconResId ?: -1
            )
        )
    }

    /**
     * Java form of showDialog with the Kotlin default mask: a set bit keeps that argument's
     * default. Bits 0-6 are the first seven arguments, bit 7 the cancelable flag (not passed:
     * clear means not cancelable), bits 8-10 isWarning, gravity and icon.
     */
    @JvmStatic
    fun showDialog(
        title: Int, message: Int, messageString: String?, positiveButtonTextId: Int,
        positiveButtonCallback: ((Any?) -> Unit)?, negativeButtonTextId: Int,
        negativeButtonCallback: ((Any?) -> Unit)?, isWarning: Boolean, gravity: Int?, iconResId: Int?,
        mask: Int,
    ) {
        // set(bit) is true when the bit is clear, meaning the caller passed that argument. Mask
        // 0x80 uses every passed value and keeps the dialog cancelable; mask 0 makes it not
        // cancelable.
        fun set(bit: Int) = mask and (1 shl bit) == 0
        // Bits 2, 4 and 6 are never tested, so messageString and both callbacks pass through as
        // given whatever the mask says.
        showDialog(
            if (set(0)) title else -1, if (set(1)) message else -1, messageString,
            if (set(3)) positiveButtonTextId else -1, positiveButtonCallback,
            if (set(5)) negativeButtonTextId else -1, negativeButtonCallback, set(8) && isWarning,
            if (set(9)) gravity else 4, if (set(10)) iconResId else null, !set(7)
        )
    }

    @JvmStatic
    fun show(
        title: Int, message: Int, messageString: String?, positiveButtonTextId: Int,
        positiveButtonCallback: ((Any?) -> Unit)?, negativeButtonTextId: Int,
        negativeButtonCallback: ((Any?) -> Unit)?, isWarning: Boolean, gravity: Int?, iconResId: Int?,
        mask: Int,
    ) = showDialog(
        title, message, messageString, positiveButtonTextId, positiveButtonCallback,
        negativeButtonTextId, negativeButtonCallback, isWarning, gravity, iconResId, mask
    )

    /** A titled dialog with a plain text; textAlignment is a View text alignment. */
    fun show(title: Int, text: String, textAlignment: Int) =
        showDialog(title, messageString = text, gravity = textAlignment)

    @JvmStatic
    fun showError(message: String?) = showDialog(messageString = message, isWarning = true)

    @JvmStatic
    fun showMessage(messageRes: Int) = post(tertiaryEvents, messageRes)

    @JvmStatic
    fun showMessage(message: String) = post(tertiaryEvents, message)

    @JvmStatic
    fun showProgress() = post(secondaryEvents, LoadingModel(true))

    @JvmStatic
    fun showProgressMessage(messageRes: Int) = post(secondaryEvents, LoadingModel(true, messageRes = messageRes))

    @JvmStatic
    fun hideProgress() = post(secondaryEvents, LoadingModel(false))

    /**
     * Aliases with the same behaviour as showProgress and hideProgress.
     */
    @JvmStatic fun showLoader() = showProgress()
    @JvmStatic fun hideLoader() = hideProgress()
}
