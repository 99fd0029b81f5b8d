package com.raldeno.appkit.store

import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * Asks for the fingerprint or face before the credentials saved for touch id login are stored or
 * handed out; a cancelled or failed prompt runs the fallback.
 */
class BiometricPromptManager(
    private val activity: FragmentActivity,
    private val promptInfo: BiometricPrompt.PromptInfo,
) {

    /** Confirms enrolment of [username] and [password]; the caller saves them in [onSuccess]. */
    fun encryptCredentials(username: String, password: String, onFallback: () -> Unit, onSuccess: () -> Unit) {
        authenticate(onFallback) { onSuccess() }
    }

    /** Hands the saved pair to [onSuccess] once the user is recognised. */
    fun decryptCredentials(
        username: String,
        password: String,
        onFallback: () -> Unit,
        onSuccess: (Pair<String, String>) -> Unit,
    ) {
        authenticate(onFallback) { onSuccess(username to password) }
    }

    private fun authenticate(onFallback: () -> Unit, onSuccess: () -> Unit) {
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = onSuccess()
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = onFallback()
        }
        BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback).authenticate(promptInfo)
    }
}
