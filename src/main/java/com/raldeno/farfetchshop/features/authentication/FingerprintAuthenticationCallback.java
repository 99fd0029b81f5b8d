/*
 * Receives the outcome of a fingerprint scan started by FingerprintDialog and turns it into dialog
 * actions: errors and failed matches cancel the scan and play the error animation, which may
 * schedule a retry, while success hands the cipher to the dialog's listener and closes the dialog.
 */
package com.raldeno.farfetchshop.features.authentication;

import android.hardware.fingerprint.FingerprintManager;

import com.raldeno.common.logging.AppLogger;

import javax.crypto.Cipher;

class FingerprintAuthenticationCallback extends FingerprintManager.AuthenticationCallback {
    public final FingerprintDialog dialog;

    public FingerprintAuthenticationCallback(FingerprintDialog fingerprintDialog) {
        this.dialog = fingerprintDialog;
    }

    /**
     * A scan cancelled by the system or by the user is only logged: no animation and no retry. Any
     * other code cancels the current scan and runs the error animation, which may retry.
     */
    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        AppLogger.tag("FINGERPRINT").d("Fingerprint authentication error::: " + errorCode + "  " + errString);
        if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED
                && errorCode != FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED) {
            FingerprintDialog fingerprintDialog = this.dialog;
            fingerprintDialog.cancellationSignal.cancel();
            FingerprintDialog.showErrorAnimation(fingerprintDialog, errorCode);
        }
    }

    @Override
    public final void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        AppLogger.tag("FINGERPRINT").d("Fingerprint authentication help");
    }

    @Override
    public final void onAuthenticationFailed() {
        AppLogger.tag("FINGERPRINT").d("Fingerprint authentication fail");
        FingerprintDialog fingerprintDialog = this.dialog;
        fingerprintDialog.cancellationSignal.cancel();
        // -1 marks a failed match; it is none of the lockout or no-fingerprint codes, so the
        // animation ends by scheduling another scan.
        FingerprintDialog.showErrorAnimation(fingerprintDialog, -1);
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult authenticationResult) {
        // The crypto object is present because the dialog only starts a scan when it has a
        // non-null one.
        Cipher cipher = authenticationResult.getCryptoObject().getCipher();
        FingerprintDialog fingerprintDialog = this.dialog;
        FingerprintDialog.FingerprintListener fingerprintListener = fingerprintDialog.mListener;
        if (fingerprintListener != null) {
            fingerprintListener.onFingerprintFinished(cipher);
        }
        // Dismisses even when no listener is set, in which case the cipher is not passed on.
        fingerprintDialog.dismiss();
    }
}
