/*
 * Event object that carries a newly added address and two flags saying whether it should become
 * the preferred shipping address and the preferred billing address. All values are set in the
 * constructor and read through getters, and the class does not implement EventDescription.
 */
package com.raldeno.farfetchshop.events;

import com.raldeno.sdk.models.addresses.FlatAddress;

public class MeAddressAddedEvent {

    private final FlatAddress address;

    private boolean preferredShippingAddress;

    private final boolean preferredBillingAddress;

    /**
     * The shipping flag comes before the billing flag. Both are boolean, so swapped arguments
     * still compile.
     */
    public MeAddressAddedEvent(FlatAddress address, boolean preferredShippingAddress,
            boolean preferredBillingAddress) {
        this.address = address;
        this.preferredShippingAddress = preferredShippingAddress;
        this.preferredBillingAddress = preferredBillingAddress;
    }

    public FlatAddress getAddress() {
        return address;
    }

    public boolean isPreferredBillingAddress() {
        return preferredBillingAddress;
    }

    public boolean isPreferredShippingAddress() {
        return preferredShippingAddress;
    }
}
