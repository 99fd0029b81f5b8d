package com.raldeno.farfetchshop.events;

/**
 * Implemented by app events that expose a readable description.
 */
public interface EventDescription extends com.raldeno.farfetchshop.utils.events.EventDescription {

    /**
     * @return A meaningful description of the event.
     */
    String getEventDescription();

    @Override
    default String getDescription() {
        return getEventDescription();
    }
}
