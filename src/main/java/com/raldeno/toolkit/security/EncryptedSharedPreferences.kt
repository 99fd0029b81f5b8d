/*
 * Wraps a SharedPreferences so that every key and value is stored encrypted and Base64-encoded
 * with a password-based cipher built from the secret and a salt taken from the device's
 * ANDROID_ID. The same input always encrypts to the same text, so reads, contains and remove find
 * an entry by encrypting the plain key again. Booleans, numbers and strings are all stored as
 * encrypted strings of their text form and parsed when read back. Editor writes through the
 * delegate's own editor, and listeners are registered directly on the delegate, so they see
 * encrypted key names.
 */
package com.raldeno.toolkit.security

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.PBEParameterSpec

/**
 * [SharedPreferences] that encrypts keys and values before storing them in [delegate].
 */
class EncryptedSharedPreferences(
        private val context: Context,
        val delegate: SharedPreferences,
        secret: String? = null
) : SharedPreferences {

    /**
     * Takes the first 8 bytes of ANDROID_ID; copyOf pads with zero bytes if it is shorter. Data
     * encrypted under one device ID cannot be read with another.
     */
    private val salt by lazy {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).toByteArray()

        return@lazy androidId.copyOf(8)
    }

    private val secret = secret?.toCharArray()

    override fun edit(): Editor = Editor()

    /**
     * Values come back as strings: a stored Int 5 appears as "5", and a set appears as the text of
     * its decrypted HashSet. Entries with a null value are skipped.
     */
    override fun getAll(): MutableMap<String, String> {
        val encryptedEntries = delegate.all
        val entries = HashMap<String, String>()

        for (encryptedKey in encryptedEntries.keys) {
            val key = decrypt(encryptedKey)
            val value = encryptedEntries[encryptedKey]?.let { v -> if (v is Set<*>) decryptSet(v).toString() else decrypt(v.toString()) } ?: continue

            entries[key] = value
        }

        return entries
    }

    /**
     * Only the text "true", in any letter case, gives true; a missing key gives defValue.
     */
    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        val encValue = delegate.getString(encrypt(key), null)

        return encValue?.let { decrypt(encValue).toBoolean() } ?: defValue
    }

    override fun getFloat(key: String, defValue: Float): Float {
        val encValue = delegate.getString(encrypt(key), null)

        return encValue?.let { decrypt(encValue).toFloat() } ?: defValue
    }

    /**
     * Throws NumberFormatException if the entry was stored with a non-numeric value, for example
     * putString("n", "x") followed by getInt("n", 0).
     */
    override fun getInt(key: String, defValue: Int): Int {
        val encValue = delegate.getString(encrypt(key), null)

        return encValue?.let { decrypt(encValue).toInt() } ?: defValue
    }

    override fun getLong(key: String, defValue: Long): Long {
        val encValue = delegate.getString(encrypt(key), null)

        return encValue?.let { decrypt(encValue).toLong() } ?: defValue
    }

    override fun getString(key: String, defValue: String?): String? {
        val encValue = delegate.getString(encrypt(key), null)

        return encValue?.let { decrypt(encValue) } ?: defValue
    }

    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? {
        // The plain default values are not passed on, as they must not be decrypted
        val encValues = delegate.getStringSet(encrypt(key), null)

        return encValues?.let { decryptSet(it) } ?: defValues
    }

    /**
     * Works only because encrypt gives the same output for the same key, secret and salt.
     */
    override fun contains(key: String): Boolean = delegate.contains(encrypt(key))

    override fun registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener: SharedPreferences.OnSharedPreferenceChangeListener) = delegate.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)

    override fun unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener: SharedPreferences.OnSharedPreferenceChangeListener) = delegate.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)

    /**
     * A null value encrypts as empty bytes, so putString(key, null) stores an entry that reads
     * back as "" instead of removing it. The key factory and cipher are rebuilt on every call,
     * with 20 iterations.
     */
    private fun encrypt(value: String?): String {
        try {
            val valueBytes = value?.toByteArray() ?: ByteArray(0)

            val keySpec = PBEKeySpec(secret)
            val secretFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES")
            val secretKey = secretFactory.generateSecret(keySpec)

            val cipher = Cipher.getInstance("PBEWithMD5AndDES")
            cipher.init(Cipher.ENCRYPT_MODE, secretKey,
                    PBEParameterSpec(salt, 20))

            return String(Base64.encode(cipher.doFinal(valueBytes), Base64.NO_WRAP))
        } catch (e: Exception) {
            e.printStackTrace()
            throw RuntimeException(e)
        }
    }

    /**
     * Any failure, such as text written under another secret or salt, is rethrown as
     * RuntimeException, which every getter passes on to its caller.
     */
    private fun decrypt(encryptedValue: String?): String {
        try {
            // Decode the Base64-encoded string into a byte array
            val encryptedBytes = encryptedValue?.let { Base64.decode(it, Base64.DEFAULT) } ?: ByteArray(0)

            // Initialize cipher in DECRYPT_MODE
            val keySpec = PBEKeySpec(secret)
            val secretFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES")
            val secretKey = secretFactory.generateSecret(keySpec)

            val cipher = Cipher.getInstance("PBEWithMD5AndDES")
            cipher.init(
                    Cipher.DECRYPT_MODE, secretKey,
                    PBEParameterSpec(salt, 20)
            )

            // Decrypt the byte array and decode it into a UTF-8 string
            val decryptedBytes = cipher.doFinal(encryptedBytes)
            return String(decryptedBytes)

        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    /**
     * Builds a new HashSet, so the order of the elements is not kept.
     */
    private fun encryptSet(values: Set<String>): Set<String> = values.mapTo(HashSet()) { value -> encrypt(value) }

    private fun decryptSet(values: Set<*>): MutableSet<String> = values.mapTo(HashSet()) { value -> decrypt(value as String) }

    /**
     * Nothing reaches the delegate until apply or commit is called on this editor.
     */
    inner class Editor : SharedPreferences.Editor {
        private val delegateEditor = delegate.edit()

        override fun putBoolean(key: String, value: Boolean): Editor {
            // For example putBoolean("on", true) stores encrypt("true") under encrypt("on"), and
            // getBoolean parses it back.
            delegateEditor.putString(encrypt(key), encrypt(value.toString()))
            return this
        }

        override fun putFloat(key: String, value: Float): Editor {
            delegateEditor.putString(encrypt(key), encrypt(value.toString()))
            return this
        }

        override fun putInt(key: String, value: Int): Editor {
            delegateEditor.putString(encrypt(key), encrypt(value.toString()))
            return this
        }

        override fun putLong(key: String, value: Long): Editor {
            delegateEditor.putString(encrypt(key), encrypt(value.toString()))
            return this
        }

        override fun putString(key: String, value: String?): Editor {
            delegateEditor.putString(encrypt(key), encrypt(value))
            return this
        }

        override fun putStringSet(key: String, values: MutableSet<String>?): SharedPreferences.Editor {
            delegateEditor.putStringSet(encrypt(key), values?.let { encryptSet(it) })
            return this
        }

        override fun apply() = delegateEditor.apply()

        /**
         * Empties the whole delegate, including any entries not written through this wrapper.
         */
        override fun clear() = this.apply { delegateEditor.clear() }

        override fun commit() = delegateEditor.commit()

        /**
         * The key is encrypted so that it matches the stored entry name.
         */
        override fun remove(key: String) = this.apply { delegateEditor.remove(encrypt(key)) }
    }
}
