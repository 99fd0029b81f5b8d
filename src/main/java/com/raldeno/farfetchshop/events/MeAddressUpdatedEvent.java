/*
 * Immutable event for an edited address. It carries the address and four flags: two say whether
 * the address is now the preferred shipping or billing address, and two say whether a preferred
 * shipping or billing address was deleted. All values are fixed in the constructor.
 */
package com.raldeno.farfetchshop.events;

import com.raldeno.sdk.models.addresses.FlatAddress;

public class MeAddressUpdatedEvent {

    private final FlatAddress address;

    private final boolean billingAddressDeleted;

    private final boolean preferredBillingAddress;

    private final boolean preferredShippingAddress;

    private final boolean shippingAddressDeleted;

    /**
     * The boolean arguments run preferred shipping, preferred billing, shipping deleted, billing
     * deleted. The fields are declared in a different order, and a swap between any two arguments
     * compiles without warning.
     */
    public MeAddressUpdatedEvent(FlatAddress address, boolean preferredShippingAddress,
            boolean preferredBillingAddress,
            boolean shippingAddressDeleted, boolean billingAddressDeleted) {
        this.address = address;
        this.preferredShippingAddress = preferredShippingAddress;
        this.preferredBillingAddress = preferredBillingAddress;
        this.shippingAddressDeleted = shippingAddressDeleted;
        this.billingAddressDeleted = billingAddressDeleted;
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

    /**
     * Returns the billingAddressDeleted field. The getter name adds the word "preferred", which
     * the field name lacks.
     */
    public boolean wasPreferredBillingAddressDeleted() {
        return billingAddressDeleted;
    }

    public boolean wasPreferredShippingAddressDeleted() {
        return shippingAddressDeleted;
    }
}
