/*
 * Bottom sheet that scans a fingerprint and reports the outcome through a FingerprintListener: a
 * Cipher on success, null when the dialog is cancelled. The arguments bundle holds the fingerprint
 * and auth modes, while newInstance sets the listener straight on the field. setupDialog builds
 * the views, onResume fetches the FingerprintManager and starts a scan,
 * FingerprintAuthenticationCallback reacts to the result, and showErrorAnimation with its
 * listeners drives retries through the shared handler. onDismiss cancels the scan and clears
 * pending retries so no scan outlives the dialog.
 */
package com.raldeno.farfetchshop.features.authentication;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.raldeno.branding.R;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.repositories.user.UserRepository;
import com.raldeno.farfetchshop.helpers.FingerprintHelper;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import javax.crypto.Cipher;

public class FingerprintDialog extends BottomSheetDialogFragment {
    public static final String TAG = "FingerprintDialog";
    public FingerprintManager fingerprintManager;
    /**
     * Replaced by each startAuthentication call; the callback and onDismiss cancel whichever scan
     * is current.
     */
    public CancellationSignal cancellationSignal;
    /**
     * Held only in this field, not in the arguments, so it is null unless a newInstance factory
     * supplied it.
     */
    protected FingerprintListener mListener;

    public static FingerprintDialog newInstance(int fingerPrintMode, int authMode, FingerprintListener listener) {
        Bundle bundle = new Bundle();
        bundle.putInt("FINGERPRINT_MODE", fingerPrintMode);
        bundle.putInt("authMode", authMode);
        FingerprintDialog fragment = new FingerprintDialog();
        fragment.setArguments(bundle);
        fragment.mListener = listener;

        return fragment;
    }

    /**
     * Same as the other factory, plus a tracking type string stored in the arguments.
     */
    public static FingerprintDialog newInstance(int fingerPrintMode, int authMode, String fingerprintType, FingerprintListener listener) {
        Bundle bundle = new Bundle();
        bundle.putInt("FINGERPRINT_MODE", fingerPrintMode);
        bundle.putInt("authMode", authMode);
        bundle.putString("FINGERPRINT_TYPE_TRACKING", fingerprintType);

        FingerprintDialog fragment = new FingerprintDialog();
        fragment.setArguments(bundle);
        fragment.mListener = listener;

        return fragment;
    }

    public TextView fingerprintStatusText;
    public ImageView fingerprintImageView;
    /**
     * Runs the delayed retries posted after an error animation; onDismiss empties it.
     */
    public final Handler handler = new Handler();
    public ImageButton negativeButton;
    public final UserRepository userRepository = DIFactory.getInstance(UserRepository.class);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FingerprintPresenter fingerprintPresenter = new FingerprintPresenter();
        fingerprintPresenter.setTracking(fingerprintPresenter.initTracking());
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = LayoutInflater.from(dialog.getContext())
                .inflate(com.raldeno.farfetchshop.R.layout.fingerprint_alert_dialog, null);

        TextView txtEmail = contentView.findViewById(com.raldeno.farfetchshop.R.id.fingerprint_email_tv);
        TextView txtMessage = contentView.findViewById(com.raldeno.farfetchshop.R.id.ff_alert_dialog_message);

        dialog.setContentView(contentView);

        // -1 when the argument is absent, which keeps the layout's default message.
        int authMode = getArguments().getInt("authMode", -1);
        // auth mode 1 asks the user to allow fingerprint sign-in
        if (authMode == 1) {
            txtMessage.setText(com.raldeno.farfetchshop.R.string.fingerprint_permission_message);
        }

        negativeButton = contentView.findViewById(com.raldeno.farfetchshop.R.id.ff_alert_dialog_negative_btn);
        fingerprintImageView = contentView.findViewById(com.raldeno.farfetchshop.R.id.fingerprint_image_view);
        fingerprintStatusText = contentView.findViewById(com.raldeno.farfetchshop.R.id.fingerprint_status_text);
        fillEmail(txtEmail);

        // Without a listener the negative button gets no click handler here.
        if (mListener != null) {
            negativeButton.setOnClickListener(v -> dismiss());
        }

    }

    private void fillEmail(TextView txtEmail) {
        // The email row is filled and shown only for a non-empty username; otherwise it stays as
        // the layout defines it.
        String username = userRepository.getUser().getUsername();

        if (!StringUtils.isNullOrEmpty(username)) {
            txtEmail.setText(username);
            txtEmail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs fingerprintManager, which onResume sets before calling this. A fresh
     * CancellationSignal per call lets a retry start after the previous scan was cancelled.
     */
    public final void startAuthentication() {
        cancellationSignal = new CancellationSignal();
        Bundle b = getArguments();
        int fingerPrintMode = b.getInt("FINGERPRINT_MODE");
        FingerprintManager.CryptoObject cryptoObject = FingerprintHelper.createCryptObject(fingerPrintMode);

        // If the mode yields no crypto object, no scan starts and nothing is reported.
        if (cryptoObject != null) {
            try {
                // Flags 0 and a null handler are passed; the new callback receives every outcome
                // of this scan.
                fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, new FingerprintAuthenticationCallback(this), null);
            } catch (SecurityException e) {
                e.printStackTrace();
            }


        }
    }

    public static void showErrorAnimation(FingerprintDialog fingerprintDialog, int type) {
        // Returns without effect before the views exist or once the fragment has no context.
        if (fingerprintDialog.fingerprintImageView == null || fingerprintDialog.fingerprintStatusText == null || fingerprintDialog.getContext() == null) {
            return;
        }

        Drawable drawable = AppCompatResources.getDrawable(fingerprintDialog.getContext(), R.drawable.ds_icon_touch_id);

        if (drawable != null) {
            Drawable wrapDrawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(fingerprintDialog.getContext(), R.color.error1));
            fingerprintDialog.fingerprintImageView.setImageDrawable(wrapDrawable);

            // Shakes the icon through ten keyframes over 800 ms.
            ObjectAnimator translateX = ObjectAnimator.ofFloat(fingerprintDialog.fingerprintImageView, "translationX", 0, 25, -5, 25, -5, 10, -3, 5, -1, 0);
            translateX.setDuration(800);
            ObjectAnimator fadeText = ObjectAnimator.ofFloat(fingerprintDialog.fingerprintStatusText, "alpha", 0);
            // One reverse repeat fades the status text out and back in, 200 ms each way; the text
            // listener swaps the message at the turn.
            fadeText.setRepeatCount(1);
            fadeText.setRepeatMode(ValueAnimator.REVERSE);
            fadeText.setDuration(200);
            fadeText.addListener(new FingerprintErrorTextFadeListener(fingerprintDialog));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(translateX, fadeText);
            // When both animations end, the end listener decides from type whether to retry.
            animatorSet.addListener(new FingerprintErrorAnimationEndListener(fingerprintDialog, type));
            animatorSet.start();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Fetched on every resume before the scan starts, since startAuthentication uses it
        // directly.
        fingerprintManager = (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);
        startAuthentication();

        if (mListener != null) {
            negativeButton.setOnClickListener(v -> {
                dismiss();
            });
        }
        setCancelable(true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Null when no scan was ever started.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        // Drops any pending retry so startAuthentication is not called after dismissal.
        handler.removeCallbacksAndMessages(null);
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mListener != null) {
            // null tells the listener that no cipher was produced.
            mListener.onFingerprintFinished(null);
        }
    }

    public interface FingerprintListener {
        void onFingerprintFinished(Cipher cipher);
    }
}
