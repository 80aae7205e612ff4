/*
 * Implements one collector whose emit switches on a mode fixed by the constructor: dropping
 * repeats, skipping values until a predicate first fails, emitting inside a fixed context,
 * decrypting a stored preference entry, or gathering loading results. The untyped fields hold
 * different objects in each mode, and emit casts them back.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.flow

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.bridedex.ApkRepository
import app.buffer.LoadingStatus
import datastore.SecureDataStoreUtil
import app.util.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements
import normemex.packagemanager.utils.LoadingState
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Collector whose behaviour is selected by [mode]: 0 drops values equal to the previous one,
 * 1 skips values until the predicate first fails, 2 emits inside a fixed context,
 * 3 decrypts the stored support dialog entry, any other value tracks loading results.
 */
class SupportTeamFlow : FlowCollector<Any?> {
    val mode: Int
    val state: Any?
    val downstream: Any?
    val arg: Any?

    constructor(state: Ref.BooleanRef, downstream: FlowCollector<Any?>, predicate: suspend (Any?) -> Boolean) {
        mode = 1
        this.state = state
        this.downstream = downstream
        arg = predicate
    }

    constructor(downstream: FlowCollector<Any?>, preferences: SecureDataStoreUtil, type: Class<*>, owner: ActivityOrder) {
        mode = 3
        this.downstream = downstream
        state = preferences
        arg = type
    }

    /**
     * Mode 0 needs arg as a Ref.ObjectRef; any mode other than 0 to 3 needs state as an ArrayList
     * of Deferred, arg as a CoroutineScope and downstream as an ApkRepository, or emit fails on a
     * cast.
     */
    constructor(state: Any?, arg: Any?, downstream: Any?, mode: Int) {
        this.mode = mode
        this.state = state
        this.arg = arg
        this.downstream = downstream
    }

    constructor(collector: FlowCollector<Any?>, context: CoroutineContext) {
        mode = 2
        state = context
        arg = threadContextElements(context)
        val emitRef: suspend (Any?) -> Unit = { collector.emit(it) }
        downstream = emitRef
    }

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val previous = arg as Ref.ObjectRef<Any?>
                // The NULL sentinel lets the first value through even when it is null; later
                // values pass only if they differ from the previous one, so 1, 1, 2 emits 1 then
                // 2.
                if (previous.element === NULL || previous.element != value) {
                    previous.element = value
                    (downstream as FlowCollector<Any?>).emit(value)
                }
            }
            1 -> {
                val matched = state as Ref.BooleanRef
                val collector = downstream as FlowCollector<Any?>
                if (matched.element) {
                    collector.emit(value)
                } else if (!(arg as suspend (Any?) -> Boolean)(value)) {
                    matched.element = true
                    collector.emit(value)
                }
            }
            // Hands each value to the stored emit lambda in the saved context without
            // redispatching.
            2 -> withContextUndispatched(
                state as CoroutineContext,
                value,
                arg as Any,
                downstream as suspend (Any?) -> Unit
            )
            3 -> {
                val preferences = state as SecureDataStoreUtil
                val result: Any? = try {
                    val stored: CharSequence =
                        (value as Preferences)[stringPreferencesKey("TEAM_SUPPORT_DIALOG_SHOWN")] ?: ""
                    // The stored text must be the ciphertext and the IV joined by one ']'; a
                    // missing key gives an empty string, which splits into one part and fails the
                    // require.
                    val parts = stored.split(Regex("]"))
                    require(parts.size == 2) { "Passed data is incorrect. There was no IV specified with it." }
                    // The IV is stored as byte numbers joined by ivSeparator; a number outside the
                    // Byte range throws and lands in the catch below.
                    val iv = parts[1].split(preferences.ivSeparator).map { it.toByte() }.toByteArray()
                    val decrypted = preferences.cipher.decrypt(iv, preferences.key, parts[0])
                    preferences.serializer.fromJson(decrypted, arg as Class<*>)
                } catch (e: Exception) {
                    Log.e(
                        ActivityOrder::class.java.simpleName,
                        "secureMap: TEAM_SUPPORT_DIALOG_SHOWN: " + e.message
                    )
                    // Any Exception, such as a failed require or parse, is logged and becomes a
                    // null emission.
                    null
                }
                (downstream as FlowCollector<Any?>).emit(result)
            }
            else -> updateLoadingState(value as Pair<*, *>)
        }
    }

    /**
     * RUNNING results each start handleResult in the scope and return at once; any other status
     * waits for all started jobs, then reports FAILED if no packages were found, or reports LOADED
     * and cancels loadJob.
     */
    suspend fun updateLoadingState(result: Pair<*, *>) {
        val repository = downstream as ApkRepository
        val jobs = state as ArrayList<Deferred<Any?>>
        if ((result.first as LoadingState).status == LoadingStatus.RUNNING) {
            jobs.add((arg as CoroutineScope).async { repository.handleResult(result) })
            return
        }
        DebugLog.log(ApkRepository::class.java.simpleName)
        jobs.awaitAll()
        if (repository.packages.isEmpty()) {
            // 2131886231 is the string resource of the failure message
            repository.loadingFlow.emit(LoadingState(LoadingStatus.FAILED, 2131886231))
            DebugLog.log(ApkRepository::class.java.simpleName)
            return
        }
        repository.loadingFlow.emit(LoadingState.LOADED)
        DebugLog.log(ApkRepository::class.java.simpleName)
        repository.loadJob?.cancel(null)
    }
}
