/*
 * Shows a bottom-sheet dialog that runs a fingerprint scan through FingerprintManager and hands
 * the resulting Cipher, or null when the user backs out, to a FingerprintListener. A caller builds
 * it with newInstance, which stores the fingerprint mode, auth mode and optional tracking type in
 * the arguments and attaches the listener. The lifecycle then runs in order: onCreate sets up the
 * presenter, setupDialog inflates the layout and caches views, and onResume fetches the
 * FingerprintManager and calls startAuthentication. Errors and rejected fingers shake the icon,
 * flash a retry message and start a fresh scan one second later. Success records tracking through
 * the presenter, passes the Cipher on and dismisses, while onDismiss cancels the scan and drops
 * queued retries.
 */
package com.raldeno.farfetchshop.fragments.dialogs;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.fingerprint.FingerprintPresenter;
import com.raldeno.farfetchshop.helpers.FingerprintHelper;
import com.raldeno.farfetchshop.repository.user.UserRepository;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import javax.crypto.Cipher;

import timber.log.Timber;

/**
 * A dialog which uses fingerprint APIs to authenticate the user.
 */
public class FingerprintDialog extends BottomSheetDialogFragment {

    public static final String TAG = "FingerprintDialog";
    TextView statusText;
    ImageView imageView;
    /**
     * Runs the delayed restarts posted after a failure animation; onDismiss clears it so no
     * restart fires once the dialog is gone.
     */
    final Handler handler = new Handler();
    /**
     * Set directly by newInstance rather than stored in the arguments, so a fragment the system
     * recreates through the no-argument constructor has it null. Uses check for null, except the
     * negative-click handlers, which are only attached when it was non-null.
     */
    protected FingerprintListener mListener;
    private FingerprintManager.CryptoObject cryptoObject;
    private FingerprintManager fingerprintManager;
    /**
     * Replaced on every startAuthentication call, so cancel() and onDismiss always act on the most
     * recent scan.
     */
    private CancellationSignal cancellationSignal;
    private FingerprintPresenter presenter;

    private ImageButton negativeButton;

    /**
     * Passed to the presenter's error tracking; dismissing cancels the scan, which then reports
     * through onAuthenticationError, and this flag tells that tracking the user backed out.
     */
    private boolean negativeClicked = false;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; arguments
     * and the listener come from newInstance.
     */
    public FingerprintDialog() {

    }

    /**
     * Builds a dialog with no tracking type, so getTrackingType returns null and the "usual login"
     * result tracking never runs for it.
     */
    public static FingerprintDialog newInstance(int FingerprintMode, int authMode, FingerprintListener listener) {

        FingerprintDialog fragment = new FingerprintDialog();
        Bundle args = new Bundle();
        args.putInt("FINGERPRINT_MODE", FingerprintMode);
        args.putInt("authMode", authMode);
        fragment.setArguments(args);
        fragment.mListener = listener;
        return fragment;
    }

    /**
     * Same as the other factory but also stores fingerPrintType, which sign-in tracking receives
     * and which, when it equals "usual login", also triggers result tracking.
     */
    public static FingerprintDialog newInstance(int FingerprintMode, int authMode, String fingerPrintType, FingerprintListener listener) {

        FingerprintDialog fragment = new FingerprintDialog();
        Bundle args = new Bundle();
        args.putInt("FINGERPRINT_MODE", FingerprintMode);
        args.putInt("authMode", authMode);
        args.putString("FINGERPRINT_TYPE_TRACKING", fingerPrintType);
        fragment.setArguments(args);
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before onResume starts any scan, so the authentication
        // callbacks always find it set; its tracking is bound to this fragment's lifecycle.
        presenter = new FingerprintPresenter();
        presenter.setTracking(presenter.initTracking(getLifecycle()));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if(mListener != null)
            mListener.onFingerprintFinished(null);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops the running scan so the sensor is released once the dialog closes.
        if (cancellationSignal != null)
            cancellationSignal.cancel();
        // A null token removes every pending message, including a one-second restart posted after
        // a failure, which would otherwise start a new scan for a closed dialog.
        handler.removeCallbacksAndMessages(null);
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on each resume because startAuthentication, called next, needs it; getActivity()
        // must be non-null at this point.
        fingerprintManager = (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);
        // Each resume starts a new scan with its own CancellationSignal.
        startAuthentication();

        // Replaces the click listener set in setupDialog with one that behaves the same way.
        if(mListener != null)
            negativeButton.setOnClickListener(this::onNegativeClickResume);

        setCancelable(true);
    }

