/*
 * Keeps an RSA key pair in the Android Keystore under the given alias and uses it to wrap and
 * unwrap AES secret keys. The constructor loads the keystore and generates the pair only if the
 * alias is missing. Either way, it then reads back the private key and the certificate's public
 * key into pair. wrap and unwrap both re-initialise the one shared cipher before use, so a single
 * instance should not be used from several threads at once.
 */
package com.raldeno.toolkit.security

import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.io.IOException
import java.math.BigInteger
import java.security.GeneralSecurityException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.spec.AlgorithmParameterSpec
import java.util.Calendar
import java.util.GregorianCalendar
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.security.auth.x500.X500Principal

/**
 * This class stores a public/private key pair inside the Android
 * Keystore, so that the stored secrets cannot be accessed unless
 * within the same Android application.
 */
class SecretKeyWrapper @Throws(GeneralSecurityException::class, IOException::class) constructor(context: Context, alias: String) {

    val pair: KeyPair
    private val cipher: Cipher
    /**
     * Set to true only when this instance generated the pair; it stays false when the alias
     * already existed.
     */
    var keyCreated = false

    @Throws(GeneralSecurityException::class)
    fun wrap(key: SecretKey): ByteArray {
        cipher.init(Cipher.WRAP_MODE, pair.public)
        return cipher.wrap(key)
    }

    @Throws(GeneralSecurityException::class)
    fun unwrap(blob: ByteArray): SecretKey {
        cipher.init(Cipher.UNWRAP_MODE, pair.private)
        // The unwrapped bytes are always labelled as an AES key, whatever key was originally
        // wrapped.
        return cipher.unwrap(blob, "AES", Cipher.SECRET_KEY) as SecretKey
    }

    init {
        cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        if (!keyStore.containsAlias(alias)) {

            // Create a start and end time, for the validity range of the key pair that's about to be
            // generated.
            val start = GregorianCalendar()
            val end = GregorianCalendar()
            // The certificate is valid for 100 years from creation, so a pair made in year N stays
            // valid until year N+100.
            end.add(Calendar.YEAR, 100)

            // Initialize a KeyPair generator for RSA, backed by the AndroidKeyStore.
            val generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
            val builder: AlgorithmParameterSpec
            builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                        .setCertificateSubject(X500Principal("CN=$alias"))
                        .setCertificateSerialNumber(BigInteger.ONE)
                        .setCertificateNotBefore(start.time)
                        .setCertificateNotAfter(end.time)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .build()
            } else {
                KeyPairGeneratorSpec.Builder(context)
                        .setAlias(alias)
                        .setSubject(X500Principal("CN=$alias"))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start.time)
                        .setEndDate(end.time)
                        .build()
            }
            generator.initialize(builder)
            // The returned pair is ignored; the keys are read back from the keystore below, so new
            // and existing aliases share one path.
            generator.generateKeyPair()
            keyCreated = true
        }
        val privateKey = keyStore.getKey(alias, null) as PrivateKey
        val cert = keyStore.getCertificate(alias)
        val publicKey = cert.publicKey
        pair = KeyPair(publicKey, privateKey)
    }
}
