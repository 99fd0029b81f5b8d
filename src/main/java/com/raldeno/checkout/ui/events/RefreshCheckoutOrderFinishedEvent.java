/*
 * Event reporting that a checkout order refresh has finished. It carries a success flag, an
 * optional source tag, an optional RequestError and a shipping-address flag. Constructors that
 * omit a value leave sourceTag and error null and shippingAddress false.
 */
package com.raldeno.checkout.ui.events;

import com.raldeno.core.events.EventDescription;
import com.raldeno.toolkit.http.RequestError;

public class RefreshCheckoutOrderFinishedEvent implements EventDescription
{
    /**
     * The only non-final field. The first two constructors never set it, so it stays null for
     * them.
     */
    public RequestError error;
    public final boolean successful;
    public final String sourceTag;
    public final boolean shippingAddress;
    
    public RefreshCheckoutOrderFinishedEvent(final boolean successful) {
        this.successful = successful;
        this.sourceTag = null;
        this.shippingAddress = false;
    }
    
    /**
     * This is the only constructor that can set shippingAddress to true.
     */
    public RefreshCheckoutOrderFinishedEvent(final boolean successful, final String sourceTag, final boolean shippingAddress) {
        this.successful = successful;
        this.sourceTag = sourceTag;
        this.shippingAddress = shippingAddress;
    }
    
    public RefreshCheckoutOrderFinishedEvent(final boolean successful, final String sourceTag, final RequestError error) {
        this.successful = successful;
        this.error = error;
        this.sourceTag = sourceTag;
        this.shippingAddress = false;
    }
    
    public RefreshCheckoutOrderFinishedEvent(final boolean successful, final RequestError error) {
        this.successful = successful;
        this.error = error;
        this.sourceTag = null;
        this.shippingAddress = false;
    }
    
    public RequestError getError() {
        return this.error;
    }
    
    @Override
    public String getEventDescription() {
        // The same text is returned whether or not the refresh succeeded.
        return "Event: Checkout order has been updated";
    }
    
    public String getSourceTag() {
        return this.sourceTag;
    }
    
    public boolean isShippingAddress() {
        return this.shippingAddress;
    }
    
    public boolean isSuccessful() {
        return this.successful;
    }
}
