package com.raldeno.farfetchshop.events;

/**
 * Implemented by app events that expose a readable description.
 */
public interface EventDescription {

    /**
     * @return A meaningful description of the event.
     */
    String getEventDescription();
}
