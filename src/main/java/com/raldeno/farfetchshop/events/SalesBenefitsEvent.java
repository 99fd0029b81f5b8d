/*
 * Event with no fields whose only content is a fixed description saying user benefits were
 * updated.
 */
package com.raldeno.farfetchshop.events;

public class SalesBenefitsEvent implements EventDescription {

    @Override
    public String getEventDescription() {
        return "Event: User benefits updated";
    }
}
