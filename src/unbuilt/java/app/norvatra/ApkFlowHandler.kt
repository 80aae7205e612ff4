/*
 * Implements a single FlowCollector whose behaviour is chosen by stateId in emit: modes 0 and 1
 * turn Compose interactions into ripple drawing, mode 2 updates an APK list screen from loading
 * states, mode 3 and every id above 7 turn stored preferences into values for a downstream
 * collector, and modes 4 to 7 act as flow operators over a downstream collector or a shared Ref.
 * receiver and data hold whatever each mode needs and are cast on every emit, so a handler built
 * with the wrong objects for its stateId fails with a cast error at its first value.
 */
package app.norvatra

import android.util.Log
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import datastore.SecureDataStoreUtil
import app.ui.util.animateVisibilityWith
import app.ui.util.loadImage
import app.ui.util.setLoading
import app.ui.util.setResolvedText
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import normemex.packagemanager.R
import normemex.packagemanager.domain.model.AppData
import normemex.packagemanager.presentation.fragments.allapks.ApksFragment
import normemex.packagemanager.utils.LoadingState

// One collector class shared by several flows; stateId selects what an emitted value does.
@Suppress("UNCHECKED_CAST")
class ApkFlowHandler(@JvmField val receiver: Any?, @JvmField val stateId: Int, @JvmField val data: Any?) : FlowCollector<Any?> {

    /**
     * Selects stateId 8, which emit routes to its else branch, with the secure store kept as data.
     */
    constructor(downstream: FlowCollector<Any?>, secureDataStore: SecureDataStoreUtil, flow: W6.o_2) :
        this(downstream, 8, secureDataStore)

    /**
     * Selects stateId 7, with the predicate as receiver and result as the Ref that receives the
     * first match.
     */
    constructor(predicate: suspend (Any?) -> Boolean, result: Ref.ObjectRef<Any?>) :
        this(predicate, 7, result)

    /**
     * Every stateId outside 0 to 7 reaches handleSecureMap, not only 8.
     */
    override suspend fun emit(value: Any?) {
        when (stateId) {
            0 -> handleRippleInteraction(value as Interaction)
            1 -> handleRippleNodeInteraction(value as Interaction)
            2 -> handleLoadingState(loadingState = value as LoadingState)
            3 -> handleRequest(value)
            4 -> handleRetry(value)
            5 -> handleCount(value)
            6 -> handleFilter(value)
            7 -> handleWhen(value)
            else -> handleSecureMap(value)
        }
    }

    private fun handleRippleInteraction(interaction: Interaction) {
        val instance = receiver as RippleIndicationInstance
        // Presses draw ripples, releases and cancels remove them, and any other interaction, such
        // as hover or focus, goes to the state layer with the scope passed in data.
        when (interaction) {
            is PressInteraction.Press -> {
                // The container is created on the first press and kept on the instance for later
                // presses.
                var container = instance.rippleContainer
                if (container == null) {
                    container = createRippleContainer(instance.view)
                    instance.rippleContainer = container
                }
                val hostView = container.getRippleHostView(instance)
                hostView.addRipple(
                    interaction,
                    instance.bounded,
                    instance.rippleSize,
                    instance.rippleRadius,
                    instance.color.value,
                    instance.rippleAlpha.value.pressedAlpha,
                    instance.onInvalidateRipple
                )
                // Storing the host view lets a later Release or Cancel remove the ripple this
                // press added.
                instance.rippleHostViewState.value = hostView
            }
            is PressInteraction.Release -> instance.rippleHostViewState.value?.removeRipple()
            is PressInteraction.Cancel -> instance.rippleHostViewState.value?.removeRipple()
            else -> instance.stateLayer.handleInteraction(interaction, data as CoroutineScope)
        }
    }

    private fun handleRippleNodeInteraction(interaction: Interaction) {
        val node = receiver as RippleNode
        // Presses that reach a detached node are queued in pendingInteractions instead of being
        // drawn.
        if (interaction is PressInteraction) {
            if (node.isAttached) {
                node.handlePressInteraction(interaction)
            } else {
                node.pendingInteractions.add(interaction)
            }
        } else {
            var stateLayer = node.stateLayer
            // The state layer is built lazily from the node's bounded flag and alpha, then cached
            // on the node.
            if (stateLayer == null) {
                stateLayer = StateLayer(node.bounded, node.rippleAlpha)
                u0.f_2.l(node)
                node.stateLayer = stateLayer
            }
            stateLayer.handleInteraction(interaction, data as CoroutineScope)
        }
    }

