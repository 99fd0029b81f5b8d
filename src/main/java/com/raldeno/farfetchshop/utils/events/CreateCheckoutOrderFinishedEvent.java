/*
 * Reports checkout order creation: the fields are set once, the one-argument constructor leaves
 * the error null, and getDescription gives the same text on success or failure, so subscribers
 * must check isSuccessful.
 */
package com.raldeno.farfetchshop.utils.events;

import com.raldeno.toolkit.http.RequestError;

/** Outcome of creating the checkout order; error is null on success. */
public class CreateCheckoutOrderFinishedEvent implements EventDescription {

    private final boolean successful;
    private final RequestError error;

    public CreateCheckoutOrderFinishedEvent(boolean successful) {
        this(successful, null);
    }

    public CreateCheckoutOrderFinishedEvent(boolean successful, RequestError error) {
        this.successful = successful;
        this.error = error;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public RequestError getError() {
        return error;
    }

    @Override
    public String getDescription() {
        return "Event: Checkout order has been created";
    }
}
