package com.raldeno.farfetchshop.features.authentication;

import android.animation.Animator;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;

/**
 * End listener for the error animation set; it decides whether another scan is scheduled.
 */
class FingerprintErrorAnimationEndListener implements Animator.AnimatorListener {

    public final FingerprintDialog dialog;
    public final int errorCode;

    public FingerprintErrorAnimationEndListener(FingerprintDialog fingerprintDialog, int errorCode) {
        this.dialog = fingerprintDialog;
        this.errorCode = errorCode;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Handler handler = this.dialog.handler;
        // A lockout, a permanent lockout and no enrolled fingerprints stop retrying and clear any
        // pending retry. Every other code, including
        // -1 for a failed match, schedules a new scan.
        if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT
                || errorCode == FingerprintManager.FINGERPRINT_ERROR_NO_FINGERPRINTS) {
            handler.removeCallbacksAndMessages(null);
            return;
        }

        // retry the authentication once the error animation is over
        handler.postDelayed(() -> {
            // Skips the retry once the dialog has left its activity.
            if (dialog.getActivity() != null) {
                dialog.startAuthentication();
            }
        }, 1000);
    }
}
