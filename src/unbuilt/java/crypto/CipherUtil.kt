package crypto

import android.util.Base64
import java.nio.charset.Charset
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import providers.ValueProvider

/**
 * 解密工具，使用密钥库中按别名取出的密钥解密数据
 */
class CipherUtil {

    private val cipher: Cipher by lazy { ValueProvider(4).invoke() as Cipher }
    private val charset: Charset by lazy { ValueProvider(5).invoke() as Charset }
    /**
     * These are lazy, so a keystore or cipher failure surfaces at the first decrypt rather than at
     * construction.
     */
    private val keyStore: KeyStore by lazy { CipherUtilValue(this, 0).invoke() as KeyStore }
    private val keyStoreProvider: Any? by lazy { CipherUtilValue(this, 1).invoke() }

    /**
     * 使用别名为 [alias] 的密钥与 Base64 编码的初始向量 [ivString] 解密 [encryptedData]
     */
    fun decrypt(encryptedData: ByteArray, alias: String, ivString: String): String {
        // The IV arrives as Base64 text, and malformed Base64 throws IllegalArgumentException
        // here.
        val ivSpec = IvParameterSpec(Base64.decode(ivString, Base64.DEFAULT))
        // The cast throws if the alias has no entry (null) or holds a non-secret key.
        val keyEntry = keyStore.getEntry(alias, null) as KeyStore.SecretKeyEntry
        val secretKey = keyEntry.secretKey
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec)
        return String(cipher.doFinal(encryptedData), charset)
    }
}
