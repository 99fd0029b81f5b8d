package com.raldeno.checkout.events;

import com.raldeno.core.events.EventDescription;

/**
 * Carries no data. Receivers learn only that instalments changed.
 */
public class InstalmentsUpdatedEvent implements EventDescription{

    @Override
    public String getEventDescription() {
        return "Event: Instalments updated on checkout";
    }
}
