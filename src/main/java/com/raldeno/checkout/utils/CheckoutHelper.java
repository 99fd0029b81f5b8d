/*
 * Keeps one lazily created, process-wide CheckoutHelper holding the advertising id, tracker
 * identifier and a session validation callback, and decides from the shared authentication state
 * whether a new sign-in is due. finalizeInstance drops the instance, so the next getInstance
 * starts with empty fields. requestSessionValidation does nothing until a callback has been set.
 */
package com.raldeno.checkout.utils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository;
import com.raldeno.checkout.ui.models.FFCheckoutBagData;

/**
 * Holds the session-wide checkout state that is not kept by the repositories.
 */
public class CheckoutHelper {

    /**
     * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
     */
    public static final long AUTH_ELAPSED_TIME = 3600000L;
    private static final int REAUTH_REQUEST_CODE = 111;

    /**
     * volatile, so a thread that sees a non-null instance in the unlocked first check also sees it
     * fully built.
     */
    private static volatile CheckoutHelper instance;

    private String advertisingId;
    private int trackerIdentifier;
    private FFCheckoutBagData.CheckoutSessionValidationCallback sessionValidationCallback;

    private CheckoutHelper() {
    }

    public static CheckoutHelper getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists, and the inner
        // check stops two threads that both passed the outer one from building two instances.
        if (instance == null) {
            synchronized (CheckoutHelper.class) {
                if (instance == null) {
                    instance = new CheckoutHelper();
                }
            }
        }
        return instance;
    }

    public static void finalizeInstance() {
        synchronized (CheckoutHelper.class) {
            instance = null;
        }
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public void setAdvertisingId(@Nullable String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public int getTrackerIdentifier() {
        return trackerIdentifier;
    }

    public void setTrackerIdentifier(int trackerIdentifier) {
        this.trackerIdentifier = trackerIdentifier;
    }

    public void setSessionValidationCallback(@Nullable FFCheckoutBagData.CheckoutSessionValidationCallback callback) {
        sessionValidationCallback = callback;
    }

    public void clearCheckoutData() {
        PaymentsRepository.getInstance().clear();
    }

    /**
     * True when there is no session or the last sign-in is more than an hour old.
     */
    public boolean requestReAuthentication() {
        com.raldeno.auth.Authentication auth = FFAuthentication.getInstance();
        // Example: a last local sign-in at 1,000 ms stays valid until 3,601,000 ms; any later
        // current time makes the sum smaller and requests re-authentication.
        return auth == null || auth.getSession() == null
                || auth.getLastLocalAuthTime() + AUTH_ELAPSED_TIME < System.currentTimeMillis();
    }

    public void requestSessionValidation(Fragment fragment) {
        if (sessionValidationCallback != null) {
            sessionValidationCallback.validateSession(fragment, REAUTH_REQUEST_CODE);
        }
    }
}
