package crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.nio.charset.Charset
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec

/**
 * Decrypts data with a key taken from the keystore by its alias.
 */
class CipherUtil {

    private val cipher: Cipher by lazy { Cipher.getInstance("AES/CBC/PKCS7Padding") }
    private val charset: Charset by lazy { Charsets.UTF_8 }
    /**
     * These are lazy, so a keystore or cipher failure surfaces at the first decrypt rather than at
     * construction.
     */
    private val keyStore: KeyStore by lazy { KeyStore.getInstance(KEY_STORE).apply { load(null) } }
    private val keyGenerator: KeyGenerator by lazy { KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE) }

    /**
     * Decrypts the Base64-encoded [encryptedData] with the key under [alias] and the initialisation vector [iv].
     */
    @Synchronized
    fun decrypt(iv: ByteArray, alias: String, encryptedData: String): String {
        val ivSpec = IvParameterSpec(iv)
        // The cast throws if the alias has no entry (null) or holds a non-secret key.
        val keyEntry = keyStore.getEntry(alias, null) as KeyStore.SecretKeyEntry
        val secretKey = keyEntry.secretKey
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec)
        // The data arrives as Base64 text, and malformed Base64 throws IllegalArgumentException
        // here.
        return String(cipher.doFinal(Base64.decode(encryptedData, Base64.DEFAULT)), charset)
    }

    /**
     * Encrypts [data] with the key [alias], made on first use; returns the IV and the Base64
     * ciphertext that [decrypt] takes back.
     */
    @Synchronized
    fun encrypt(data: String, alias: String): Pair<ByteArray, String> {
        val secretKey = (keyStore.getEntry(alias, null) as KeyStore.SecretKeyEntry?)?.secretKey
            ?: keyGenerator.run {
                init(
                    KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build()
                )
                generateKey()
            }
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        return cipher.iv to Base64.encodeToString(cipher.doFinal(data.toByteArray(charset)), Base64.NO_WRAP)
    }

    private companion object {
        const val KEY_STORE = "AndroidKeyStore"
    }
}
