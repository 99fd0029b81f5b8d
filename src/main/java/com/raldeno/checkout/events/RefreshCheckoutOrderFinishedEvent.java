/*
 * Reports that a checkout order refresh ended, carrying a success flag, an optional request error
 * and an optional source tag from the sender. Constructors without those arguments leave them
 * null, and the description text is the same whatever the outcome.
 */
package com.raldeno.checkout.events;

import com.raldeno.core.events.EventDescription;
import com.raldeno.toolkit.http.RequestError;

public class RefreshCheckoutOrderFinishedEvent implements EventDescription, com.raldeno.farfetchshop.utils.events.EventDescription {

    private final boolean successful;
    /**
     * Not final because two constructors never assign it; it then stays null even when successful
     * is false.
     */
    private RequestError error;
    private final String sourceTag;

    public RefreshCheckoutOrderFinishedEvent(boolean successful) {
        this.successful = successful;
        // A null tag is what getSourceTag returns for the one-argument and error-only
        // constructors.
        sourceTag = null;
    }

    public RefreshCheckoutOrderFinishedEvent(boolean successful, final String sourceTag) {
        this.successful = successful;
        this.sourceTag = sourceTag;
    }

    public RefreshCheckoutOrderFinishedEvent(boolean successful, final String sourceTag, RequestError error) {
        this.successful = successful;
        this.error = error;
        this.sourceTag = sourceTag;
    }

    public RefreshCheckoutOrderFinishedEvent(boolean successful, RequestError error) {
        this.successful = successful;
        this.error = error;
        this.sourceTag = null;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public RequestError getError() {
        return error;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    @Override
    public String getEventDescription() {
        return "Event: Checkout order has been updated";
    }

    @Override
    public String getDescription() {
        return getEventDescription();
    }
}
