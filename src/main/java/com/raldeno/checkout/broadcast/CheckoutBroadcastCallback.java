/*
 * Lists the checkout events an app can handle from CheckoutBroadcastReceiver. The abstract methods
 * must be implemented, while the default ones do nothing unless overridden.
 */
package com.raldeno.checkout.broadcast;

import com.raldeno.checkout.ui.models.CheckoutError;
import com.raldeno.core.broadcast.FFBroadcastCallback;
import com.raldeno.sdk.models.geographic.Country;

/**
 * Events the checkout reports to the app; the ones with defaults are optional.
 */
public interface CheckoutBroadcastCallback extends FFBroadcastCallback {

    void onCheckoutCountryChanged(Country country);

    void onCheckoutExperienceFinished();

    void onCheckoutHadToFinishUnexpectedly(CheckoutError checkoutError);

    void onCheckoutInAppOrderConfirmation();

    void onCheckoutOrderPlaced();

    void onCheckoutPushOrderConfirmation();

    void onCheckoutSessionValidation(int userActionRequestCode);

    void onCheckoutUnauthorized(int userActionRequestCode);

    /**
     * No-op defaults, so an app that skips these events ignores them silently.
     */
    default void onCheckoutInitializationSuccessful() { }

    default void onCheckoutInitializationFailed(CheckoutError checkoutError) { }

    default void onCheckoutUnavailableItems() { }

    default void onCheckoutRedirectOutsideOfBag() { }

    default void onCheckoutSubscribeToOrderUpdates() { }
}
