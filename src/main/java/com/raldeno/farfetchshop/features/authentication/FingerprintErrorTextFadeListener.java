/*
 * Swaps the fingerprint status text to an error-coloured try-again message while the text is
 * hidden during the error fade; the other animator events do nothing.
 */
package com.raldeno.farfetchshop.features.authentication;

import android.animation.Animator;

import androidx.core.content.ContextCompat;

import com.raldeno.branding.R;

class FingerprintErrorTextFadeListener implements Animator.AnimatorListener {

    public final FingerprintDialog dialog;

    public FingerprintErrorTextFadeListener(FingerprintDialog fingerprintDialog) {
        this.dialog = fingerprintDialog;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        // Repeat fires once, when the text has faded to alpha 0, so the change shows only as it
        // fades back in. The colour needs a context; the text does not.
        FingerprintDialog fingerprintDialog = this.dialog;
        if (fingerprintDialog.getContext() != null) {
            fingerprintDialog.fingerprintStatusText.setTextColor(ContextCompat.getColor(fingerprintDialog.getContext(), R.color.error1));
        }
        fingerprintDialog.fingerprintStatusText.setText(com.raldeno.farfetchshop.R.string.fingerprint_try_again_message);
    }
}
