/*
 * Sends the checkout's events out as broadcasts on one filter, for CheckoutBroadcastReceiver to
 * pass on to a callback. Each event has a numeric action code, and its payload, if any, goes in a
 * Bundle under EXTRA_DATA or EXTRA_CODE. Every notify method builds that Bundle and hands it with
 * the code to the base class's sendMessage. One shared instance is created lazily.
 */
package com.raldeno.checkout.broadcast;

import android.os.Bundle;

import com.raldeno.checkout.ui.models.CheckoutError;
import com.raldeno.core.broadcast.FFBroadcast;
import com.raldeno.sdk.models.geographic.Country;

/**
 * Sends checkout events to the app's {@link CheckoutBroadcastReceiver}.
 */
public class CheckoutBroadcast extends FFBroadcast {

    /**
     * The receiver returns this same filter, which pairs the two classes; the action codes below
     * must match its switch cases.
     */
    static final String FILTER = "FF_CHECKOUT";
    static final String EXTRA_DATA = "CHECKOUT_DATA";
    static final String EXTRA_CODE = "CHECKOUT_CODE";

    /**
     * Action codes from 1 to 12; the receiver reads a missing action as -1, so none of these can
     * be matched by mistake.
     */
    static final int ACTION_COUNTRY_CHANGED = 1;
    static final int ACTION_EXPERIENCE_FINISHED = 2;
    static final int ACTION_FINISHED_UNEXPECTEDLY = 3;
    static final int ACTION_IN_APP_ORDER_CONFIRMATION = 4;
    static final int ACTION_ORDER_PLACED = 5;
    static final int ACTION_PUSH_ORDER_CONFIRMATION = 6;
    static final int ACTION_UNAUTHORIZED = 7;
    static final int ACTION_INITIALIZATION_SUCCESSFUL = 8;
    static final int ACTION_INITIALIZATION_FAILED = 9;
    static final int ACTION_UNAVAILABLE_ITEMS = 10;
    static final int ACTION_REDIRECT_OUTSIDE_OF_BAG = 11;
    static final int ACTION_SUBSCRIBE_TO_ORDER_UPDATES = 12;

    /**
     * volatile, so a thread reading it without the lock sees a fully built instance.
     */
    private static volatile CheckoutBroadcast instance;

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops two threads that both passed the first from each building one.
     */
    public static CheckoutBroadcast getInstance() {
        if (instance == null) {
            synchronized (CheckoutBroadcast.class) {
                if (instance == null) {
                    instance = new CheckoutBroadcast();
                }
            }
        }
        return instance;
    }

    @Override
    public String getFilter() {
        return FILTER;
    }

    public void notifyCountryChanged(Country country) {
        Bundle bundle = new Bundle();
        // Sent as a Serializable; the receiver reads it back with getSerializableExtra and casts
        // it to Country.
        bundle.putSerializable(EXTRA_DATA, country);
        sendMessage(ACTION_COUNTRY_CHANGED, bundle);
    }

    public void onCheckoutExperienceFinished() {
        sendMessage(ACTION_EXPERIENCE_FINISHED, new Bundle());
    }

    public void hadToFinishUnexpectedly(CheckoutError error) {
        Bundle bundle = new Bundle();
        // Sent as a Parcelable under the same EXTRA_DATA key that the initialization failure uses;
        // the action code tells the two apart.
        bundle.putParcelable(EXTRA_DATA, error);
        sendMessage(ACTION_FINISHED_UNEXPECTEDLY, bundle);
    }

    public void hadToFinishUnexpectedly(com.raldeno.checkout.pojos.CheckoutError error) {
        // Builds the ui model from the code and message of the pojos CheckoutError, so both error
        // types reach the receiver as one type.
        hadToFinishUnexpectedly(new CheckoutError(error.getCode(), error.getMessage()));
    }

    public void onInAppOrderConfirmation() {
        sendMessage(ACTION_IN_APP_ORDER_CONFIRMATION, new Bundle());
    }

    public void onOrderPlacedSuccessfully() {
        sendMessage(ACTION_ORDER_PLACED, new Bundle());
    }

    public void onPushOrderConfirmation() {
        sendMessage(ACTION_PUSH_ORDER_CONFIRMATION, new Bundle());
    }

    public void onUnauthorizedSession(int code) {
        Bundle bundle = new Bundle();
        // The receiver reads this code with -1 as its default.
        bundle.putInt(EXTRA_CODE, code);
        sendMessage(ACTION_UNAUTHORIZED, bundle);
    }

    public void onInitializationSuccessful() {
        sendMessage(ACTION_INITIALIZATION_SUCCESSFUL, new Bundle());
    }

    public void onInitilizationFailed(CheckoutError error) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_DATA, error);
        sendMessage(ACTION_INITIALIZATION_FAILED, bundle);
    }

    public void onUnavailableItems() {
        sendMessage(ACTION_UNAVAILABLE_ITEMS, new Bundle());
    }

    public void redirectAppToOutsideOfBag() {
        sendMessage(ACTION_REDIRECT_OUTSIDE_OF_BAG, new Bundle());
    }

    public void onSubscribeToOrderUpdates() {
        sendMessage(ACTION_SUBSCRIBE_TO_ORDER_UPDATES, new Bundle());
    }
}
