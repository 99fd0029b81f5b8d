/*
 * Receives the broadcasts that CheckoutBroadcast sends and calls the matching
 * CheckoutBroadcastCallback method. The action code read from the intent picks the method, and the
 * payload is read from the extra that the sender used for that action. With no intent or no
 * callback registered, an event is dropped.
 */
package com.raldeno.checkout.broadcast;

import android.content.Context;
import android.content.Intent;

import com.raldeno.checkout.ui.models.CheckoutError;
import com.raldeno.core.broadcast.FFBroadcastConstants;
import com.raldeno.core.broadcast.FFBroadcastReceiver;
import com.raldeno.sdk.models.geographic.Country;

/**
 * Forwards what {@link CheckoutBroadcast} sends to the registered {@link CheckoutBroadcastCallback}.
 */
public class CheckoutBroadcastReceiver extends FFBroadcastReceiver<CheckoutBroadcastCallback> {

    @Override
    public String getFilter() {
        return CheckoutBroadcast.FILTER;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An event that arrives before a callback is registered is lost, not queued.
        if (intent == null || mCallback == null) {
            return;
        }
        // An intent without an action reads as -1, which matches no case and falls through to
        // default.
        switch (intent.getIntExtra(FFBroadcastConstants.ACTION, -1)) {
            case CheckoutBroadcast.ACTION_COUNTRY_CHANGED:
                // The cast matches notifyCountryChanged, which stores a Country as a Serializable
                // under EXTRA_DATA.
                mCallback.onCheckoutCountryChanged((Country) intent.getSerializableExtra(CheckoutBroadcast.EXTRA_DATA));
                break;
            case CheckoutBroadcast.ACTION_EXPERIENCE_FINISHED:
                mCallback.onCheckoutExperienceFinished();
                break;
            case CheckoutBroadcast.ACTION_FINISHED_UNEXPECTEDLY:
                // The payload comes from putParcelable under EXTRA_DATA; if it is missing, the
                // callback receives null.
                mCallback.onCheckoutHadToFinishUnexpectedly((CheckoutError) intent.getParcelableExtra(CheckoutBroadcast.EXTRA_DATA));
                break;
            case CheckoutBroadcast.ACTION_IN_APP_ORDER_CONFIRMATION:
                mCallback.onCheckoutInAppOrderConfirmation();
                break;
            case CheckoutBroadcast.ACTION_ORDER_PLACED:
                mCallback.onCheckoutOrderPlaced();
                break;
            case CheckoutBroadcast.ACTION_PUSH_ORDER_CONFIRMATION:
                mCallback.onCheckoutPushOrderConfirmation();
                break;
            case CheckoutBroadcast.ACTION_UNAUTHORIZED:
                // The code from onUnauthorizedSession; it is -1 when the extra is absent.
                mCallback.onCheckoutUnauthorized(intent.getIntExtra(CheckoutBroadcast.EXTRA_CODE, -1));
                break;
            case CheckoutBroadcast.ACTION_INITIALIZATION_SUCCESSFUL:
                mCallback.onCheckoutInitializationSuccessful();
                break;
            case CheckoutBroadcast.ACTION_INITIALIZATION_FAILED:
                mCallback.onCheckoutInitializationFailed((CheckoutError) intent.getParcelableExtra(CheckoutBroadcast.EXTRA_DATA));
                break;
            case CheckoutBroadcast.ACTION_UNAVAILABLE_ITEMS:
                mCallback.onCheckoutUnavailableItems();
                break;
            case CheckoutBroadcast.ACTION_REDIRECT_OUTSIDE_OF_BAG:
                mCallback.onCheckoutRedirectOutsideOfBag();
                break;
            case CheckoutBroadcast.ACTION_SUBSCRIBE_TO_ORDER_UPDATES:
                mCallback.onCheckoutSubscribeToOrderUpdates();
                break;
            // Unknown codes are ignored, so a newer sender's actions do nothing here.
            default:
                break;
        }
    }
}
