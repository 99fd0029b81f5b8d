/*
 * Event that carries only the id of a deleted address, stored at construction and returned
 * unchanged.
 */
package com.raldeno.farfetchshop.events;

public class MeAddressDeletedEvent {

    private final String addressId;

    public MeAddressDeletedEvent(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressId() {
        return addressId;
    }
}
