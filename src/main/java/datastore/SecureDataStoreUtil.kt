package datastore

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.flow.LocalStorageSource
import app.flow.LocalStorageSuspendLambda
import com.google.gson.Gson
import crypto.CipherUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.transform

/**
 * Preferences DataStore whose values are kept as Gson JSON encrypted with [cipher] under the
 * keystore alias [key]. Each stored value reads "<Base64 ciphertext>]<IV bytes joined by
 * [ivSeparator]>".
 */
class SecureDataStoreUtil(val context: Context, val cipher: CipherUtil) {
    /**
     * The keystore alias for every entry; the key parameters of read and write name the stored
     * entry instead.
     */
    val key = "secure_data_store_key"
    val ivSeparator = ","
    val serializer = Gson()

    /**
     * DataStore allows one active instance per file, so a second instance of this class reading
     * the same file fails.
     */
    val Context.dataStore: DataStore<Preferences> by preferencesDataStore("secure_data_store")

    /**
     * Emits the value stored under [key] as [type], or null when it is missing or cannot be
     * decrypted; a failed file read counts as empty preferences.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> read(key: String, type: Class<T>): Flow<T?> = context.dataStore.data
        .catch { LocalStorageSuspendLambda(1, key).invoke(this as FlowCollector<Any?>, it) }
        .transform<Preferences, Any?> {
            val source = LocalStorageSource { value -> decode(value as Preferences, key, type) }
            LocalStorageSuspendLambda(0, source).invoke(this as FlowCollector<Any?>, it)
        } as Flow<T?>

    /** Stores [value] under [key], encrypted. */
    suspend fun write(key: String, value: Any) {
        val (iv, data) = cipher.encrypt(serializer.toJson(value), this.key)
        // Base64 has no ']', so the first ']' always splits ciphertext from IV. Example: IV bytes
        // 12, -5, 3 end the value in "]12,-5,3".
        context.dataStore.edit { it[stringPreferencesKey(key)] = data + "]" + iv.joinToString(ivSeparator) }
    }

    private fun <T> decode(preferences: Preferences, key: String, type: Class<T>): T? = try {
        // A missing entry becomes an empty string, which fails the size check and gives null.
        val parts = (preferences[stringPreferencesKey(key)] ?: "").split("]")
        require(parts.size == 2) { "Passed data is incorrect. There was no IV specified with it." }
        // A part that is not a number or lies outside -128..127 throws, and the read gives null.
        val iv = parts[1].split(ivSeparator).map { it.toByte() }.toByteArray()
        serializer.fromJson(cipher.decrypt(iv, this.key, parts[0]), type)
    } catch (e: Exception) {
        Log.e(SecureDataStoreUtil::class.java.simpleName, "secureMap: $key: ${e.message}")
        null
    }
}
