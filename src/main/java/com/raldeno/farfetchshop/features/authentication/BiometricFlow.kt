/*
 * Shows the system biometric prompt tied to a crypto object from FingerprintHelper and reports the
 * outcome, with the unlocked cipher on success, to a Listener. The show method checks strong
 * biometrics first and then weak ones, building the crypto object for the given fingerprintMode.
 * When neither is usable, or no crypto object can be made, it reports failure without showing a
 * prompt.
 */
package com.raldeno.farfetchshop.features.authentication

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.helpers.FingerprintHelper
import javax.crypto.Cipher

class BiometricFlow {

    interface Listener {
        fun onBiometricsFinished(
            success: Boolean,
            validCipher: Cipher? = null,
            errorMessage: String? = null,
            errorCode: Int? = null
        )
    }

    fun createBiometricPrompt(
        activity: FragmentActivity,
        listener: Listener,
        cryptoObject: BiometricPrompt.CryptoObject
    ): BiometricPrompt {
        // The callbacks run on the main thread, so listeners can touch the UI directly.
        val executor = ContextCompat.getMainExecutor(activity)

        return BiometricPrompt(activity, executor, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                // Fired for errors such as cancel or lockout, and it reports the message and code
                // with no cipher. A rejected finger does not reach here, because
                // onAuthenticationFailed is not overridden and the prompt stays open.
                listener.onBiometricsFinished(false, errorMessage = errString.toString(), errorCode = errorCode)
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                // On the weak path, authenticate gets no crypto object, so result.cryptoObject is
                // null and the cipher from the crypto object passed in is returned instead.
                listener.onBiometricsFinished(true, validCipher = (result.cryptoObject ?: cryptoObject).cipher)
            }
        })
    }

    fun show(
        activity: FragmentActivity,
        fingerprintMode: Int,
        listener: Listener
    ) {
        // A negative button text is required when device credentials are not allowed, otherwise
        // build throws.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(com.raldeno.farfetchshop.R.string.prompt_info_title))
            .setNegativeButtonText(getString(com.raldeno.common.R.string.cancel))
            .build()

        val biometricManager = BiometricManager.from(activity)

        // On the strong path the crypto object goes to authenticate, so the cipher is unlocked by
        // the biometric check itself.
        if (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS) {
            val cryptoObject = FingerprintHelper.createBiometricCryptoObject(fingerprintMode)
            if (cryptoObject != null) {
                val prompt = createBiometricPrompt(activity, listener, cryptoObject)
                prompt.authenticate(promptInfo, cryptoObject)
            } else {
                // A null crypto object reports failure with no message or code.
                listener.onBiometricsFinished(false)
            }
        } else if (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS) {
            val cryptoObject = FingerprintHelper.createBiometricCryptoObject(fingerprintMode)
            if (cryptoObject != null) {
                val prompt = createBiometricPrompt(activity, listener, cryptoObject)
                // Weak biometrics cannot be bound to a crypto object, so the prompt only checks
                // identity here.
                prompt.authenticate(promptInfo)
            } else {
                listener.onBiometricsFinished(false)
            }
        } else {
            // Reached when neither biometric class is available or enrolled.
            listener.onBiometricsFinished(false)
        }
    }
}