    private void onNegativeClickResume(View view) {
        // Set before reporting null so the error callback that follows the dismissal tracks the
        // cancel as a user choice.
        negativeClicked = true;
        mListener.onFingerprintFinished(null);
        dismiss();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // Inflated with a null parent and then set as the dialog's whole content.
        View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.fingerprint_alert_dialog, null);
        TextView email = view.findViewById(R.id.fingerprint_email_tv);
        TextView text = view.findViewById(R.id.ff_alert_dialog_message);

        dialog.setContentView(view);

        // auth mode 1: fingerprint enrollment
        if(getAuthMode() == 1)
            text.setText(R.string.fingerprint_permission_message);

        negativeButton = view.findViewById(R.id.ff_alert_dialog_negative_btn);

        imageView = view.findViewById(R.id.fingerprint_image_view);
        statusText = view.findViewById(R.id.fingerprint_status_text);

        // The user's name is shown only when it is non-empty; otherwise the email view keeps the
        // visibility from its layout.
        String username = UserRepository.getInstance().getUser().getUsername();

        if(!StringUtils.isNullOrEmpty(username)) {
            email.setText(username);
            email.setVisibility(View.VISIBLE);
        }

        // Without a listener the negative button gets no click action here.
        if(mListener != null)
            negativeButton.setOnClickListener(this::onNegativeClick);

    }

    private void onNegativeClick(View view) {
        negativeClicked = true;
        mListener.onFingerprintFinished(null);
        dismiss();
    }

    /**
     * Starts one scan: a new CancellationSignal, a crypto object built for the current fingerprint
     * mode, and a callback that drives the retry animation and reports the outcome. If
     * FingerprintHelper returns null, no scan starts and the dialog stays idle. Retries call this
     * method again after a handler delay, so each attempt replaces cancellationSignal and
     * cryptoObject.
     */
    final void startAuthentication(){

        cancellationSignal = new CancellationSignal();

        cryptoObject = FingerprintHelper.createCryptObject(getFingerprintMode());

        if(cryptoObject != null) {
            try {

                // Flags 0 and a null handler make the callbacks arrive on the main thread, which
                // the view updates below require.
                fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0,
                        new FingerprintManager.AuthenticationCallback() {

                            @Override
                            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                                Timber.tag("FINGERPRINT").d("Fingerprint authentication error::: " + errMsgId + "  " + errString);

                                // Auth mode 1 records account-creation tracking and mode 0 sign-in
                                // tracking; any other value, including -1 when the argument is
                                // absent, records neither.
                                if(getAuthMode() == 1)
                                    presenter.trackFingerPrintCreateAccount(false, negativeClicked);
                                else if (getAuthMode() == 0)
                                    presenter.trackFingerPrintSignIn(false, getTrackingType(), negativeClicked);

                                // The constant goes first so a null tracking type simply gives
                                // false.
                                if("usual login".equals(getTrackingType()))
                                    presenter.trackFingerPrintResult(false, "fingerPrint");

                                // Cancellation errors, including the one that follows a dismissal
                                // or a negative-button tap, skip the animation and the retry, so a
                                // closing dialog does not start scanning again.
                                if(errMsgId != FingerprintManager.FINGERPRINT_ERROR_CANCELED && errMsgId != FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED) {

                                    // The old scan is cancelled before the animation, so it is
                                    // already stopped when the retry begins a new one.
                                    cancellationSignal.cancel();

                                    if(imageView != null && statusText != null) {

                                        imageView.setImageResource(R.drawable.ic_fingerprint_error);

                                        // Shakes the icon sideways over 800 ms through shrinking
                                        // offsets, ending at 0 so it settles where it started.
                                        ObjectAnimator animator = ObjectAnimator
                                                .ofFloat(imageView, "translationX", 0, 25, -5, 25, -5, 10, -3, 5, -1, 0)
                                                .setDuration(800);

                                        // Fades the status text to 0 in 200 ms, and one REVERSE
                                        // repeat brings it back, 400 ms in total; the text and
                                        // colour swap in onAnimationRepeat while the text is
                                        // invisible.
                                        ValueAnimator alphaAnim = ObjectAnimator
                                                .ofFloat(statusText, "alpha", 0);

                                        alphaAnim.setRepeatCount(1);
                                        alphaAnim.setRepeatMode(ValueAnimator.REVERSE);
                                        alphaAnim.setDuration(200);

                                        alphaAnim.addListener(new Animator.AnimatorListener() {
                                            @Override public void onAnimationStart(Animator animation) { }
                                            @Override public void onAnimationEnd(Animator animation) { }
                                            @Override public void onAnimationCancel(Animator animation) { }
                                            @Override public void onAnimationRepeat(Animator animation) {
                                                if(getContext() != null)
                                                    statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.error));
                                                statusText.setText(R.string.fingerprint_try_again_message);
                                            }
                                        });

                                        // Both animations play together, so the set ends with the
                                        // 800 ms shake, and only then is a retry considered.
                                        AnimatorSet animatorSet = new AnimatorSet();
                                        animatorSet.playTogether(animator, alphaAnim);
                                        animatorSet.addListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                // If the dialog closed during the animation, nothing
                                                // is queued.
                                                if (getDialog() == null || !getDialog().isShowing())
                                                    return;
                                                // Lockout and no-enrolled-fingerprint errors leave
                                                // the error look on screen with no retry; other
                                                // errors retry 1000 ms after the animation ends.
                                                if(errMsgId != FingerprintManager.FINGERPRINT_ERROR_LOCKOUT &&
                                                        errMsgId != FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT &&
                                                        errMsgId != FingerprintManager.FINGERPRINT_ERROR_NO_FINGERPRINTS) {
                                                    handler.postDelayed(this::restartAuthentication, 1000);
                                                } else {
                                                    handler.removeCallbacks(null);
                                                }
                                            }

                                            // Restores the idle icon, message and colour, then
                                            // starts a new scan; startAuthentication runs even
                                            // when the views or the context are gone.
                                            private void restartAuthentication() {
                                                if (imageView != null && statusText != null && getContext() != null) {
                                                    imageView.setImageResource(R.drawable.ic_fingerprint);
                                                    statusText.setText(R.string.fingerprint_status_message);
                                                    if(getContext() != null)
                                                        statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.text2));
                                                }
                                                startAuthentication();
                                            }

                                            @Override
                                            public void onAnimationStart(Animator animation) {
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animation) {
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animation) {
                                            }
                                        });

                                        animatorSet.start();
                                    }
                                }
                            }

                            // Help messages are only logged; the screen does not change.
                            @Override
                            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                                Timber.tag("FINGERPRINT").d("Fingerprint authentication help");
                            }

                            @Override
                            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {

                                // Success passes false for the negative-click flag, since the user
                                // did not back out.
                                if(getAuthMode() == 1)
                                    presenter.trackFingerPrintCreateAccount(true, false);
                                else if (getAuthMode() == 0)
                                    presenter.trackFingerPrintSignIn(true, getTrackingType(), false);

                                if("usual login".equals(getTrackingType()))
                                    presenter.trackFingerPrintResult(true, "fingerPrint");

                                // The listener gets the cipher before dismiss, whose onDismiss
                                // then cancels the finished scan's signal.
                                Cipher cipher = result.getCryptoObject().getCipher();
                                if (mListener != null)
                                    mListener.onFingerprintFinished(cipher);
                                dismiss();
                            }

                            @Override
                            public void onAuthenticationFailed() {
                                Timber.tag("FINGERPRINT").d("Fingerprint authentication fail");
                                // A rejected finger leaves no tracking record, unlike an error,
                                // and cancelling here stops the scan so the animation can run and
                                // a fresh scan start afterwards.
                                cancellationSignal.cancel();

                                if(imageView != null && statusText != null) {

                                    imageView.setImageResource(R.drawable.ic_fingerprint_error);

                                    // Same shake and fade as the error path: 800 ms shake, 400 ms
                                    // fade out and back.
                                    ObjectAnimator animator = ObjectAnimator
                                            .ofFloat(imageView, "translationX", 0, 25, -5, 25, -5, 10, -3, 5, -1, 0)
                                            .setDuration(800);

                                    ValueAnimator alphaAnim = ObjectAnimator
                                            .ofFloat(statusText, "alpha", 0);

                                    alphaAnim.setRepeatCount(1);
                                    alphaAnim.setRepeatMode(ValueAnimator.REVERSE);
                                    alphaAnim.setDuration(200);

                                    alphaAnim.addListener(new Animator.AnimatorListener() {
                                        @Override public void onAnimationStart(Animator animation) { }
                                        @Override public void onAnimationEnd(Animator animation) { }
                                        @Override public void onAnimationCancel(Animator animation) { }
                                        @Override public void onAnimationRepeat(Animator animation) {
                                            if(getContext() != null)
                                                statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.error));
                                            statusText.setText(R.string.fingerprint_try_again_message);
                                        }
                                    });

                                    AnimatorSet animatorSet = new AnimatorSet();
                                    animatorSet.playTogether(animator, alphaAnim);
                                    animatorSet.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // If the dialog is gone, no retry is queued.
                                            if (getDialog() == null || !getDialog().isShowing())
                                                return;
                                            // a rejected fingerprint carries no error code (-1)
                                            if(-1 != FingerprintManager.FINGERPRINT_ERROR_LOCKOUT &&
                                                    -1 != FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT &&
                                                    -1 != FingerprintManager.FINGERPRINT_ERROR_NO_FINGERPRINTS) {
                                                handler.postDelayed(this::restartAuthentication, 1000);
                                            } else {
                                                handler.removeCallbacks(null);
                                            }
                                        }

                                        // Restores the idle look and starts a new scan, as in the
                                        // error path.
                                        private void restartAuthentication() {
                                            if (imageView != null && statusText != null && getContext() != null) {
                                                imageView.setImageResource(R.drawable.ic_fingerprint);
                                                statusText.setText(R.string.fingerprint_status_message);
                                                if(getContext() != null)
                                                    statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.text2));
                                            }
                                            startAuthentication();
                                        }

                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {
                                        }
                                    });

                                    animatorSet.start();
                                }
                            }

                        }, null);


            } catch (SecurityException exception) {
                // A SecurityException from authenticate, such as a missing fingerprint permission,
                // is only printed; no scan runs and the listener is not told.
                exception.printStackTrace();
            }
        }

    }

    private int getFingerprintMode() {
        // A missing key gives 0.
        return getArguments().getInt("FINGERPRINT_MODE");
    }

    private int getAuthMode() {
        // Defaults to -1, which matches neither tracking branch in the callbacks.
        return getArguments().getInt("authMode", -1);
    }

    private String getTrackingType() {
        // Null when the dialog was built with the three-argument newInstance.
        return getArguments().getString("FINGERPRINT_TYPE_TRACKING");
    }

    /**
     * Receives the cipher from the authenticated crypto object on success, or null when the dialog
     * is cancelled or the negative button is tapped.
     */
    public interface FingerprintListener {

        void onFingerprintFinished(Cipher cipher);
    }
}
