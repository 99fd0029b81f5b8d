/*
 * Keeps an AES key under the alias login_data in the Android Keystore and builds CBC/PKCS7 ciphers
 * from it, so login data can be stored encrypted in the settings store and read back. An
 * encrypt-mode cipher always replaces the key and saves its fresh IV under "iv"; a decrypt-mode
 * cipher reuses the stored key and IV, so only data written with the latest encrypt-mode cipher
 * can be read. Ciphers are wrapped in crypto objects for the biometric prompt or fingerprint
 * manager, and the ciphertext is kept as Base64 text.
 */
package com.raldeno.farfetchshop.helpers;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import com.raldeno.common.ContextProvider;
import com.raldeno.common.logging.AppLogger;
import com.raldeno.data.datastores.local.PersistenceDataStoreFactoryImpl;
import com.raldeno.data.repositories.settings.SettingsRepository;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.utils.ErrorUtils;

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
     * Settings key under which the encrypted login data is saved and read back in
     * checkBiometricsStillValid.
     */
    public static final String PREFERENCES_KEY_LOGIN_DATA = "LOGIN_DATA";
    public static final String EMAIL_KEY = "email";
    public static final String PASS_KEY = "pass";

    public static boolean isBiometricsAvailable() {
        return isBiometricsAvailable(RaldenoShopApp.Companion.getContext());
    }

    public static boolean isBiometricsAvailable(Context context) {
        // BIOMETRIC_WEAK accepts strong or weak class biometrics; any other canAuthenticate
        // result, such as no hardware or nothing enrolled, counts as unavailable.
        return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /**
     * Generates the login_data key, deleting any existing one first when needToDelete is true. It
     * returns the new key only when one was generated; if the alias still exists or any step
     * throws (reported as non-fatal), it returns null.
     */
    public static SecretKey createLoginDataKey(boolean needToDelete, boolean requiresUserAuthentication) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            if (needToDelete) {
                keyStore.deleteEntry("login_data");
            }

            // Create new key if needed
            if (!keyStore.containsAlias("login_data")) {
                KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,"AndroidKeyStore");

                KeyGenParameterSpec.Builder keyGenParameterSpecBuilder = new KeyGenParameterSpec.Builder(
                        "login_data",
                        KeyProperties.PURPOSE_ENCRYPT |KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

                // The user-authentication requirement is fixed when the key is generated; a key
                // that already exists keeps the setting it was created with.
                if (requiresUserAuthentication) {
                    keyGenParameterSpecBuilder.setUserAuthenticationRequired(true);
                }

                keyGenerator.init(keyGenParameterSpecBuilder.build());

                return keyGenerator.generateKey();
            }
        }
        catch (Exception e) {
            ErrorUtils.throwNonFatal(e);
        }
        return null;
    }

    /**
     * Any mode other than Cipher.ENCRYPT_MODE is treated as decryption. Only the four listed
     * crypto exceptions are caught and reported, giving null; other exceptions reach the caller.
     */
    public static Cipher createCipher(int criptModo, boolean requiresUserAuthentication) {
        try {
            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" +
                    KeyProperties.BLOCK_MODE_CBC + "/" +
                    KeyProperties.ENCRYPTION_PADDING_PKCS7);

            if (criptModo == Cipher.ENCRYPT_MODE) {
                // Passing true deletes and regenerates the key, so anything encrypted earlier can
                // no longer be decrypted. The cipher picks a random IV, which is saved for the
                // later decrypt.
                cipher.init(criptModo, createLoginDataKey(true, requiresUserAuthentication));
                PersistenceDataStoreFactoryImpl.getInstance(ContextProvider.INSTANCE.getAppContext())
                        .getSettingsStore()
                        .save("iv", Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP));
            }
            else {
                String storedIvString = PersistenceDataStoreFactoryImpl.getInstance(ContextProvider.INSTANCE.getAppContext())
                        .getSettingsStore().get("iv", "");
                byte[] storedIv = Base64.decode(storedIvString, Base64.NO_WRAP);
                IvParameterSpec ivParameterSpec = new IvParameterSpec(storedIv);
                // The IV read above must come from an earlier encrypt-mode cipher. If no key
                // exists, a new one is generated here, and it cannot decrypt data stored under the
                // old key.
                cipher.init(criptModo, getLoginDataKey(requiresUserAuthentication), ivParameterSpec);
            }
            return cipher;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException e) {
            ErrorUtils.throwNonFatal(e);
        }
        return null;
    }

    /**
     * Returns the stored login_data key, generating one without deleting anything only when the
     * alias has none; failures are reported and give null.
     */
    public static SecretKey getLoginDataKey(boolean requiresUserAuthentication) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null); // Keystore must be loaded before it can be accessed
            SecretKey key = (SecretKey) keyStore.getKey("login_data", null);
            if (key == null) {
                return createLoginDataKey(false, requiresUserAuthentication);
            }
            return key;
        }
        catch (Exception e) {
            ErrorUtils.throwNonFatal(e);
        }

        return null;
    }

    /** Whether the device offers biometrics and the user chose to sign in with the fingerprint. */
    public static boolean checkFingerprint(Context context) {
        return isBiometricsAvailable(context) && SettingsManager.getInstance().isApplicationUseFingerprint();
    }

    /**
     * Same test as checkFingerprint, but it reads the preference from the given repository and
     * uses the application context.
     */
    public static boolean checkBiometric(SettingsRepository settingsRepository) {
        return isBiometricsAvailable(RaldenoShopApp.Companion.getContext()) && settingsRepository.isApplicationUseFingerprint();
    }

    /**
     * Turns the fingerprint preference off when biometrics are unavailable, the decrypt cipher
     * cannot be built, or the saved login data is missing or fails to decrypt with the current key
     * and IV.
     */
    public static void checkBiometricsStillValid(SettingsRepository settingsRepository) {
        BiometricPrompt.CryptoObject crypto = createBiometricCryptoObject(Cipher.DECRYPT_MODE);

        if (!isBiometricsAvailable() || crypto == null || decryptSavedString(crypto.getCipher(), PREFERENCES_KEY_LOGIN_DATA) == null) {
            settingsRepository.setApplicationUseFingerprint(false);
        }
    }

    /**
     * Wraps a cipher for androidx BiometricPrompt. A key generated on this path needs no user
     * authentication, and failures are only logged, returning null.
     */
    public static BiometricPrompt.CryptoObject createBiometricCryptoObject(int criptMode) {
        try {
            Cipher cipher = createCipher(criptMode, false);
            if (cipher != null) {
                return new BiometricPrompt.CryptoObject(cipher);
            }
        } catch (Exception e) {
            AppLogger.tag("FingerprintHelper").e(e, null);
        }
        return null;
    }

    /**
     * Variant for the framework FingerprintManager: a key generated here requires user
     * authentication, and failures are reported as non-fatal, returning null.
     */
    public static FingerprintManager.CryptoObject createCryptObject(int criptMode) {
        try {
            Cipher cipher = createCipher(criptMode, true);
            if (cipher != null) {
                return new FingerprintManager.CryptoObject(cipher);
            }
        } catch (Exception e) {
            ErrorUtils.throwNonFatal(e);
        }
        return null;
    }

    /**
     * Returns null when nothing is stored under the key or when decoding or decryption fails. The
     * bytes become text with the platform default charset, matching saveEncryptString.
     */
    public static String decryptSavedString(Cipher cipher, String preferenceKey) {
        try {
            // Retrieve the encrypted data from the DataStore
            String encryptedDataJson = PersistenceDataStoreFactoryImpl
                    .getInstance(ContextProvider.INSTANCE.getAppContext())
                    .getSettingsStore()
                    .get(preferenceKey, "");

            if (!encryptedDataJson.isEmpty()) {
                byte[] encryptedData = Base64.decode(encryptedDataJson, Base64.DEFAULT);
                return new String(cipher.doFinal(encryptedData));
            }
        } catch (Exception e) {
            ErrorUtils.throwNonFatal(e);
        }
        return null;
    }

    /**
     * Encodes the text with the platform default charset, stores the Base64 (DEFAULT flags, so
     * line breaks may appear) under the key and returns that same text, or null on failure.
     */
    public static String saveEncryptString(Cipher cipher, String preferenceKey, String plainString) {
        try {
            // Encrypt data
            byte[] encryptedData = cipher.doFinal(plainString.getBytes());
            String encryptedDataJson = Base64.encodeToString(encryptedData, Base64.DEFAULT);

            // Save encrypted data to DataStore using PersistenceDataStoreFactoryImpl
            PersistenceDataStoreFactoryImpl
                    .getInstance(ContextProvider.INSTANCE.getAppContext())
                    .getSettingsStore()
                    .save(preferenceKey, encryptedDataJson);

            return encryptedDataJson;
        } catch (Exception e) {
            ErrorUtils.throwNonFatal(e);
        }
        return null;
    }
}
