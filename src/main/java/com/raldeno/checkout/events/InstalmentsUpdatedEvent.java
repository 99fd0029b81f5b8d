/*
 * Signals that checkout instalments changed; it carries no data and returns the same fixed text
 * through both description interfaces.
 */
package com.raldeno.checkout.events;

import com.raldeno.core.events.EventDescription;

public class InstalmentsUpdatedEvent implements EventDescription, com.raldeno.farfetchshop.utils.events.EventDescription{

    @Override
    public String getEventDescription() {
        return "Event: Instalments updated on checkout";
    }

    @Override
    public String getDescription() {
        return getEventDescription();
    }
}
