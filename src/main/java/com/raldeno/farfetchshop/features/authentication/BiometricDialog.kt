/*
 * Asks the user, through a yes/cancel alert dialog, whether to use biometrics, then runs
 * BiometricFlow and passes its outcome to the caller's Listener. When fingerprintMode is 2 the
 * dialog is skipped and the biometric prompt starts at once. Declining or dismissing the dialog
 * reports failure without starting any prompt.
 */
package com.raldeno.farfetchshop.features.authentication

import androidx.fragment.app.FragmentActivity
import com.raldeno.branding.dialogs.FFbAlertDialog
import com.raldeno.branding.ds.dialogs.OnActionListener
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getString
import javax.crypto.Cipher

class BiometricDialog {

    interface Listener {
        /**
         * The defaults let a caller report a plain failure with no cipher, message or code.
         */
        fun onBiometricsFinished(
            success: Boolean,
            validCipher: Cipher? = null,
            errorMessage: String? = null,
            errorCode: Int? = null
        )
    }

    fun show(
        activity: FragmentActivity,
        fingerprintMode: Int,
        listener: Listener,
        biometricFlow: BiometricFlow = BiometricFlow()
    ) {
        // Every path ends here: true starts BiometricFlow and relays its four values unchanged,
        // and false reports failure with the other values left null.
        val resultCallback: (success: Boolean) -> Unit = { success: Boolean ->
            if (success) {
                biometricFlow.show(activity, fingerprintMode, object : BiometricFlow.Listener {
                    override fun onBiometricsFinished(
                        success: Boolean,
                        validCipher: Cipher?,
                        errorMessage: String?,
                        errorCode: Int?
                    ) {
                        listener.onBiometricsFinished(success, validCipher, errorMessage, errorCode)
                    }
                })
            } else {
                listener.onBiometricsFinished(false)
            }
        }

        // Mode 2 goes straight to the biometric prompt without asking first.
        if (fingerprintMode == 2) {
            resultCallback(true)
        } else {
            val fragment = FFbAlertDialog.newInstance(
                getString(R.string.biometrics_dialog_title),
                getString(R.string.biometrics_dialog_message),
                getString(R.string.yes),
                getString(com.raldeno.common.R.string.cancel),
                object : OnActionListener {
                    // Dismissing the dialog and pressing cancel are both treated as declining.
                    override fun onCancel() {
                        resultCallback(false)
                    }

                    override fun onNegativeButtonClick() {
                        resultCallback(false)
                    }

                    override fun onPositiveButtonClicked() {
                        resultCallback(true)
                    }
                }
            )

            // The dialog is added to the activity's fragment manager under the tag
            // "FFbAlertDialog".
            fragment.show(activity.supportFragmentManager, "FFbAlertDialog")
        }
    }
}
