/*
 * Protects a string with an AES key in the Android keystore that needs user authentication, for
 * use with the fingerprint API. To encrypt, createCryptoObject(ENCRYPT_MODE) replaces the key and
 * saves the cipher's fresh IV under "iv"; once authentication hands the cipher back,
 * encryptAndStore saves Base64 ciphertext under the caller's key. To decrypt,
 * createCryptoObject(DECRYPT_MODE) rebuilds the cipher from the stored IV and existing key, then
 * decryptStored reads and decrypts. Key alias and IV entry are single shared values, so only text
 * encrypted since the latest encryption setup can be decrypted.
 */
package com.raldeno.farfetchshop.utils.helpers;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.util.Log;

import com.raldeno.farfetchshop.managers.SettingsManager;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class FingerprintHelper {

    /**
     * Calls to fingerprint API may only be made if the user has granted access
     * to the USE_FINGERPRINT permission. Otherwise an exception will be thrown.
     * This method will let us know if we have permission to check for the availability
     * of fingerprint support.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isFingerprintAvailable(final Context context) {
        // If we're below API 23, return false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        // Check for permission
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        // Get Keyguard service
        final KeyguardManager keyguardManager = (KeyguardManager)
                context.getSystemService(Context.KEYGUARD_SERVICE);

        // Get fingerprint service
        final FingerprintManager fingerprintManager = (FingerprintManager)
                context.getSystemService(Context.FINGERPRINT_SERVICE);

        // Check if fingerprint recognition is available and at least one finger is enrolled
        try {
            // The hardware, an enrolled fingerprint and a secure keyguard must all be present; the
            // first check that fails returns false.
            if (!fingerprintManager.isHardwareDetected()) return false;
            if (!fingerprintManager.hasEnrolledFingerprints()) return false;
            if (!keyguardManager.isKeyguardSecure()) return false;
        } catch (SecurityException ex) {
            ex.printStackTrace();
        }

        return true;
    }

    /**
     * Reuses the key under alias login_data if the keystore has one, otherwise creates it; any
     * exception yields null.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static SecretKey getSecretKey(){
        SecretKey secretKey = null;
        try{
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            secretKey  = (SecretKey)keyStore.getKey("login_data", null);
            if (null == secretKey) {
                secretKey = createOrResetKey(false);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return secretKey;
    }

    /**
     * With forceRecreate the old entry is deleted first, so a new key is always generated; without
     * it, an existing alias leaves the result null, and getSecretKey calls this only after finding
     * no key. The key is AES for CBC with PKCS7 padding and requires user authentication.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static SecretKey createOrResetKey(boolean forceRecreate){
        SecretKey secretKey = null;
        String keyStoreAlias = "login_data";
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            if (forceRecreate){
                keyStore.deleteEntry(keyStoreAlias);
            }
            if (!keyStore.containsAlias(keyStoreAlias))
            {
                // Create the keys if necessary
                KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                        "AndroidKeyStore");
                keyGenerator.init(new KeyGenParameterSpec.Builder(keyStoreAlias,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .setUserAuthenticationRequired(true)
                        .build());
                secretKey = keyGenerator.generateKey();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return secretKey;
    }

    /**
     * Needs a cipher already set for encryption and authenticated; it Base64-encodes the
     * ciphertext, saves it under key through FFPersistenceHelper, and returns that text, or null
     * if any step throws.
     */
    public static String encryptAndStore(Cipher fingerprintCipher, String key, String toEncrypt){
        String encoded = null;
        try {
            // getBytes uses the platform default charset, matching the new String built in
            // decryptStored.
            byte[] encrypted = fingerprintCipher.doFinal(toEncrypt.getBytes());
            encoded = Base64.encodeToString(encrypted, Base64.DEFAULT);
            FFPersistenceHelper.saveObject(key, encoded);
        } catch (Exception e) {
            e.printStackTrace();
            encoded = null;
        }

        return encoded;

    }

    /**
     * Reverses encryptAndStore: it loads the Base64 text under key, decodes it and decrypts with a
     * cipher set for decryption; a missing entry or any exception returns null.
     */
    public static String decryptStored(Cipher fingerprintCipher, String key) {
        String decrypted = null;
        Log.d("FINGERPRINT", "Decrypting...");
        try {

            String savedPass = FFPersistenceHelper.loadObject(key, String.class, null);
            if (savedPass != null) {
                byte[] encrypted = Base64.decode(savedPass.getBytes(), Base64.DEFAULT);
                byte[] decryptedBytes = fingerprintCipher.doFinal(encrypted);
                decrypted = new String(decryptedBytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypted;
    }

    /**
     * Wraps the cipher from initCipher in a CryptoObject for fingerprint authentication; the
     * result is null when no cipher could be built, including when initCipher throws an unchecked
     * exception.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static FingerprintManager.CryptoObject createCryptoObject(int opMode) {
        FingerprintManager.CryptoObject cryptoObject = null;
        Log.d("FINGERPRINT", "Initializing crypt object...");
        try {

            Cipher cipher = initCipher(opMode);

            if (null != cipher) {
                cryptoObject = new FingerprintManager.CryptoObject(cipher);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return cryptoObject;
    }

    /**
     * In encryption mode the cipher gets a brand-new key; in any other mode it gets the existing
     * key and the stored IV.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static Cipher initCipher(int opMode) {
        Cipher cipher = null;

        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);

            if (opMode == Cipher.ENCRYPT_MODE){
                // Passing true deletes and regenerates the key, so anything encrypted under the
                // previous key can no longer be decrypted.
                cipher.init(opMode, createOrResetKey(true));
                //Once the new key is generated, save the new IV in shared preferences
                FFPersistenceHelper.saveObject("iv", Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP));
            } else {
                // Decryption needs the IV the encrypting cipher chose; it is stored with NO_WRAP,
                // unlike the ciphertext, which uses DEFAULT.
                byte [] iv = Base64.decode(
                        FFPersistenceHelper.loadObject("iv", String.class, ""), Base64.NO_WRAP
                );
                IvParameterSpec ivParams = new IvParameterSpec(iv);
                cipher.init(opMode, getSecretKey(), ivParams);
            }
        } catch (NoSuchAlgorithmException | NoSuchPaddingException
                | InvalidAlgorithmParameterException | InvalidKeyException e) {
            e.printStackTrace();
            // On any of these checked failures the caller gets null rather than an exception.
            cipher = null;
        }

        return cipher;
    }

    /** The older name of {@link #isFingerprintEnabled(Context)}. */
    public static boolean checkFingerprint(Context context) {
        return isFingerprintEnabled(context);
    }

    /**
     * True only when the device supports fingerprint use and the user has turned it on in the app
     * settings.
     */
    public static boolean isFingerprintEnabled(Context context) {
        return isFingerprintAvailable(context) && SettingsManager.getInstance().isApplicationUseFingerprint();
    }
}
