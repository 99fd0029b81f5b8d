/*
 * Gives a fixed text description for an event marking that checkout instalments were updated.
 */
package com.raldeno.checkout.ui.events;

import com.raldeno.core.events.EventDescription;

public class InstalmentsUpdatedEvent implements EventDescription {

    @Override
    public String getEventDescription() {
        return "Event: Instalments updated on checkout";
    }
}