    private fun handleLoadingState(loadingState: LoadingState) {
        val fragment = receiver as ApksFragment
        // Branches on the status enum's ordinal, so reordering its constants changes which branch
        // runs; ordinals 1, 2 and 3 have their own layouts and any other ordinal shows the
        // progress bar with the list hidden.
        when (loadingState.status.ordinal) {
            1 -> {
                with(fragment) {
                    viewModel.apply {
                        // The query text joins data and the message, so data "Scan" with message
                        // "12" gives "Scan: 12".
                        searchQuery = "$data: ${loadingState.msg}"
                        isBusy = true
                    }

                    binding.apply {
                        progressBar.setLoading(false)
                        recyclerView.animateVisibilityWith(true, 2130771996)
                        layoutError.errorLayout.animateVisibilityWith(false, 2130771997)
                    }
                }
            }

            2 -> {
                with(fragment) {
                    binding.progressBar.setLoading(false)
                    binding.recyclerView.animateVisibilityWith(true, 2130771996)
                    binding.layoutError.errorLayout.animateVisibilityWith(false, 2130771997)

                    viewModel.sortedFilteredPackageFiles.value = true
                    viewModel.loadingFlagState.value = true
                    viewModel.apply {
                        // The summary pairs the APK label with the size of the repository's full
                        // list, so 42 entries give "<label>: 42".
                        searchQuery =
                            "${getString(R.string.pref_apks)}: ${getPackageFiles.repository.allAppsList.size}"
                        isBusy = false
                    }
                }
            }
            3 -> {
                with(fragment) {
                    binding.apply {
                        progressBar.setLoading(false)
                        // A null message falls back to R.string.error_string.
                        layoutError.errorText.setResolvedText(loadingState.msg ?: R.string.error_string)
                        layoutError.errorImage.loadImage(R.drawable.error, null, null, null)

                        recyclerView.animateVisibilityWith(false, 2130771997)
                        layoutError.errorLayout.animateVisibilityWith(true, 2130771996)
                    }

                    viewModel.apply {
                        isBusy = false
                        // Clearing the query removes any progress or summary text set by the other
                        // branches.
                        searchQuery = ""
                    }
                }
            }
            else -> {
                with(fragment) {
                    binding.recyclerView.animateVisibilityWith(false, 2130771997)
                    binding.progressBar.setLoading(true)
                    viewModel.isBusy = false
                }
            }
        }
    }

    private suspend fun handleRequest(value: Any?) {
        // Reads the string stored under R5.y_2.a, null when the key is absent, passes it to R5.n_2
        // and emits the result to the collector held in receiver.
        val preferences = value as Preferences
        (receiver as FlowCollector<Any?>).emit(R5.n_2(preferences[R5.y_2.a] as String?))
    }

    // Records a failure thrown downstream before passing it on.
    private suspend fun handleRetry(value: Any?) {
        try {
            (receiver as FlowCollector<Any?>).emit(value)
        } catch (e: Throwable) {
            (data as Ref.ObjectRef<Throwable?>).element = e
            // Rethrowing after storing the failure in data keeps it propagating to the upstream
            // flow.
            throw e
        }
    }

    private suspend fun handleCount(value: Any?) {
        // The counter lives in a shared Ref.IntRef, so it persists across emits; the prefix
        // increment means the first value already sees 1, so with a counter starting at 0 even the
        // first value takes the else branch.
        val consumed = ++(receiver as Ref.IntRef).element
        val downstream = data as FlowCollector<Any?>
        if (consumed < 1) {
            downstream.emit(value)
        } else {
            W6.N_2.d(downstream, value)
        }
    }

    // Passes values on while the predicate holds, then aborts the flow.
    private suspend fun handleFilter(value: Any?) {
        if ((receiver as suspend (Any?) -> Boolean)(value)) {
            (data as FlowCollector<Any?>).emit(value)
        } else {
            throw X6.a_2(this)
        }
    }

    // Keeps the first value matching the predicate and aborts the flow.
    private suspend fun handleWhen(value: Any?) {
        if ((receiver as suspend (Any?) -> Boolean)(value)) {
            (data as Ref.ObjectRef<Any?>).element = value
            // The match is stored before throwing, so the Ref holds it even though collection ends
            // abnormally; a value failing the predicate is dropped and collection continues.
            throw X6.a_2(this)
        }
    }

    private suspend fun handleSecureMap(value: Any?) {
        val secureDataStore = data as SecureDataStoreUtil
        val preferences = value as Preferences

        var temp: AppData? = null
        try {
            // A missing APP_DATA entry becomes an empty string, which splits into one part and so
            // ends in the IllegalArgumentException below.
            val appData = preferences[stringPreferencesKey("APP_DATA")] ?: ""
            // The stored form is ciphertext, then ']', then the IV as decimal byte values joined
            // by ivSeparator; any further ']' yields more than two parts and is rejected.
            val parts: List<String> = appData.split(Regex("]"))

            if (parts.size != 2) {
                throw IllegalArgumentException("Passed data is incorrect. There was no IV specified with it.")
            }

            val rawIv: List<String> = parts[1].split(secureDataStore.ivSeparator)
            // With a separator of ',' the suffix "12,-5,7" becomes bytes 12, -5 and 7; a
            // non-numeric entry or one outside -128..127 throws NumberFormatException, caught
            // below.
            val raw = rawIv.map { it.toByte() }.toByteArray()

            // The IV bytes and key go to the cipher together with the ciphertext part, and the
            // decrypted text is parsed as JSON into AppData.
            val decData = secureDataStore.cipher.decrypt(raw, secureDataStore.key, parts[0])
            temp = secureDataStore.serializer.fromJson(decData, AppData::class.java)
        } catch (e: Exception) {
            // Any parsing, decryption or deserialization error is only logged, so temp stays null
            // and null is emitted downstream instead of the flow failing.
            Log.e(W6.o_2::class.java.simpleName, "secureMap: APP_DATA: ${e.message}")
        }

        (receiver as FlowCollector<Any?>).emit(temp)
    }

}
