package com.raldeno.toolkit.security

import android.content.Context
import android.security.KeyChain
import android.security.keystore.KeyProperties
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.InvalidKeyException
import java.security.SecureRandom
import javax.crypto.spec.SecretKeySpec
import kotlin.jvm.JvmStatic

/**
 * A [KeyGenerator] implementation that will create (upon request) and
 * store a key wrapped by the device's key store.
 *
 * @param context to access the essential files and identifiers
 * @param filename to use when storing the (encrypted) key
 */
class KeyStoreKeyGenerator (context : Context, filename : String) : KeyGenerator {
    var context : Context

    private val keyFile : File
    private val hardwareBacked : Boolean
    private var keyRegenerated = false

    init {
        this.context = context
        keyFile = File(context.filesDir, filename)
        // Reports whether RSA keys are bound to secure hardware on this device; the stored AES key
        // is protected by an RSA pair.
        hardwareBacked = KeyChain.isBoundKeyAlgorithm(KeyProperties.KEY_ALGORITHM_RSA)
        try {
            // The key is loaded or created while constructing, so failures here surface as
            // IllegalStateException from the constructor.
            loadOrGenerateKeys()
        } catch (ioException: IOException) {
            throw IllegalStateException(ioException)
        } catch (generalSecurityException: GeneralSecurityException) {
            throw IllegalStateException(generalSecurityException)
        }
    }

    override fun loadOrGenerateKeys(): String {
        var result = ""
        val identifier = context.packageName
        val wrapper = SecretKeyWrapper(context, identifier)
        if (!keyFile.exists()) {
            // 32 random bytes give a 256-bit AES key.
            val key = ByteArray(32)
            val random = SecureRandom()
            random.nextBytes(key)
            val wrapped = wrapper.wrap(SecretKeySpec(key, "AES"))
            writeFully(keyFile, wrapped)
        }
        try {
            readFully(keyFile).let {
                // Base64.DEFAULT appends a line break, so 32 key bytes become 44 characters plus a
                // trailing newline.
                result = Base64.encodeToString(wrapper.unwrap(it).encoded, Base64.DEFAULT)
            }
        } catch (e: Exception) {
            /*
             * The stored key could not be unwrapped. Once per
             * instance, the key file is deleted and a new random
             * key is generated and stored; otherwise an empty
             * key is returned.
             */
            if ((e is InvalidKeyException || e is IllegalArgumentException) && !keyRegenerated) {
                // Set before recursing so the retry runs at most once; a second failure returns
                // the empty result.
                keyRegenerated = true
                keyFile.delete()
                // The file is gone, so this call creates, wraps and stores a fresh key.
                result = loadOrGenerateKeys()
            }
        }
        return result
    }

    override fun keyChanged() : Boolean {
        // True once the stored key was replaced in this instance; data encrypted under the earlier
        // key cannot be decrypted with the new one.
        return keyRegenerated
    }

    override fun isHardwareBacked() : Boolean {
        return hardwareBacked
    }

    @Throws(IOException::class)
    fun writeFully(file: File, data: ByteArray) {
        // FileOutputStream truncates any existing file before writing.
        FileOutputStream(file).use {
            it.write(data)
        }
    }

    @Throws(IOException::class)
    fun readFully(file: File): ByteArray {
        FileInputStream(file).use {
            val output = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            var seen = it.read(buffer)
            while (seen != -1) {
                output.write(buffer, 0, seen)
                seen = it.read(buffer)
            }
            return output.toByteArray()
        }
    }

    companion object {

        @JvmStatic
        fun get(context : Context, fileName : String) : KeyStoreKeyGenerator = KeyStoreKeyGenerator(context, fileName)
    }
}
